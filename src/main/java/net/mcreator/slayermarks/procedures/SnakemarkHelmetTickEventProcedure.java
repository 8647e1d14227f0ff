/*
 * Grants a fixed attack-damage bonus while a player wears the Snakemark helmet and schedules a
 * later check that may set it back. On every player tick, onPlayerTick packs the player, its world
 * and its position into a string-keyed map and passes it to executeProcedure, which reads only the
 * entity and world entries. A server player in a server world that passes the
 * slayermarks:marked_slayer lookup and has the Snakemark helmet in armor slot index 3 gets the
 * slayermarks.snakemark tag and a base attack damage of 25. Otherwise, on the server and without
 * that helmet, a one-shot listener waits 200 server ticks before deciding on a reset to 4, and it
 * writes the same attribute the Moonmark procedure writes.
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
public class SnakemarkHelmetTickEventProcedure extends SlayermarksModElements.ModElement {
	public SnakemarkHelmetTickEventProcedure(SlayermarksModElements instance) {
		super(instance, 22);
		// Registering this instance on the Forge event bus is what lets onPlayerTick receive
		// player ticks; without it nothing here runs.
		MinecraftForge.EVENT_BUS.register(this);
	}

	@SubscribeEvent
	public void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// PlayerTickEvent fires in both the START and the END phase, so checking for END limits
		// the procedure to one run per player per tick.
		if (event.phase == TickEvent.Phase.END) {
			Entity entity = event.player;
			World world = entity.field_70170_p;
			double x = entity.func_226277_ct_();
			double y = entity.func_226278_cu_();
			double z = entity.func_226281_cx_();
			// The map is rebuilt every tick, so no state passes between calls through it; what
			// persists lives in the player's tags and attribute.
			Map<String, Object> dependencies = new HashMap<>();
			dependencies.put("x", x);
			dependencies.put("y", y);
			dependencies.put("z", z);
			dependencies.put("world", world);
			dependencies.put("entity", entity);
			dependencies.put("event", event);
			// This is reached on both logical sides, so side filtering happens inside the
			// procedure.
			executeProcedure(dependencies);
		}
	}

	/**
	 * Needs non-null values under the "entity" and "world" keys; any other entries are not read.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		// A present key mapped to null returns silently, while a missing key also logs a warning;
		// either way the procedure stops here.
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				SlayermarksMod.LOGGER.warn("Failed to load dependency entity for procedure SnakemarkHelmetTickEvent!");
			return;
		}
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				SlayermarksMod.LOGGER.warn("Failed to load dependency world for procedure SnakemarkHelmetTickEvent!");
			return;
		}
		// A caller storing another type under these keys gets a ClassCastException; onPlayerTick
		// always stores a player and a World.
		Entity entity = (Entity) dependencies.get("entity");
		// Used only as the argument passed to the delayed listener; the checks read the entity's
		// own world field.
		IWorld world = (IWorld) dependencies.get("world");
		// The tests short-circuit left to right, so the ServerPlayerEntity casts happen only after
		// the instanceof test passes. All of them must hold: a server player, in a ServerWorld,
		// with a true result for slayermarks:marked_slayer, and with armor slot index 3 holding
		// the Snakemark helmet item, compared by reference against the item of a new one-item
		// stack. A player who lacks the lookup but wears the helmet matches neither this test nor
		// the else-if.
		if ((entity instanceof ServerPlayerEntity) && (entity.field_70170_p instanceof ServerWorld)
				&& (((ServerPlayerEntity) entity).func_192039_O().func_192747_a(((ServerPlayerEntity) entity).field_71133_b.func_191949_aK()
						.func_192778_a(new ResourceLocation("slayermarks:marked_slayer"))).func_192105_a())
				&& (((entity instanceof LivingEntity)
						? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3))
						: ItemStack.field_190927_a).func_77973_b() == new ItemStack(SnakemarkItem.helmet, (int) (1)).func_77973_b())) {
			// This chain of not-equal tests passes as soon as the worn item differs from any one
			// of the fourteen listed helmets.
			if ((((entity instanceof LivingEntity)
					? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3))
					: ItemStack.field_190927_a).func_77973_b() != new ItemStack(LovemarkItem.helmet, (int) (1)).func_77973_b())
					|| (((entity instanceof LivingEntity)
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3))
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(InsectmarkItem.helmet, (int) (1)).func_77973_b())
					|| (((entity instanceof LivingEntity)
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3))
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(FiremarkItem.helmet, (int) (1)).func_77973_b())
					|| (((entity instanceof LivingEntity)
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3))
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(SunmarkItem.helmet, (int) (1)).func_77973_b())
					|| (((entity instanceof LivingEntity)
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3))
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(ThundermarkItem.helmet, (int) (1)).func_77973_b())
					|| (((entity instanceof LivingEntity)
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3))
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(StonemarkItem.helmet, (int) (1)).func_77973_b())
					|| (((entity instanceof LivingEntity)
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3))
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(FlowermarkItem.helmet, (int) (1)).func_77973_b())
					|| (((entity instanceof LivingEntity)
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3))
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(BamboomarkItem.helmet, (int) (1)).func_77973_b())
					|| (((entity instanceof LivingEntity)
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3))
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(GoldenmarkItem.helmet, (int) (1)).func_77973_b())
					|| (((entity instanceof LivingEntity)
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3))
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(SoundmarkItem.helmet, (int) (1)).func_77973_b())
					|| (((entity instanceof LivingEntity)
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3))
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(CherrymarkItem.helmet, (int) (1)).func_77973_b())
					|| (((entity instanceof LivingEntity)
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3))
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(MoonmarkItem.helmet, (int) (1)).func_77973_b())
					|| (((entity instanceof LivingEntity)
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3))
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(WindmarkItem.helmet, (int) (1)).func_77973_b())
					|| (((entity instanceof LivingEntity)
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3))
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(MistmarkItem.helmet, (int) (1)).func_77973_b())) {
				// The attribute is changed by running a server command as the player, so it only
				// takes effect where a server instance exists.
				// Tags the player as having the Snakemark bonus, which the delayed reset ends.
				entity.func_184211_a("slayermarks.snakemark");
				// Reached on every qualifying tick, so the base value keeps being set to the same
				// 25 for as long as the helmet is worn.
				if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
					// The @s selector resolves to the entity the command source came from, which
					// is the player itself.
					entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
							entity.func_195051_bN().func_197031_a().func_197033_a(4),
							"attribute @s minecraft:generic.attack_damage base set 25");
				}
			}
		} else if (!entity.field_70170_p.field_72995_K && !(((entity instanceof LivingEntity)
				? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3))
				: ItemStack.field_190927_a).func_77973_b() == new ItemStack(SnakemarkItem.helmet, (int) (1)).func_77973_b())) {
			// Resets the attack damage after a delay of 200 server ticks, so only on the server
			new Object() {
				// Counts END-phase server ticks, starting from zero.
				private int ticks = 0;
				// A float set from the int 200, so run fires on the 200th counted tick, about ten
				// seconds at 20 ticks per second.
				private float waitTicks;
				private IWorld world;

				// Every pass through the else branch starts a separate listener, so each server
				// tick without the helmet adds a new countdown.
				public void start(IWorld world, int waitTicks) {
					this.waitTicks = waitTicks;
					// The event bus keeps the object reachable until run unregisters it.
					MinecraftForge.EVENT_BUS.register(this);
					this.world = world;
				}

				// Listens to server ticks, so the wait follows the server clock rather than this
				// player's own ticks.
				@SubscribeEvent
				public void tick(TickEvent.ServerTickEvent event) {
					// Counting only the END phase adds one per server tick; counting both phases
					// would halve the wait.
					if (event.phase == TickEvent.Phase.END) {
						this.ticks += 1;
						// Fires only once, since run removes the listener on the same tick.
						if (this.ticks >= this.waitTicks)
							run();
					}
				}

				// Checks the captured entity's head item and tags as they stand 200 ticks after
				// scheduling. The helmet check here reads the HEAD slot and compares the item
				// directly, without building a stack.
				private void run() {
					// The reset to 4 applies to a player who had the Snakemark bonus and no longer
					// wears the helmet, wherever it went, once no other mark helmet's bonus is left.
					if ((entity instanceof PlayerEntity) && ((PlayerEntity) entity).func_184582_a(EquipmentSlotType.HEAD).func_77973_b() != SnakemarkItem.helmet
							&& entity.func_184197_b("slayermarks.snakemark") && entity.func_184216_O().stream().noneMatch(tag -> tag.startsWith("slayermarks."))) {
						// Same guard as on the apply path, now around the command that sets the
						// base value to 4.
						if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
							entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									entity.func_195051_bN().func_197031_a().func_197033_a(4),
									"attribute @s minecraft:generic.attack_damage base set 4");
						}
					}
					// Unregisters whether or not the reset command ran, so each listener makes
					// exactly one check.
					MinecraftForge.EVENT_BUS.unregister(this);
				}
			}.start(world, 200);
		}
	}
}
