/*
 * Applies and later withdraws the wind mark helmet's attack damage bonus. onPlayerTick calls
 * executeProcedure with the player and world at the end of each player tick. When the server
 * player has completed slayermarks:marked_slayer and wears WindmarkItem.helmet on the head, the
 * player is tagged slayermarks.windmark and the base attack damage attribute is set to 25 by
 * command, again on each tick. On the server with the helmet off, a listener is registered that
 * runs once after 200 server ticks. If it can strip the windmark tag and finds no other
 * slayermarks. tag, it sets the base to 4.
 */
package net.mcreator.slayermarks.procedures;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.slayermarks.SlayermarksMod;
import net.mcreator.slayermarks.SlayermarksModElements;
import net.mcreator.slayermarks.item.BamboomarkItem;
import net.mcreator.slayermarks.item.CherrymarkItem;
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

/**
 * Mod element with sort order 44. It is the same logic as the water helmet procedure, keyed to
 * WindmarkItem.helmet. Both set the same base attack damage attribute, so a reset to 4 waits until
 * no other mark helmet's bonus is left.
 */
@SlayermarksModElements.ModElement.Tag
public class WindmarkHelmetTickEventProcedure extends SlayermarksModElements.ModElement {
	public WindmarkHelmetTickEventProcedure(SlayermarksModElements instance) {
		super(instance, 44);
		// Without this registration the bus never calls onPlayerTick, and nothing in this element
		// runs.
		MinecraftForge.EVENT_BUS.register(this);
	}

