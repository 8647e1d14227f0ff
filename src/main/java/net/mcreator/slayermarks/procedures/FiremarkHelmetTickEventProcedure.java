/*
 * Gives a player who has finished the slayermarks:marked_slayer advancement a base attack damage
 * of 25 while the Firemark helmet is in the head slot, and can put it back to 4 some time after
 * the helmet is gone. Forge calls onPlayerTick at the end of each player tick, and it packs the
 * player, its world and its position into a map for executeProcedure. That method either tags the
 * player and sets the attribute by server command, or registers a one-shot listener that counts
 * 200 server ticks before it checks the tag and resets. The "slayermarks.firemark" entity tag is
 * the only state that links the bonus step to the reset.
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
import net.mcreator.slayermarks.item.MistmarkItem;
import net.mcreator.slayermarks.item.MoonmarkItem;
import net.mcreator.slayermarks.item.SnakemarkItem;
import net.mcreator.slayermarks.item.SoundmarkItem;
import net.mcreator.slayermarks.item.StonemarkItem;
import net.mcreator.slayermarks.item.SunmarkItem;
import net.mcreator.slayermarks.item.ThundermarkItem;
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
public class FiremarkHelmetTickEventProcedure extends SlayermarksModElements.ModElement {
	public FiremarkHelmetTickEventProcedure(SlayermarksModElements instance) {
		super(instance, 21);
		// Registering this instance lets Forge deliver the player tick events below; without it
		// onPlayerTick is never called.
		MinecraftForge.EVENT_BUS.register(this);
	}

	@SubscribeEvent
	public void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Player tick events fire in a START and an END phase on both logical sides, so handling
		// only END runs the procedure once per player per tick on each side.
		if (event.phase == TickEvent.Phase.END) {
			Entity entity = event.player;
			World world = entity.field_70170_p;
			double x = entity.func_226277_ct_();
			double y = entity.func_226278_cu_();
			double z = entity.func_226281_cx_();
			// A new map is built every tick, and executeProcedure looks values up by these exact
			// keys, so renaming a key breaks the lookup.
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

	public static void executeProcedure(Map<String, Object> dependencies) {
		// A key missing from the map logs a warning and returns, while a key mapped to null
		// returns without logging; in both cases nothing else runs.
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				SlayermarksMod.LOGGER.warn("Failed to load dependency entity for procedure FiremarkHelmetTickEvent!");
			return;
		}
		// The world is checked by the same rule as the entity before either value is cast.
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				SlayermarksMod.LOGGER.warn("Failed to load dependency world for procedure FiremarkHelmetTickEvent!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		IWorld world = (IWorld) dependencies.get("world");
		// The bonus branch needs all four conditions: a server-side player, a server world, the
		// marked_slayer advancement done in that player's progress, and the head armor slot (index
		// 3 of the ARMOR group) holding the Firemark helmet item. Items are compared through the
		// Item of a one-count stack, so the worn helmet's damage, count and NBT do not matter. On
		// the server, a player who wears the helmet without the advancement matches neither this
		// branch nor the else branch, so nothing happens for them.
		if ((entity instanceof ServerPlayerEntity) && ((entity.field_70170_p) instanceof ServerWorld)
				&& ((((ServerPlayerEntity) entity).func_192039_O()
						.func_192747_a(((ServerPlayerEntity) entity).field_71133_b.func_191949_aK()
								.func_192778_a(new ResourceLocation("slayermarks:marked_slayer"))))
						.func_192105_a())
				&& ((((entity instanceof LivingEntity)
						? ((LivingEntity) entity)
								.func_184582_a(
										EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) 3))
						: ItemStack.field_190927_a).func_77973_b() == new ItemStack(FiremarkItem.helmet, (int) (1)).func_77973_b()))) {
			{
				// The tests are joined with OR, so the body runs as soon as the head item differs
				// from any one of the listed mark helmets.
				if ((((((entity instanceof LivingEntity)
						? ((LivingEntity) entity)
								.func_184582_a(
										EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) 3))
						: ItemStack.field_190927_a).func_77973_b() != new ItemStack(LovemarkItem.helmet, (int) (1)).func_77973_b()))
						|| ((((((entity instanceof LivingEntity)
								? ((LivingEntity) entity)
										.func_184582_a(EquipmentSlotType
												.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) 3))
								: ItemStack.field_190927_a).func_77973_b() != new ItemStack(InsectmarkItem.helmet, (int) (1)).func_77973_b()))
								|| ((((((entity instanceof LivingEntity)
										? ((LivingEntity) entity)
												.func_184582_a(EquipmentSlotType
														.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) 3))
										: ItemStack.field_190927_a).func_77973_b() != new ItemStack(SnakemarkItem.helmet, (int) (1)).func_77973_b()))
										|| ((((((entity instanceof LivingEntity)
												? ((LivingEntity) entity)
														.func_184582_a(EquipmentSlotType
																.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) 3))
												: ItemStack.field_190927_a).func_77973_b() != new ItemStack(SunmarkItem.helmet, (int) (1)).func_77973_b()))
												|| ((((((entity instanceof LivingEntity)
														? ((LivingEntity) entity)
																.func_184582_a(EquipmentSlotType
																		.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) 3))
														: ItemStack.field_190927_a).func_77973_b() != new ItemStack(ThundermarkItem.helmet, (int) (1)).func_77973_b()))
														|| ((((((entity instanceof LivingEntity)
																? ((LivingEntity) entity)
																		.func_184582_a(EquipmentSlotType
																				.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) 3))
																: ItemStack.field_190927_a).func_77973_b() != new ItemStack(StonemarkItem.helmet, (int) (1)).func_77973_b()))
																|| ((((((entity instanceof LivingEntity)
																		? ((LivingEntity) entity)
																				.func_184582_a(EquipmentSlotType
																						.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) 3))
																		: ItemStack.field_190927_a).func_77973_b() != new ItemStack(FlowermarkItem.helmet, (int) (1)).func_77973_b()))
																		|| ((((((entity instanceof LivingEntity)
																				? ((LivingEntity) entity)
																						.func_184582_a(EquipmentSlotType
																								.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) 3))
																				: ItemStack.field_190927_a).func_77973_b() != new ItemStack(
																						BamboomarkItem.helmet, (int) (1)).func_77973_b()))
																				|| ((((((entity instanceof LivingEntity)
																						? ((LivingEntity) entity)
																								.func_184582_a(EquipmentSlotType
																										.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) 3))
																						: ItemStack.field_190927_a).func_77973_b() != new ItemStack(
																								GoldenmarkItem.helmet, (int) (1))
																								.func_77973_b()))
																						|| ((((((entity instanceof LivingEntity)
																								? ((LivingEntity) entity)
																										.func_184582_a(EquipmentSlotType
																												.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) 3))
																								: ItemStack.field_190927_a)
																										.func_77973_b() != new ItemStack(
																												SoundmarkItem.helmet,
																												(int) (1)).func_77973_b()))
																								|| ((((((entity instanceof LivingEntity)
																										? ((LivingEntity) entity)
																												.func_184582_a(EquipmentSlotType
																														.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) 3))
																										: ItemStack.field_190927_a)
																												.func_77973_b() != new ItemStack(
																														CherrymarkItem.helmet,
																														(int) (1))
																														.func_77973_b()))
																										|| ((((((entity instanceof LivingEntity)
																												? ((LivingEntity) entity)
																														.func_184582_a(EquipmentSlotType
																																.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) 3))
																												: ItemStack.field_190927_a)
																														.func_77973_b() != new ItemStack(
																																MoonmarkItem.helmet,
																																(int) (1))
																																.func_77973_b()))
																												|| ((((((entity instanceof LivingEntity)
																														? ((LivingEntity) entity)
																																.func_184582_a(EquipmentSlotType
																																		.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) 3))
																														: ItemStack.field_190927_a)
																																.func_77973_b() != new ItemStack(
																																		WindmarkItem.helmet,
																																		(int) (1))
																																		.func_77973_b()))
																														|| (((((entity instanceof LivingEntity)
																																? ((LivingEntity) entity)
																																		.func_184582_a(EquipmentSlotType
																																				.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) 3))
																																: ItemStack.field_190927_a)
																																		.func_77973_b() != new ItemStack(
																																				MistmarkItem.helmet,
																																				(int) (1))
																																				.func_77973_b()))))))))))))))))))))))))))))) {
					{
						// Tags the player as having the Firemark bonus, which the delayed reset ends.
						entity.func_184211_a("slayermarks.firemark");
						// The command is sent only on the logical server while a server instance
						// exists. It is sent again on every tick the branch is taken, so the base
						// value goes back to 25 on the next tick if anything else changed it.
						if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
							// The command runs from the player's own command source with feedback
							// disabled and permission level 4. As a result, @s targets this
							// player, the attribute command is allowed whatever the player's
							// operator status, and nothing is echoed to chat.
							entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									entity.func_195051_bN().func_197031_a().func_197033_a(4),
									"attribute @s minecraft:generic.attack_damage base set 25");
						}
					}
				}
			}
		} else if (!entity.field_70170_p.field_72995_K && (((((entity instanceof LivingEntity)
				? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) 3))
				: ItemStack.field_190927_a).func_77973_b() != new ItemStack(FiremarkItem.helmet, (int) (1)).func_77973_b())))) {
			// Taken on the server, where server ticks end the listener, on every tick the head slot
			// holds anything other than the Firemark helmet, including for players without the
			// advancement, so each such tick registers a fresh one-shot listener and up to 200 can
			// be pending per player.
			new Object() {
				// Counts END phases of server ticks seen since registration, one per tick, so with
				// a wait of 200 the reset check runs about ten seconds later at the normal 20
				// ticks per second.
				private int ticks = 0;
				// Holds the int passed to start; the int counter is compared against it, so a wait
				// of 200 fires when ticks reaches 200.
				private float waitTicks;
				// Set by start; run works on the player captured from executeProcedure, not on
				// this field.
				private IWorld world;

				public void start(IWorld world, int waitTicks) {
					this.waitTicks = waitTicks;
					MinecraftForge.EVENT_BUS.register(this);
					this.world = world;
				}

				// Server tick events reach this listener only on the server side, which is why the
				// else branch is limited to it.
				@SubscribeEvent
				public void tick(TickEvent.ServerTickEvent event) {
					if (event.phase == TickEvent.Phase.END) {
						// Once ticks reaches waitTicks, run unregisters the listener, so the
						// counter stops there.
						this.ticks += 1;
						if (this.ticks >= this.waitTicks)
							run();
					}
				}

				// The order of the && chain matters: the tag is removed only after the head slot
				// is confirmed not to hold the Firemark helmet, and the removal returns true only
				// if the tag was there, so a player who never had the bonus skips the reset. The
				// noneMatch test then sees the tags left after that removal. Example: tags
				// {slayermarks.firemark} become empty, so the reset runs; with
				// {slayermarks.firemark, slayermarks.flowermark}, the flowermark tag remains and
				// the damage stays.
				private void run() {
					// Ends the Firemark bonus of a player who had it and no longer wears the helmet,
					// wherever it went, dropped or stored away. The base damage is reset once no
					// other mark helmet's bonus is left, so one that took its place keeps its own.
					if ((entity instanceof PlayerEntity) && ((PlayerEntity) entity).func_184582_a(EquipmentSlotType.HEAD).func_77973_b() != FiremarkItem.helmet
							&& entity.func_184197_b("slayermarks.firemark") && entity.func_184216_O().stream().noneMatch(tag -> tag.startsWith("slayermarks."))) {
						{
							// Uses the same server-side guard and silent permission-4 source as
							// the bonus step, here setting the base back to 4.
							if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
								entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
										entity.func_195051_bN().func_197031_a().func_197033_a(4),
										"attribute @s minecraft:generic.attack_damage base set 4");
							}
						}
					}
					// Unregistering whether or not the reset ran makes each listener act once;
					// without it the listener would stay on the bus and call run on every later
					// server tick.
					MinecraftForge.EVENT_BUS.unregister(this);
				}
			}.start(world, 200);
		}
	}
}
