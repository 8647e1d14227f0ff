/*
 * Works like the Firemark procedure but for the Flowermark helmet and the "slayermarks.flowermark"
 * tag. When the marked_slayer advancement is done and that helmet is worn, the player's base
 * attack damage is set to 25 by command on every tick. On server ticks without the helmet, a
 * listener is registered that waits 200 server ticks, then removes the tag and sets the base back
 * to 4, but only if no other "slayermarks." tag remains. The player tick handler feeds
 * executeProcedure through a string-keyed map, and the entity tag is the only state shared between
 * the two steps.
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
public class FlowermarkHelmetTickEventProcedure extends SlayermarksModElements.ModElement {
	public FlowermarkHelmetTickEventProcedure(SlayermarksModElements instance) {
		super(instance, 26);
		// Without this registration the player tick subscriber below would get no events.
		MinecraftForge.EVENT_BUS.register(this);
	}

	@SubscribeEvent
	public void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Acting only in the END phase runs the procedure once per player per tick instead of
		// twice.
		if (event.phase == TickEvent.Phase.END) {
			Entity entity = event.player;
			World world = entity.field_70170_p;
			double x = entity.func_226277_ct_();
			double y = entity.func_226278_cu_();
			double z = entity.func_226281_cx_();
			// Values go in under the keys executeProcedure reads ("entity" and "world"); the
			// position and the event are stored as well.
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
	 * Runs each tick for each player on client and server; the attack damage changes are made
	 * through server commands.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		// A key absent from the map is logged before returning; a key present with a null value
		// returns without a log line.
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				SlayermarksMod.LOGGER.warn("Failed to load dependency entity for procedure FlowermarkHelmetTickEvent!");
			return;
		}
		// The world has to pass the same check before anything is cast.
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				SlayermarksMod.LOGGER.warn("Failed to load dependency world for procedure FlowermarkHelmetTickEvent!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		IWorld world = (IWorld) dependencies.get("world");
		// All four must hold: the entity is a server player in a server world, the advancement
		// with id slayermarks:marked_slayer is done for that player, and the head armor slot
		// (index 3 of the ARMOR group) holds the Flowermark helmet item. On the client the player
		// is not a ServerPlayerEntity, so this fails there, and the else branch is blocked by its
		// isRemote test.
		if ((entity instanceof ServerPlayerEntity) && ((entity.field_70170_p) instanceof ServerWorld)
				&& ((((ServerPlayerEntity) entity).func_192039_O()
						.func_192747_a(((ServerPlayerEntity) entity).field_71133_b.func_191949_aK()
								.func_192778_a(new ResourceLocation("slayermarks:marked_slayer"))))
						.func_192105_a())
				&& ((((entity instanceof LivingEntity)
						? ((LivingEntity) entity)
								.func_184582_a(
										EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) 3))
						: ItemStack.field_190927_a).func_77973_b() == new ItemStack(FlowermarkItem.helmet, (int) (1)).func_77973_b()))) {
			{
				// Because the tests are joined with OR, the body runs once the head item differs
				// from any single listed mark helmet.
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
										: ItemStack.field_190927_a).func_77973_b() != new ItemStack(FiremarkItem.helmet, (int) (1)).func_77973_b()))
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
																				: ItemStack.field_190927_a).func_77973_b() != new ItemStack(BamboomarkItem.helmet, (int) (1)).func_77973_b()))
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
						// Tags the player as having the Flowermark bonus, which the delayed reset ends.
						entity.func_184211_a("slayermarks.flowermark");
						// Sent only on the logical server with a live server instance, and
						// repeated on each tick this branch is taken, so the base goes back to 25
						// every tick.
						if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
							// The player's command source with feedback off and permission level 4
							// makes @s resolve to this player and lets the command run without
							// operator rights or chat output.
							entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									entity.func_195051_bN().func_197031_a().func_197033_a(4),
									"attribute @s minecraft:generic.attack_damage base set 25");
						}
					}
				}
			}
		} else if (!entity.field_70170_p.field_72995_K && (((((entity instanceof LivingEntity)
				? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) 3))
				: ItemStack.field_190927_a).func_77973_b() != new ItemStack(FlowermarkItem.helmet, (int) (1)).func_77973_b())))) {
			// Entered on the server on every tick the head slot lacks the Flowermark helmet, even
			// for players without the advancement, so one new delayed listener is registered per
			// such tick. The client gets none, as no server ticks would end them there.
			new Object() {
				// Server ticks counted so far; a wait of 200 means roughly ten seconds at 20 ticks
				// per second.
				private int ticks = 0;
				// Compared against the int counter on each counted tick, so the check fires when
				// ticks first reaches the value given to start.
				private float waitTicks;
				// Set in start; run uses the captured player rather than this field.
				private IWorld world;

				// Stores the wait and puts this object on the Forge bus so its tick method starts
				// receiving server ticks.
				public void start(IWorld world, int waitTicks) {
					this.waitTicks = waitTicks;
					MinecraftForge.EVENT_BUS.register(this);
					this.world = world;
				}

				// Server tick events come in START and END phases; counting only END advances the
				// counter once per tick.
				@SubscribeEvent
				public void tick(TickEvent.ServerTickEvent event) {
					if (event.phase == TickEvent.Phase.END) {
						this.ticks += 1;
						if (this.ticks >= this.waitTicks)
							run();
					}
				}

				// Many listeners can be pending at once, one for each tick without the helmet. The
				// first one that finds the helmet still off removes the tag, and the removal then
				// returns false for the others, so they do nothing. Example: a player tagged
				// flowermark puts on the Firemark helmet. The Firemark branch adds the firemark
				// tag, and after 200 ticks this check removes flowermark, finds
				// slayermarks.firemark still present, and leaves the damage at 25.
				private void run() {
					// Ends the Flowermark bonus of a player who had it and no longer wears the
					// helmet, wherever it went; the base damage is reset once no other mark
					// helmet's bonus is left, so one that took its place keeps its own.
					if ((entity instanceof PlayerEntity) && ((PlayerEntity) entity).func_184582_a(EquipmentSlotType.HEAD).func_77973_b() != FlowermarkItem.helmet
							&& entity.func_184197_b("slayermarks.flowermark") && entity.func_184216_O().stream().noneMatch(tag -> tag.startsWith("slayermarks."))) {
						{
							// The reset uses the same server guard and silent permission-4 source,
							// setting the base back to 4.
							if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
								entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
										entity.func_195051_bN().func_197031_a().func_197033_a(4),
										"attribute @s minecraft:generic.attack_damage base set 4");
							}
						}
					}
					// Removing the listener after its single check stops it from calling run again
					// on every later server tick.
					MinecraftForge.EVENT_BUS.unregister(this);
				}
			}.start(world, 200);
		}
	}
}