	/**
	 * Takes its inputs only from the map; the outcome depends on the player's advancement, head
	 * slot item and logical side at the moment of the call.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("entity") == null) {
			// A present key holding null skips the procedure without a warning; only an absent key
			// is logged.
			if (!dependencies.containsKey("entity"))
				SlayermarksMod.LOGGER.warn("Failed to load dependency entity for procedure WindmarkHelmetTickEvent!");
			return;
		}
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				SlayermarksMod.LOGGER.warn("Failed to load dependency world for procedure WindmarkHelmetTickEvent!");
			return;
		}
		// The map stores Object values, so these casts rely on the caller: onPlayerTick supplies a
		// player and its World.
		Entity entity = (Entity) dependencies.get("entity");
		IWorld world = (IWorld) dependencies.get("world");
		// armor slot 3 is the head slot
		if ((entity instanceof ServerPlayerEntity)
				&& (entity.field_70170_p instanceof ServerWorld)
				&& ((ServerPlayerEntity) entity).func_192039_O()
						.func_192747_a(((ServerPlayerEntity) entity).field_71133_b.func_191949_aK()
								.func_192778_a(new ResourceLocation("slayermarks:marked_slayer")))
						.func_192105_a()
				&& (entity instanceof LivingEntity
						? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3))
						: ItemStack.field_190927_a)
						.func_77973_b() == new ItemStack(WindmarkItem.helmet, (int) (1)).func_77973_b()) {
			// Each test compares Item instances taken from fresh one-item stacks. Because the
			// tests are joined by ||, the first one that finds the head item unequal ends the
			// check with true.
			if ((((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3)) : ItemStack.field_190927_a)
					.func_77973_b() != new ItemStack(LovemarkItem.helmet, (int) (1)).func_77973_b())
					|| (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3)) : ItemStack.field_190927_a)
							.func_77973_b() != new ItemStack(InsectmarkItem.helmet, (int) (1)).func_77973_b())
					|| (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3)) : ItemStack.field_190927_a)
							.func_77973_b() != new ItemStack(SnakemarkItem.helmet, (int) (1)).func_77973_b())
					|| (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3)) : ItemStack.field_190927_a)
							.func_77973_b() != new ItemStack(ThundermarkItem.helmet, (int) (1)).func_77973_b())
					|| (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3)) : ItemStack.field_190927_a)
							.func_77973_b() != new ItemStack(SunmarkItem.helmet, (int) (1)).func_77973_b())
					|| (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3)) : ItemStack.field_190927_a)
							.func_77973_b() != new ItemStack(StonemarkItem.helmet, (int) (1)).func_77973_b())
					|| (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3)) : ItemStack.field_190927_a)
							.func_77973_b() != new ItemStack(FlowermarkItem.helmet, (int) (1)).func_77973_b())
					|| (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3)) : ItemStack.field_190927_a)
							.func_77973_b() != new ItemStack(BamboomarkItem.helmet, (int) (1)).func_77973_b())
					|| (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3)) : ItemStack.field_190927_a)
							.func_77973_b() != new ItemStack(GoldenmarkItem.helmet, (int) (1)).func_77973_b())
					|| (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3)) : ItemStack.field_190927_a)
							.func_77973_b() != new ItemStack(SoundmarkItem.helmet, (int) (1)).func_77973_b())
					|| (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3)) : ItemStack.field_190927_a)
							.func_77973_b() != new ItemStack(CherrymarkItem.helmet, (int) (1)).func_77973_b())
					|| (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3)) : ItemStack.field_190927_a)
							.func_77973_b() != new ItemStack(MoonmarkItem.helmet, (int) (1)).func_77973_b())
					|| (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3)) : ItemStack.field_190927_a)
							.func_77973_b() != new ItemStack(MistmarkItem.helmet, (int) (1)).func_77973_b())) {
				{
					// Tags the player as having the wind bonus, which the delayed reset ends.
					entity.func_184211_a("slayermarks.windmark");
					// Using the player's own command source makes @s resolve to this player.
					// Because the command sets the base rather than adding to it, repeating it
					// every tick keeps the value at 25 instead of raising it further.
					if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
						entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4),
								("attribute @s minecraft:generic.attack_damage base set 25"));
					}
				}
			}
		} else {
			// Also reached when the wind helmet is worn without the advancement. No reset is
			// scheduled then, nor on the client, which has no server ticks to end it.
			if (!entity.field_70170_p.field_72995_K && (entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3)) : ItemStack.field_190927_a)
					.func_77973_b() != new ItemStack(WindmarkItem.helmet, (int) (1)).func_77973_b()) {
				// Worked timing: if the helmet comes off at tick T, tasks start at T, T+1 and so
				// on, and the one from T fires after its 200th counted tick. If the helmet is back
				// on by then, its head test fails, the tag stays and nothing resets.
				new Object() {
					private int ticks = 0;
					// Float delay against an int counter; 200 converts exactly, so the comparison
					// is exact.
					private float waitTicks;
					private IWorld world;

					public void start(IWorld world, int waitTicks) {
						this.waitTicks = waitTicks;
						// From here the bus delivers every ServerTickEvent to tick until run
						// unregisters the object.
						MinecraftForge.EVENT_BUS.register(this);
						this.world = world;
					}

					@SubscribeEvent
					public void tick(TickEvent.ServerTickEvent event) {
						// Only the END phase counts, one step per server tick.
						if (event.phase == TickEvent.Phase.END) {
							this.ticks += 1;
							if (this.ticks >= this.waitTicks)
								run();
						}
					}

					// The chain's order keeps the state consistent. The tag is stripped only after
					// the entity is confirmed to be a player without the helmet, and only then are
					// the remaining tags scanned. A leftover slayermarks.watermark tag leaves the
					// base unchanged, while the windmark tag is gone anyway. Among several pending
					// tasks only one can strip the tag; the rest see it missing and skip.
					private void run() {
						// The reset to 4 is for a player who had the wind bonus and no longer wears
						// the helmet when the delay expires, wherever it went, once no other mark
						// helmet's bonus is left.
						if (entity instanceof PlayerEntity && ((PlayerEntity) entity).func_184582_a(EquipmentSlotType.HEAD).func_77973_b() != WindmarkItem.helmet
								&& entity.func_184197_b("slayermarks.windmark") && entity.func_184216_O().stream().noneMatch(tag -> tag.startsWith("slayermarks."))) {
							{
								// Runs the reset from the player's command source, as the bonus
								// did, and only on the server side.
								if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
									entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4),
											("attribute @s minecraft:generic.attack_damage base set 4"));
								}
							}
						}
						// Reached whether or not the reset ran, so each task ends after a single
						// run.
						MinecraftForge.EVENT_BUS.unregister(this);
					}
				}.start(world, 200);
			}
		}
	}

	@SubscribeEvent
	public void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// PlayerTickEvent also fires for client-side players. Those pass through here, and the
		// side checks in executeProcedure keep them from applying or scheduling anything.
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
}
