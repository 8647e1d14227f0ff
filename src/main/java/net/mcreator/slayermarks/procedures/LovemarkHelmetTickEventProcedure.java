/*
 * Raises a player's base attack damage to 25 on the server while they wear the Lovemark helmet and
 * have completed the slayermarks:marked_slayer advancement, and lowers it to 4 some time after the
 * helmet comes off. Forge calls onPlayerTick at the end of each player tick, and it packs the
 * player and its world into a map for executeProcedure, which makes every decision. The raise
 * branch adds the slayermarks.lovemark entity tag and issues an attribute command on each tick.
 * The other branch queues a one-shot listener that waits 200 server ticks before checking that
 * tag. Entity tags with the slayermarks. prefix are the only state shared between the two branches
 * and with the Mistmark procedure.
 */
package net.mcreator.slayermarks.procedures;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.slayermarks.SlayermarksMod;
import net.mcreator.slayermarks.SlayermarksModElements;
import net.mcreator.slayermarks.item.BamboomarkItem;
import net.mcreator.slayermarks.item.CherrymarkItem;
import net.mcreator.slayermarks.item.FiremarkItem;
import net.mcreator.slayermarks.item.FlowermarkItem;
import net.mcreator.slayermarks.item.GoldenmarkItem;
import net.mcreator.slayermarks.item.InsectmarkItem;
import net.mcreator.slayermarks.item.LovemarkItem;
import net.mcreator.slayermarks.item.MoonmarkItem;
import net.mcreator.slayermarks.item.SnakemarkItem;
import net.mcreator.slayermarks.item.SoundmarkItem;
import net.mcreator.slayermarks.item.StonemarkItem;
import net.mcreator.slayermarks.item.SunmarkItem;
import net.mcreator.slayermarks.item.ThundermarkItem;
import net.mcreator.slayermarks.item.WatermarkItem;
import net.mcreator.slayermarks.item.WindmarkItem;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

@SlayermarksModElements.ModElement.Tag
public class LovemarkHelmetTickEventProcedure extends SlayermarksModElements.ModElement {
	public LovemarkHelmetTickEventProcedure(SlayermarksModElements instance) {
		super(instance, 19);
		MinecraftForge.EVENT_BUS.register(this);
	}

