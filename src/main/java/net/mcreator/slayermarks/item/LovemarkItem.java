/*
 * Defines one head-slot armor item, registered as lovemark_helmet, together with its inline armor
 * material built from fixed per-slot tables. initElements queues a supplier that creates the item
 * on demand. Each armor tick of the helmet forwards the player and world to
 * LovemarkHelmetTickEventProcedure through a new dependency map.
 */
package net.mcreator.slayermarks.item;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.slayermarks.SlayermarksModElements;
import net.mcreator.slayermarks.itemgroup.SlayerMarksItemGroup;
import net.mcreator.slayermarks.procedures.LovemarkHelmetTickEventProcedure;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ArmorItem;
import net.minecraft.item.IArmorMaterial;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ObjectHolder;

@SlayermarksModElements.ModElement.Tag
public class LovemarkItem extends SlayermarksModElements.ModElement {
	/**
	 * Starts as null; Forge's ObjectHolder injection fills it from the registry entry named here,
	 * which is the helmet's registry name below.
	 */
	@ObjectHolder("slayermarks:lovemark_helmet")
	public static final Item helmet = null;
	@ObjectHolder("slayermarks:lovemark_chestplate")
	public static final Item body = null;
	@ObjectHolder("slayermarks:lovemark_leggings")
	public static final Item legs = null;
	@ObjectHolder("slayermarks:lovemark_boots")
	public static final Item boots = null;
	public LovemarkItem(SlayermarksModElements instance) {
		super(instance, 1);
	}

	@Override
	public void initElements() {
		IArmorMaterial armormaterial = new IArmorMaterial() {
			public int func_200896_a(EquipmentSlotType slot) {
				// Indexes a four-entry table by slot.func_188454_b() and multiplies by 25. Index 0
				// yields 13 * 25 = 325, and an index past 3 throws ArrayIndexOutOfBoundsException.
				return new int[]{13, 15, 16, 11}[slot.func_188454_b()] * 25;
			}

			public int func_200902_b(EquipmentSlotType slot) {
				// Uses the same index into an unscaled table, so index 2 yields 6.
				return new int[]{2, 5, 6, 2}[slot.func_188454_b()];
			}

			public int func_200900_a() {
				return 9;
			}

			public SoundEvent func_200899_b() {
				return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(""));
			}

			public Ingredient func_200898_c() {
				return Ingredient.field_193370_a;
			}

			@OnlyIn(Dist.CLIENT)
			public String func_200897_d() {
				return "lovemark";
			}

			public float func_200901_e() {
				return 2f;
			}

			public float func_230304_f_() {
				return 0.1f;
			}
		};
		// Stores a supplier, so the item and its overrides are constructed only when that supplier
		// is called.
		elements.items.add(
				() -> new ArmorItem(armormaterial, EquipmentSlotType.HEAD, new Item.Properties().func_200916_a(SlayerMarksItemGroup.tab)) {
					@Override
					public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlotType slot, String type) {
						// LEGS maps to layer 2 and every other slot to layer 1, so the head slot
						// resolves to love__layer_1.png.
						return "slayermarks:textures/models/armor/love__layer_" + (slot == EquipmentSlotType.LEGS ? "2" : "1") + ".png";
					}

					@Override
					public void onArmorTick(ItemStack itemstack, World world, PlayerEntity entity) {
						// The base tick runs first, and the procedure call follows it on the same
						// tick.
						super.onArmorTick(itemstack, world, entity);
						{
							// The map is rebuilt every tick, so nothing persists between calls.
							// The procedure sees only "entity" and "world".
							Map<String, Object> dependencies = new HashMap<>();
							dependencies.put("entity", entity);
							dependencies.put("world", world);
							LovemarkHelmetTickEventProcedure.executeProcedure(dependencies);
						}
					}
				}.setRegistryName("lovemark_helmet"));
	}
}
