/*
 * Once per player tick end, a player who has completed the slayermarks:marked_slayer advancement
 * and wears the golden mark helmet gets the slayermarks.goldenmark tag, and a server command sets
 * their base attack damage to 25. On the server without that helmet, a one-shot listener is
 * scheduled instead; after 200 server ticks it may set base attack damage back to 4. The
 * constructor puts the instance on the Forge event bus, so onPlayerTick receives player ticks,
 * packs the player and world into a map and hands it to executeProcedure. The entity tag is the
 * only state passed from the bonus branch to the delayed check. Helmets are matched by item
 * identity, not by stack contents.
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
public class GoldenmarkHelmetTickEventProcedure extends SlayermarksModElements.ModElement {
	/**
	 * The Forge event bus registration happens here, so onPlayerTick only receives events once the
	 * mod element system has constructed this instance; 29 goes to the base class unchanged.
	 */
	public GoldenmarkHelmetTickEventProcedure(SlayermarksModElements instance) {
		super(instance, 29);
		MinecraftForge.EVENT_BUS.register(this);
	}

	public static void executeProcedure(Map<String, Object> dependencies) {
		// A missing key logs a warning before returning, while a key that is present with a null
		// value returns silently; either way nothing else runs.
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				SlayermarksMod.LOGGER.warn("Failed to load dependency entity for procedure GoldenmarkHelmetTickEvent!");
			return;
		}
		// The world is guarded the same way, although below it is only handed to the delayed
		// listener's start.
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				SlayermarksMod.LOGGER.warn("Failed to load dependency world for procedure GoldenmarkHelmetTickEvent!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		IWorld world = (IWorld) dependencies.get("world");
		// All three conditions must hold: a server player in a server world, a completed
		// marked_slayer advancement, and the golden helmet's item in the head armor slot. The
		// instanceof test comes first, so the ServerPlayerEntity casts only run when it passes.
		// The worn stack's count, damage and NBT are irrelevant because only the Item objects are
		// compared.
		if (((entity instanceof ServerPlayerEntity) && (entity.field_70170_p instanceof ServerWorld))
				&& ((ServerPlayerEntity) entity).func_192039_O()
						.func_192747_a(((ServerPlayerEntity) entity).field_71133_b.func_191949_aK()
								.func_192778_a(new ResourceLocation("slayermarks:marked_slayer")))
						.func_192105_a()
				&& (entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3))
						: ItemStack.field_190927_a).func_77973_b() == new ItemStack(GoldenmarkItem.helmet, (int) (1)).func_77973_b()) {
			// Each operand tests whether the head item differs from one other mark helmet's item,
			// and the OR lets the block run as soon as any single operand is true.
			if ((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3))
					: ItemStack.field_190927_a).func_77973_b() != new ItemStack(LovemarkItem.helmet, (int) (1)).func_77973_b()
					|| (entity instanceof LivingEntity
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3))
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(InsectmarkItem.helmet, (int) (1)).func_77973_b()
					|| (entity instanceof LivingEntity
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3))
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(FiremarkItem.helmet, (int) (1)).func_77973_b()
					|| (entity instanceof LivingEntity
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3))
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(SnakemarkItem.helmet, (int) (1)).func_77973_b()
					|| (entity instanceof LivingEntity
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3))
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(SunmarkItem.helmet, (int) (1)).func_77973_b()
					|| (entity instanceof LivingEntity
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3))
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(ThundermarkItem.helmet, (int) (1)).func_77973_b()
					|| (entity instanceof LivingEntity
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3))
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(StonemarkItem.helmet, (int) (1)).func_77973_b()
					|| (entity instanceof LivingEntity
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3))
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(FlowermarkItem.helmet, (int) (1)).func_77973_b()
					|| (entity instanceof LivingEntity
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3))
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(BamboomarkItem.helmet, (int) (1)).func_77973_b()
					|| (entity instanceof LivingEntity
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3))
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(SoundmarkItem.helmet, (int) (1)).func_77973_b()
					|| (entity instanceof LivingEntity
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3))
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(CherrymarkItem.helmet, (int) (1)).func_77973_b()
					|| (entity instanceof LivingEntity
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3))
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(MoonmarkItem.helmet, (int) (1)).func_77973_b()
					|| (entity instanceof LivingEntity
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3))
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(WindmarkItem.helmet, (int) (1)).func_77973_b()
					|| (entity instanceof LivingEntity
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3))
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(MistmarkItem.helmet, (int) (1)).func_77973_b()) {
				// Tags the player as having the Goldenmark bonus, which the delayed reset ends.
				entity.func_184211_a("slayermarks.goldenmark");
				// The tag above is added on any side that reaches here, but the command needs the
				// logical server and a non-null server instance.
				if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
					// The player's own command source makes @s target this player; because this
					// branch repeats on every qualifying tick, the base is set to 25 again each
					// tick while the helmet stays on.
					entity.field_70170_p.func_73046_m().func_195571_aL()
							.func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4), ("attribute @s minecraft:generic.attack_damage base set 25"));
				}
			}
		} else {
			// This else branch is also reached by players without the advancement or non-server
			// players. Whenever the head item is not the golden helmet on the server, where server
			// ticks end it, a new delayed listener is scheduled, so one listener is created per
			// qualifying tick.
			if (!entity.field_70170_p.field_72995_K && (entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3))
					: ItemStack.field_190927_a).func_77973_b() != new ItemStack(GoldenmarkItem.helmet, (int) (1)).func_77973_b()) {
				{
					// Resets attack damage after a delay once the helmet is off
					new Object() {
						// Counts END phases of server ticks since registration; it is compared
						// against waitTicks.
						private int ticks = 0;
						// Holds the int 200 from start, widened to float for the comparison in
						// tick.
						private float waitTicks;
						private IWorld world;

						// Registering on the bus here is what makes tick receive ServerTickEvent
						// at all, so start must be called right after construction.
						public void start(IWorld world, int waitTicks) {
							this.waitTicks = waitTicks;
							MinecraftForge.EVENT_BUS.register(this);
							this.world = world;
						}

						@SubscribeEvent
						public void tick(TickEvent.ServerTickEvent event) {
							// Only the END phase is counted, so each server tick adds one rather
							// than two.
							if (event.phase == TickEvent.Phase.END) {
								this.ticks += 1;
								// With waitTicks 200, ticks reaches 200 on the 200th counted tick
								// and run fires then.
								if (this.ticks >= this.waitTicks)
									run();
							}
						}

						// The reset applies to a player who had the golden bonus and no longer wears
						// the helmet, wherever it went. Base attack damage goes back to 4 once no
						// other mark helmet's bonus is left, so one that took its place keeps its own.
						private void run() {
							// The entity is the local captured from executeProcedure, so its tags
							// and head slot are read 200 ticks after scheduling, not as they were
							// at scheduling time.
							if (entity instanceof PlayerEntity && ((PlayerEntity) entity).func_184582_a(EquipmentSlotType.HEAD).func_77973_b() != GoldenmarkItem.helmet
									&& entity.func_184197_b("slayermarks.goldenmark") && entity.func_184216_O().stream().noneMatch(tag -> tag.startsWith("slayermarks."))) {
								if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
									entity.field_70170_p.func_73046_m().func_195571_aL()
											.func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4), ("attribute @s minecraft:generic.attack_damage base set 4"));
								}
							}
							// Unregistering happens whether or not the reset ran, so each listener
							// makes exactly one attempt; without it, run would repeat on every
							// later server tick.
							MinecraftForge.EVENT_BUS.unregister(this);
						}
					}.start(world, 200);
				}
			}
		}
	}

	/**
	 * Forge fires player ticks on both logical sides; only the END phase is handled, so each
	 * player reaches executeProcedure once per tick per side.
	 */
	@SubscribeEvent
	public void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			Entity entity = event.player;
			World world = entity.field_70170_p;
			double x = entity.func_226277_ct_();
			double y = entity.func_226278_cu_();
			double z = entity.func_226281_cx_();
			// A new map is built every tick; x, y, z and event are stored, but executeProcedure
			// reads only entity and world.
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