	@SubscribeEvent
	public void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Player ticks fire in a START and an END phase; filtering on END runs the procedure once
		// per tick instead of twice.
		if (event.phase == TickEvent.Phase.END) {
			Entity entity = event.player;
			World world = entity.field_70170_p;
			double x = entity.func_226277_ct_();
			double y = entity.func_226278_cu_();
			double z = entity.func_226281_cx_();
			Map<String, Object> dependencies = new HashMap<>();
			dependencies.put("x", x);
			dependencies.put("y", y);
			dependencies.put("z", z);
			dependencies.put("world", world);
			dependencies.put("entity", entity);
			dependencies.put("event", event);
			executeProcedure(dependencies);
		}

	}

	/**
	 * Reads only the entity and world keys. A caller building its own map must put an Entity and
	 * an IWorld there, or the casts below throw ClassCastException.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("entity") == null) {
			// A key that is present but null returns without a warning; only an absent key is
			// logged.
			if (!dependencies.containsKey("entity"))
				SlayermarksMod.LOGGER.warn("Failed to load dependency entity for procedure LovemarkHelmetTickEvent!");
			return;
		}
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				SlayermarksMod.LOGGER.warn("Failed to load dependency world for procedure LovemarkHelmetTickEvent!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		IWorld world = (IWorld) dependencies.get("world");
		// All four tests must pass for the raise: a server-side player, a server world, the
		// marked_slayer advancement reported done, and the Lovemark helmet item on the head. Items
		// are compared by identity, so the count, damage and NBT of the worn stack don't matter.
		// Non-living entities are checked against the empty stack.
		if (entity instanceof ServerPlayerEntity && ((ServerPlayerEntity) entity).field_70170_p instanceof ServerWorld && (((ServerPlayerEntity) entity).func_192039_O()
				.func_192747_a(((ServerPlayerEntity) entity).field_71133_b.func_191949_aK().func_192778_a(new ResourceLocation("slayermarks:marked_slayer")))
				.func_192105_a())
				&& (entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
						.func_77973_b() == new ItemStack(LovemarkItem.helmet, (int) (1)).func_77973_b()) {
			// Passes when the head item differs from any one listed mark helmet. With the Lovemark
			// helmet worn, the first comparison decides it unless that helmet is the Insectmark
			// item.
			if (!((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
					.func_77973_b() == new ItemStack(InsectmarkItem.helmet, (int) (1)).func_77973_b())
					|| !((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
					.func_77973_b() == new ItemStack(FiremarkItem.helmet, (int) (1)).func_77973_b())
					|| !((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
					.func_77973_b() == new ItemStack(SnakemarkItem.helmet, (int) (1)).func_77973_b())
					|| !((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
					.func_77973_b() == new ItemStack(SunmarkItem.helmet, (int) (1)).func_77973_b())
					|| !((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
					.func_77973_b() == new ItemStack(ThundermarkItem.helmet, (int) (1)).func_77973_b())
					|| !((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
					.func_77973_b() == new ItemStack(StonemarkItem.helmet, (int) (1)).func_77973_b())
					|| !((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
					.func_77973_b() == new ItemStack(FlowermarkItem.helmet, (int) (1)).func_77973_b())
					|| !((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
					.func_77973_b() == new ItemStack(BamboomarkItem.helmet, (int) (1)).func_77973_b())
					|| !((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
					.func_77973_b() == new ItemStack(GoldenmarkItem.helmet, (int) (1)).func_77973_b())
					|| !((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
					.func_77973_b() == new ItemStack(SoundmarkItem.helmet, (int) (1)).func_77973_b())
					|| !((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
					.func_77973_b() == new ItemStack(CherrymarkItem.helmet, (int) (1)).func_77973_b())
					|| !((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
					.func_77973_b() == new ItemStack(MoonmarkItem.helmet, (int) (1)).func_77973_b())
					|| !((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
					.func_77973_b() == new ItemStack(WindmarkItem.helmet, (int) (1)).func_77973_b())
					|| !((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
					.func_77973_b() == new ItemStack(WatermarkItem.helmet, (int) (1)).func_77973_b())) {
				{
					// Tags the player as having the Lovemark bonus, which the delayed reset ends.
					entity.func_184211_a("slayermarks.lovemark");
					// The isRemote and server checks keep the command on the logical server. It is
					// sent again on every tick the helmet stays on, and adding the tag again each
					// tick still leaves one copy.
					if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
						// The source is the player with feedback off and permission level 4, so @s
						// hits this player, the player needs no operator rights, and nothing is
						// echoed to chat.
						entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								entity.func_195051_bN().func_197031_a().func_197033_a(4),
								"attribute @s minecraft:generic.attack_damage base set 25");
					}
				}
			}
		} else {
			// Reached when any outer condition fails. Without the helmet on, a new delayed task is
			// scheduled every tick on the server, where server ticks end it, so about 200 of them
			// can be pending at once.
			if (!entity.field_70170_p.field_72995_K && !((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
					.func_77973_b() == new ItemStack(LovemarkItem.helmet, (int) (1)).func_77973_b())) {
				// Resets the attack damage after a delay once the helmet is off
				new Object() {
					private int ticks = 0;
					private float waitTicks;
					private IWorld world;

					public void start(IWorld world, int waitTicks) {
						this.waitTicks = waitTicks;
						MinecraftForge.EVENT_BUS.register(this);
						this.world = world;
					}

					@SubscribeEvent
					public void tick(TickEvent.ServerTickEvent event) {
						if (event.phase == TickEvent.Phase.END) {
							this.ticks += 1;
							// Because the test is >=, a wait of zero or less runs on the first
							// counted tick.
							if (this.ticks >= this.waitTicks)
								run();
						}
					}

					// Worked trace: after at least 200 ticks of wear, the helmet comes off at tick
					// T, and tasks are queued at T, T+1, T+2 and onward. The task from T reaches
					// 200 first, removes slayermarks.lovemark as part of its test and resets
					// damage. Every later task finds the tag gone and does nothing. Tasks still
					// pending from before the helmet went on fire while it is worn and fail the
					// head check. If the helmet comes off within 200 ticks of going on, one of
					// those older tasks can reset damage sooner.
					private void run() {
						// Resets base attack damage to 4 for a player who had the Lovemark bonus
						// and no longer wears the helmet, wherever it went, once no other mark
						// helmet's bonus is left.
						if ((entity instanceof PlayerEntity && ((PlayerEntity) entity).func_184582_a(EquipmentSlotType.HEAD).func_77973_b() != LovemarkItem.helmet
								&& entity.func_184197_b("slayermarks.lovemark") && entity.func_184216_O().stream().noneMatch(tag -> tag.startsWith("slayermarks.")))) {
							{
								// The test drops the tag before the prefix check. So when another
								// slayermarks. tag such as the Mistmark one still exists, the
								// Lovemark tag is gone, yet damage stays where the other mark left
								// it.
								if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
									entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
											entity.func_195051_bN().func_197031_a().func_197033_a(4),
											"attribute @s minecraft:generic.attack_damage base set 4");
								}
							}
						}
						// Runs whether or not the reset happened, so each task fires once and then
						// stops receiving server ticks.
						MinecraftForge.EVENT_BUS.unregister(this);
					}
				}.start(world, (int) (10 * 20));
			}
		}
	}
}
