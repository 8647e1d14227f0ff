/*
 * On player ticks run by the server, sets the base attack damage of a player who has completed the
 * slayermarks:marked_slayer advancement and wears the Soundmark helmet to 25, and tags them
 * slayermarks.soundmark. onPlayerTick, driven by the Forge event bus, hands the player and world
 * to executeProcedure in a map. When those checks fail and the head slot holds anything else, an
 * anonymous listener counts 200 server ticks. It then removes the tag and sets the base to 4, but
 * only if the helmet is still off and no tag starting with slayermarks. remains. Those tags are
 * shared with the other mark procedures, so one mark's reset waits for all of them.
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
public class SoundmarkHelmetTickEventProcedure extends SlayermarksModElements.ModElement {
	/**
	 * Registering this instance on the Forge event bus is what makes onPlayerTick receive events;
	 * without it the procedure never runs from ticks.
	 */
	public SoundmarkHelmetTickEventProcedure(SlayermarksModElements instance) {
		super(instance, 30);
		MinecraftForge.EVENT_BUS.register(this);
	}
	@SubscribeEvent
	public void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// PlayerTickEvent fires in a START and an END phase, on both the client and the server.
		// Keeping only END runs the procedure once per player per tick on each side, after the
		// player's own update.
		if (event.phase == TickEvent.Phase.END) {
			Entity entity = event.player;
			World world = entity.world;
			double x = entity.getPosX();
			double y = entity.getPosY();
			double z = entity.getPosZ();
			// executeProcedure reads its inputs from this map by key, so these key strings must
			// match the ones it looks up.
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
		// A missing key logs a warning and returns, while a key present with a null value returns
		// with no warning; either way nothing else runs.
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				SlayermarksMod.LOGGER.warn("Failed to load dependency entity for procedure SoundmarkHelmetTickEvent!");
			return;
		}
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				SlayermarksMod.LOGGER.warn("Failed to load dependency world for procedure SoundmarkHelmetTickEvent!");
			return;
		}
		// The casts assume the map holds an Entity and an IWorld under these keys; another type
		// there would throw ClassCastException.
		Entity entity = (Entity) dependencies.get("entity");
		IWorld world = (IWorld) dependencies.get("world");
		// The bonus needs a ServerPlayerEntity in a ServerWorld whose marked_slayer advancement is
		// done, plus the Soundmark helmet in armor slot 3, the head. On the client the player is
		// not a ServerPlayerEntity, so control goes to the else branch, where the isRemote guard
		// stops it. Items are compared by Item identity, so the helmet's count, damage and NBT do
		// not matter.
		if ((entity instanceof ServerPlayerEntity
				&& (entity.world instanceof ServerWorld
						&& ((ServerPlayerEntity) entity).getAdvancements()
								.getProgress(((ServerPlayerEntity) entity).server.getAdvancementManager()
										.getAdvancement(new ResourceLocation("slayermarks:marked_slayer")))
								.isDone()))
				&& ((entity instanceof LivingEntity ? ((LivingEntity) entity).getItemStackFromSlot(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) (3))) : ItemStack.EMPTY)
						.getItem() == new ItemStack(SoundmarkItem.helmet, (int) (1)).getItem())) {
			// The inner test ORs together a != comparison against each of the other mark helmets,
			// so it passes as soon as the head item differs from any one of them.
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
																	: ItemStack.EMPTY).getItem() != new ItemStack(StonemarkItem.helmet, (int) (1)).getItem())
																	|| (((entity instanceof LivingEntity
																			? ((LivingEntity) entity)
																					.getItemStackFromSlot(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) (3)))
																			: ItemStack.EMPTY).getItem() != new ItemStack(FlowermarkItem.helmet, (int) (1)).getItem())
																			|| (((entity instanceof LivingEntity
																					? ((LivingEntity) entity)
																							.getItemStackFromSlot(
																									EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) (3)))
																					: ItemStack.EMPTY).getItem() != new ItemStack(BamboomarkItem.helmet, (int) (1)).getItem())
																					|| (((entity instanceof LivingEntity
																							? ((LivingEntity) entity)
																									.getItemStackFromSlot(
																											EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) (3)))
																							: ItemStack.EMPTY).getItem() != new ItemStack(GoldenmarkItem.helmet, (int) (1))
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
																																	? ((LivingEntity) entity).getItemStackFromSlot(
																																			EquipmentSlotType.func_220318_a(
																																					EquipmentSlotType.Group.ARMOR, (int) (3)))
																																	: ItemStack.EMPTY)
																																	.getItem() != new ItemStack(
																																			WatermarkItem.helmet, (int) (1))
																																			.getItem())))))))))))))) {
				{
					// The command runs only on the server, which is also where getServer() is
					// non-null. Feedback is disabled, so the player sees no chat output.
					// Permission level 4 lets /attribute run whatever the player's own rights are.
					// Tags the player as having the Soundmark bonus, which the delayed reset ends.
					entity.addTag("slayermarks.soundmark");
					if (!entity.world.isRemote() && entity.world.getServer() != null) {
						// The command sets the base value rather than adding a modifier, so
						// repeating it every tick keeps the base at 25 instead of stacking. Adding
						// a tag the player already has leaves the tags as they were.
						entity.world.getServer().getCommandManager().handleCommand(entity.getCommandSource().withFeedbackDisabled().withPermissionLevel(4),
								("attribute @s minecraft:generic.attack_damage base set 25"));
					}
				}
			}
		} else {
			// This branch is reached when any part of the condition above fails. The reset is
			// scheduled only on the server, where server ticks end it, and if the head slot does
			// not hold the Soundmark helmet, including when the slot is empty.
			if (!entity.world.isRemote() && (entity instanceof LivingEntity
					? ((LivingEntity) entity).getItemStackFromSlot(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) (3)))
					: ItemStack.EMPTY)
							.getItem() != new ItemStack(SoundmarkItem.helmet, (int) (1)).getItem()) {
				// Every call that gets here builds and registers its own listener, so while the
				// helmet stays off a new 200-tick timer starts on each server player tick. Each
				// timer captures entity from the call that started it.
				new Object() {
					// ticks counts END phases of server ticks since start; waitTicks holds the 200
					// passed to start, stored as a float.
					private int ticks = 0;
					private float waitTicks;
					private IWorld world;

					// start must be called once, right after construction: it stores the wait and
					// registers the object, so tick() begins receiving ServerTickEvent.
					public void start(IWorld world, int waitTicks) {
						this.waitTicks = waitTicks;
						MinecraftForge.EVENT_BUS.register(this);
						this.world = world;
					}

					@SubscribeEvent
					public void tick(TickEvent.ServerTickEvent event) {
						// Counting only END phases adds one per server tick. With waitTicks at
						// 200, run() is called on the END where ticks reaches 200, about 10
						// seconds at the standard 20 ticks per second.
						if (event.phase == TickEvent.Phase.END) {
							this.ticks += 1;
							if (this.ticks >= this.waitTicks)
								run();
						}
					}

					// The && chain short-circuits, so the tag is removed only while the head slot
					// lacks the Soundmark helmet. The prefix scan runs after that removal, so this
					// mark's own tag cannot block the reset. Once one timer has removed the tag,
					// removeTag returns false for later timers, which then do nothing until the
					// helmet adds the tag again. If another slayermarks. tag remains, this tag is
					// still removed but the base is left as it is.
					private void run() {
						// The reset to 4 applies to a player who had the Soundmark bonus and no
						// longer wears the helmet, wherever it went, once no other mark helmet's
						// bonus is left.
						if ((entity instanceof PlayerEntity && ((PlayerEntity) entity).getItemStackFromSlot(EquipmentSlotType.HEAD).getItem() != SoundmarkItem.helmet
								&& entity.removeTag("slayermarks.soundmark") && entity.getTags().stream().noneMatch(tag -> tag.startsWith("slayermarks.")))) {
							{
								// This is the same silent, level-4 command form as the bonus, now
								// setting base 4. It is reached only when the whole condition
								// above held.
								if (!entity.world.isRemote() && entity.world.getServer() != null) {
									entity.world.getServer().getCommandManager().handleCommand(entity.getCommandSource().withFeedbackDisabled().withPermissionLevel(4),
											("attribute @s minecraft:generic.attack_damage base set 4"));
								}
							}
						}
						// Unregistering runs whether or not the reset happened, so each timer
						// calls run() once. Left registered, ticks would stay at or above 200 and
						// run() would repeat on every later server tick.
						MinecraftForge.EVENT_BUS.unregister(this);
					}
				}.start(world, 200);
			}
		}
	}
}
