/*
 * For players ticking on the server, sets base attack damage to 25 and adds the tag
 * slayermarks.stonemark while the player has finished the slayermarks:marked_slayer advancement
 * and wears the Stonemark helmet. onPlayerTick receives ticks from the Forge event bus and passes
 * the player and world by name to executeProcedure. Otherwise, if the head slot holds something
 * else, a one-shot listener waits 200 server ticks. It then drops the tag and restores a base of
 * 4, but only when the helmet is still off and no slayermarks. tag is left. The Soundmark
 * procedure uses the same prefix, so the two marks share that check.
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
public class StonemarkHelmetTickEventProcedure extends SlayermarksModElements.ModElement {
	/**
	 * Registration on the Forge event bus links onPlayerTick to PlayerTickEvent; an unregistered
	 * instance would never be called.
	 */
	public StonemarkHelmetTickEventProcedure(SlayermarksModElements instance) {
		super(instance, 25);
		MinecraftForge.EVENT_BUS.register(this);
	}
	@SubscribeEvent
	public void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Both START and END phases arrive, on client and server alike. Only END passes, giving
		// one run per player per tick on each side.
		if (event.phase == TickEvent.Phase.END) {
			Entity entity = event.player;
			World world = entity.world;
			double x = entity.getPosX();
			double y = entity.getPosY();
			double z = entity.getPosZ();
			// These are the named inputs for executeProcedure; the keys are the exact strings it
			// reads back.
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
		// An absent key logs a warning, then returns; a key mapped to null returns with no
		// warning. No later step runs in either case.
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				SlayermarksMod.LOGGER.warn("Failed to load dependency entity for procedure StonemarkHelmetTickEvent!");
			return;
		}
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				SlayermarksMod.LOGGER.warn("Failed to load dependency world for procedure StonemarkHelmetTickEvent!");
			return;
		}
		// Casting assumes an Entity and an IWorld are stored under these keys; any other type
		// throws ClassCastException here.
		Entity entity = (Entity) dependencies.get("entity");
		IWorld world = (IWorld) dependencies.get("world");
		// Three conditions gate the bonus: the entity is a ServerPlayerEntity in a ServerWorld,
		// its marked_slayer advancement is complete, and armor slot 3, the head, holds the
		// Stonemark helmet's Item. A client-side player fails the first test and reaches the else
		// branch, where !isRemote() stops it. Comparing Items ignores stack count, damage and NBT.
		if ((entity instanceof ServerPlayerEntity
				&& (entity.world instanceof ServerWorld
						&& ((ServerPlayerEntity) entity).getAdvancements()
								.getProgress(((ServerPlayerEntity) entity).server.getAdvancementManager()
										.getAdvancement(new ResourceLocation("slayermarks:marked_slayer")))
								.isDone()))
				&& ((entity instanceof LivingEntity ? ((LivingEntity) entity).getItemStackFromSlot(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) (3))) : ItemStack.EMPTY)
						.getItem() == new ItemStack(StonemarkItem.helmet, (int) (1)).getItem())) {
			// The inner test joins one != comparison per other mark helmet with OR, so it holds
			// once the head item differs from any single one of them.
			if (((entity instanceof LivingEntity
					? ((LivingEntity) entity).getItemStackFromSlot(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) (3)))
					: ItemStack.EMPTY).getItem() != new ItemStack(LovemarkItem.helmet, (int) (1)).getItem())
					|| (((entity instanceof LivingEntity
							? ((LivingEntity) entity).getItemStackFromSlot(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) (3)))
							: ItemStack.EMPTY).getItem() != new ItemStack(InsectmarkItem.helmet, (int) (1)).getItem())
							|| (((entity instanceof LivingEntity
									? ((LivingEntity) entity).getItemStackFromSlot(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) (3)))
									: ItemStack.EMPTY).getItem() != new ItemStack(FiremarkItem.helmet, (int) (1)).getItem())
									|| (((entity instanceof LivingEntity
											? ((LivingEntity) entity).getItemStackFromSlot(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) (3)))
											: ItemStack.EMPTY).getItem() != new ItemStack(SnakemarkItem.helmet, (int) (1)).getItem())
											|| (((entity instanceof LivingEntity
													? ((LivingEntity) entity).getItemStackFromSlot(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) (3)))
													: ItemStack.EMPTY).getItem() != new ItemStack(SunmarkItem.helmet, (int) (1)).getItem())
													|| (((entity instanceof LivingEntity
															? ((LivingEntity) entity)
																	.getItemStackFromSlot(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) (3)))
															: ItemStack.EMPTY).getItem() != new ItemStack(ThundermarkItem.helmet, (int) (1)).getItem())
															|| (((entity instanceof LivingEntity
																	? ((LivingEntity) entity)
																			.getItemStackFromSlot(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) (3)))
																	: ItemStack.EMPTY).getItem() != new ItemStack(FlowermarkItem.helmet, (int) (1)).getItem())
																	|| (((entity instanceof LivingEntity
																			? ((LivingEntity) entity)
																					.getItemStackFromSlot(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) (3)))
																			: ItemStack.EMPTY).getItem() != new ItemStack(BamboomarkItem.helmet, (int) (1)).getItem())
																			|| (((entity instanceof LivingEntity
																					? ((LivingEntity) entity)
																							.getItemStackFromSlot(
																									EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) (3)))
																					: ItemStack.EMPTY).getItem() != new ItemStack(GoldenmarkItem.helmet, (int) (1))
																							.getItem())
																							|| (((entity instanceof LivingEntity
																									? ((LivingEntity) entity)
																											.getItemStackFromSlot(
																													EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) (3)))
																									: ItemStack.EMPTY).getItem() != new ItemStack(SoundmarkItem.helmet, (int) (1))
																											.getItem())
																											|| (((entity instanceof LivingEntity
																													? ((LivingEntity) entity).getItemStackFromSlot(EquipmentSlotType
																															.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) (3)))
																													: ItemStack.EMPTY)
																													.getItem() != new ItemStack(CherrymarkItem.helmet, (int) (1))
																															.getItem())
																													|| (((entity instanceof LivingEntity
																															? ((LivingEntity) entity).getItemStackFromSlot(
																																	EquipmentSlotType.func_220318_a(
																																			EquipmentSlotType.Group.ARMOR, (int) (3)))
																															: ItemStack.EMPTY)
																															.getItem() != new ItemStack(MoonmarkItem.helmet, (int) (1))
																																	.getItem())
																															|| (((entity instanceof LivingEntity
																																	? ((LivingEntity) entity).getItemStackFromSlot(
																																			EquipmentSlotType.func_220318_a(
																																					EquipmentSlotType.Group.ARMOR, (int) (3)))
																																	: ItemStack.EMPTY)
																																	.getItem() != new ItemStack(WindmarkItem.helmet, (int) (1))
																																			.getItem())
																																	|| ((entity instanceof LivingEntity
																																			? ((LivingEntity) entity)
																																					.getItemStackFromSlot(
																																							EquipmentSlotType
																																									.func_220318_a(
																																											EquipmentSlotType.Group.ARMOR,
																																											(int) (3)))
																																			: ItemStack.EMPTY)
																																			.getItem() != new ItemStack(
																																					MistmarkItem.helmet, (int) (1))
																																					.getItem())))))))))))))) {
				{
					// The world's server is available only on the logical server, so both guards
					// restrict the command to there. Permission level 4 and disabled feedback let
					// the command run silently.
					// Tags the player as having the Stonemark bonus, which the delayed reset ends.
					entity.addTag("slayermarks.stonemark");
					if (!entity.world.isRemote() && entity.world.getServer() != null) {
						// Setting the base, rather than adding a modifier, means the per-tick
						// repeat keeps the value at 25. Re-adding a tag already present changes
						// nothing.
						entity.world.getServer().getCommandManager().handleCommand(entity.getCommandSource().withFeedbackDisabled().withPermissionLevel(4),
								("attribute @s minecraft:generic.attack_damage base set 25"));
					}
				}
			}
		} else {
			// Reached when the player is not a marked server player wearing the Stonemark helmet.
			// A timer is started only on the server, where server ticks end it, and when the head
			// slot holds something else or is empty.
			if (!entity.world.isRemote() && (entity instanceof LivingEntity
					? ((LivingEntity) entity).getItemStackFromSlot(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) (3)))
					: ItemStack.EMPTY)
							.getItem() != new ItemStack(StonemarkItem.helmet, (int) (1)).getItem()) {
				// Every call that reaches this point creates and registers a separate listener, so
				// a new timer starts on each server player tick while the helmet is off. Each
				// timer keeps the entity from the call that started it.
				new Object() {
					// ticks grows by one per server tick END after start; waitTicks stores start's
					// int argument as a float.
					private int ticks = 0;
					private float waitTicks;
					private IWorld world;

					// start is called once on the new object: it saves the wait and registers with
					// the event bus, after which tick() receives every ServerTickEvent.
					public void start(IWorld world, int waitTicks) {
						this.waitTicks = waitTicks;
						MinecraftForge.EVENT_BUS.register(this);
						this.world = world;
					}

					@SubscribeEvent
					public void tick(TickEvent.ServerTickEvent event) {
						// Only END phases count, one per server tick. With a wait of 200, run()
						// happens at the END where ticks hits 200, roughly 10 seconds at 20 ticks
						// per second.
						if (event.phase == TickEvent.Phase.END) {
							this.ticks += 1;
							if (this.ticks >= this.waitTicks)
								run();
						}
					}

					// Short-circuiting means the tag comes off only when the head slot lacks the
					// Stonemark helmet. The prefix check comes after that removal, so the
					// Stonemark tag itself doesn't block the reset. Once one timer has removed the
					// tag, removeTag returns false for the later ones, which then do nothing until
					// the helmet adds it again. For example, if a player swaps from Stonemark to
					// Soundmark, this timer removes slayermarks.stonemark, finds
					// slayermarks.soundmark, and leaves the base at the 25 that the Soundmark
					// procedure keeps setting.
					private void run() {
						// The reset is for a player who had the Stonemark bonus and no longer wears
						// the helmet at firing time, wherever it went, once no other mark helmet's
						// bonus is left.
						if ((entity instanceof PlayerEntity && ((PlayerEntity) entity).getItemStackFromSlot(EquipmentSlotType.HEAD).getItem() != StonemarkItem.helmet
								&& entity.removeTag("slayermarks.stonemark") && entity.getTags().stream().noneMatch(tag -> tag.startsWith("slayermarks.")))) {
							{
								// The reset command takes the same silent, level-4 form as the
								// bonus and sets base 4. It is reached only when every test above
								// passed.
								if (!entity.world.isRemote() && entity.world.getServer() != null) {
									entity.world.getServer().getCommandManager().handleCommand(entity.getCommandSource().withFeedbackDisabled().withPermissionLevel(4),
											("attribute @s minecraft:generic.attack_damage base set 4"));
								}
							}
						}
						// Unregistration follows run() whatever the outcome, so the timer fires
						// once. Left registered, ticks would stay past 200 and run() would repeat
						// on each server tick.
						MinecraftForge.EVENT_BUS.unregister(this);
					}
				}.start(world, 200);
			}
		}
	}
}
