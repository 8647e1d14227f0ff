/*
 * Builds a head-slot ArmorItem for watermark on an anonymous material and queues it in
 * elements.items. SlayermarksModElements runs initElements in sortid order, and SlayermarksMod
 * calls the queued supplier during item registration.
 */
package net.mcreator.slayermarks.item;

import net.mcreator.slayermarks.SlayermarksModElements;
import net.mcreator.slayermarks.itemgroup.SlayerMarksItemGroup;
import net.minecraft.entity.Entity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ArmorItem;
import net.minecraft.item.IArmorMaterial;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ObjectHolder;

/**
 * Registers the watermark helmet, which has no tick behaviour. The constructor's second argument is
 * the sort order handed to the base element.
 */
@SlayermarksModElements.ModElement.Tag
public class WatermarkItem extends SlayermarksModElements.ModElement {
	/**
	 * Forge fills this field from the registry after items register. It stays null if nothing is
	 * registered under its name.
	 */
	@ObjectHolder("slayermarks:watermark_helmet")
	public static final Item helmet = null;
	/**
	 * Forge's scan instantiates this by reflection through this exact one-argument constructor.
	 * Sort id 11 queues and registers this item after thundermark (10) and before windmark (12).
	 */
	public WatermarkItem(SlayermarksModElements instance) {
		super(instance, 11);
	}

	@Override
	public void initElements() {
		IArmorMaterial armormaterial = new IArmorMaterial() {
			// Indexes by the slot's func_188454_b() and scales by 25: index 0 gives 13 * 25 = 325
			// and index 2 gives 400. An index outside 0 to 3 throws.
			public int func_200896_a(EquipmentSlotType slot) {
				return new int[]{13, 15, 16, 11}[slot.func_188454_b()] * 25;
			}

			// Same index, unscaled: index 1 gives 5.
			public int func_200902_b(EquipmentSlotType slot) {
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

			// @OnlyIn(Dist.CLIENT) removes this method when running on a dedicated server.
			@OnlyIn(Dist.CLIENT)
			public String func_200897_d() {
				return "watermark";
			}

			public float func_200901_e() {
				return 2f;
			}

			public float func_230304_f_() {
				return 0.1f;
			}
		};
		// The supplier defers construction to the registry event, and each get() builds a new
		// ArmorItem sharing this one material.
		elements.items.add(
				() -> new ArmorItem(armormaterial, EquipmentSlotType.HEAD, new Item.Properties().func_200916_a(SlayerMarksItemGroup.tab)) {
					// Only LEGS gets layer 2, so as a HEAD item this resolves to
					// slayermarks:textures/models/armor/water__layer_1.png.
					@Override
					public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlotType slot, String type) {
						return "slayermarks:textures/models/armor/water__layer_" + (slot == EquipmentSlotType.LEGS ? "2" : "1") + ".png";
					}
				}.setRegistryName("watermark_helmet"));
	}
}
