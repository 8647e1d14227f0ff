/*
 * Gives a server player who has completed slayermarks:marked_slayer and wears the Cherrymark
 * helmet a base attack damage of 25, and may set it back to 4 some time after the helmet is taken
 * off. A Forge event-bus subscription turns each END-phase player tick into a dependency map for
 * executeProcedure. That method either tags the player "slayermarks.cherrymark" and runs an
 * attribute command, or schedules a one-shot server-tick listener that decides on the reset 200
 * ticks later. The decision reads the player's "slayermarks." tags, which the Bamboomark procedure
 * adds and removes too, so neither procedure resets the damage while the other's tag remains.
 */
package net.mcreator.slayermarks.procedures;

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
public class CherrymarkHelmetTickEventProcedure extends SlayermarksModElements.ModElement {
	/**
	 * Without this registration on the Forge bus, the player-tick handler below is never called.
	 */
	public CherrymarkHelmetTickEventProcedure(SlayermarksModElements instance) {
		super(instance, 31);
		MinecraftForge.EVENT_BUS.register(this);
	}

	@SubscribeEvent
	public void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// END only, so one run per player tick. The event also fires for client-side players;
		// executeProcedure lets none of them reach a command, because they fail the
		// ServerPlayerEntity test and then the client-side check in the else branch.
		if (event.phase == TickEvent.Phase.END) {
			Entity entity = event.player;
			World world = entity.field_70170_p;
			double x = entity.func_226277_ct_();
			double y = entity.func_226278_cu_();
			double z = entity.func_226281_cx_();
			// Keys are the names executeProcedure reads; x, y, z and the event travel with the
			// entity and world.
			java.util.Map<String, Object> dependencies = new java.util.HashMap<>();
			dependencies.put("x", x);
			dependencies.put("y", y);
			dependencies.put("z", z);
			dependencies.put("world", world);
			dependencies.put("entity", entity);
			dependencies.put("event", event);
			executeProcedure(dependencies);
		}
	}

	public static void executeProcedure(java.util.Map<String, Object> dependencies)
	{
		// Absent keys are logged and end the call; a key present with a null value ends it without
		// a log. For example, a map whose "entity" key holds null returns at once and writes no
		// warning.
		if (dependencies.get("entity") == null) 
		{
			if (!dependencies.containsKey("entity"))
				SlayermarksMod.LOGGER.warn("Failed to load dependency entity for procedure CherrymarkHelmetTickEvent!");
			return;
		}
		if (dependencies.get("world") == null) 
		{
			if (!dependencies.containsKey("world"))
				SlayermarksMod.LOGGER.warn("Failed to load dependency world for procedure CherrymarkHelmetTickEvent!");
			return;
		}
		// A value of another type under either key makes these casts throw ClassCastException.
		Entity entity = (Entity) dependencies.get("entity");
		IWorld world = (IWorld) dependencies.get("world");
		// Three conditions in order: a ServerPlayerEntity in a ServerWorld, done progress on the
		// advancement slayermarks:marked_slayer, and the Cherrymark helmet item in slot 3 of the
		// ARMOR group, the head slot. Because && short-circuits, the ServerPlayerEntity casts only
		// happen after the instanceof test. The item is compared by reference through a fresh
		// one-item stack, so count and damage are ignored.
		if (((entity instanceof ServerPlayerEntity && entity.field_70170_p instanceof ServerWorld) && (((ServerPlayerEntity) entity).func_192039_O()
				.func_192747_a(((ServerPlayerEntity) entity).field_71133_b.func_191949_aK()
						.func_192778_a(new ResourceLocation("slayermarks:marked_slayer")))
				.func_192105_a())) && ((entity instanceof LivingEntity
						? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) (3)))
						: ItemStack.field_190927_a).func_77973_b() == new ItemStack(CherrymarkItem.helmet, (int) (1)).func_77973_b())) {
			// The head item is looked up again for each of these comparisons, one per listed mark
			// helmet, this list also naming the Bamboomark and Watermark helmets.
			if ((entity instanceof LivingEntity
					? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) (3))) : ItemStack.field_190927_a)
							.func_77973_b() != new ItemStack(LovemarkItem.helmet, (int) (1)).func_77973_b()
					|| (entity instanceof LivingEntity
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) (3)))
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(InsectmarkItem.helmet, (int) (1)).func_77973_b()
					|| (entity instanceof LivingEntity
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) (3)))
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(FiremarkItem.helmet, (int) (1)).func_77973_b()
					|| (entity instanceof LivingEntity
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) (3)))
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(SnakemarkItem.helmet, (int) (1)).func_77973_b()
					|| (entity instanceof LivingEntity
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) (3)))
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(SunmarkItem.helmet, (int) (1)).func_77973_b()
					|| (entity instanceof LivingEntity
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) (3)))
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(ThundermarkItem.helmet, (int) (1)).func_77973_b()
					|| (entity instanceof LivingEntity
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) (3)))
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(StonemarkItem.helmet, (int) (1)).func_77973_b()
					|| (entity instanceof LivingEntity
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) (3)))
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(FlowermarkItem.helmet, (int) (1)).func_77973_b()
					|| (entity instanceof LivingEntity
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) (3)))
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(BamboomarkItem.helmet, (int) (1)).func_77973_b()
					|| (entity instanceof LivingEntity
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) (3)))
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(GoldenmarkItem.helmet, (int) (1)).func_77973_b()
					|| (entity instanceof LivingEntity
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) (3)))
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(SoundmarkItem.helmet, (int) (1)).func_77973_b()
					|| (entity instanceof LivingEntity
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) (3)))
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(MoonmarkItem.helmet, (int) (1)).func_77973_b()
					|| (entity instanceof LivingEntity
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) (3)))
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(WindmarkItem.helmet, (int) (1)).func_77973_b()
					|| (entity instanceof LivingEntity
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) (3)))
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(MistmarkItem.helmet, (int) (1)).func_77973_b()
					|| (entity instanceof LivingEntity
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) (3)))
							: ItemStack.field_190927_a)
									.func_77973_b() != new ItemStack(WatermarkItem.helmet, (int) (1)).func_77973_b()) {
				{
					// Commands run only on the logical server. The command source is raised to
					// permission level 4 so that the attribute command is allowed. "@s" targets
					// this entity.
					// Tags the player as having the Cherrymark bonus, which the delayed reset ends.
					entity.func_184211_a("slayermarks.cherrymark");
					// Reached on every tick the conditions hold, so the tag is re-added (entity
					// tags hold no duplicates) and the command repeats the same value. A null
					// server skips only the command; the tag above is already set.
					if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null)
						entity.field_70170_p.func_73046_m().func_195571_aL()
								.func_197059_a(
										entity.func_195051_bN().func_197031_a()
												.func_197033_a(4),
										"attribute @s minecraft:generic.attack_damage base set 25");
				}
			}
		} else {
			// Reached when the player lacks the advancement or is not wearing the helmet. The
			// delayed reset is scheduled only on the server, where server ticks end it, and when
			// the head slot does not hold the Cherrymark helmet.
			if (!entity.field_70170_p.field_72995_K && (entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, (int) (3)))
					: ItemStack.field_190927_a).func_77973_b() != new ItemStack(CherrymarkItem.helmet, (int) (1)).func_77973_b()) {
				// Resets the attack damage after a delay of 200 server ticks
				new Object() {
					// Number of END-phase server ticks seen since start.
					private int ticks = 0;
					// Delay from start, widened from int to float and compared against ticks.
					private float waitTicks;
					private IWorld world;
					// Has to be called once the object is built, since it alone registers the
					// listener; without it tick never fires and no reset follows.
					public void start(IWorld world, int waitTicks) {
						this.waitTicks = waitTicks;
						MinecraftForge.EVENT_BUS.register(this);
						this.world = world;
					}

					@SubscribeEvent
					public void tick(TickEvent.ServerTickEvent event) {
						// Only the END phase counts, giving one step per server tick. With the
						// delay of 200, run fires when ticks reaches 200, roughly ten seconds at
						// 20 server ticks per second.
						if (event.phase == TickEvent.Phase.END) {
							this.ticks += 1;
							if (this.ticks >= this.waitTicks)
								run();
						}
					}

					// The entity is captured from executeProcedure, and its head item and tags are
					// read when run fires. The tag test removes "slayermarks.cherrymark" before
					// the scan runs, so the player's own tag cannot block the reset. A player
					// holding both "slayermarks.cherrymark" and "slayermarks.bamboomark" loses the
					// cherrymark tag, the scan finds the bamboomark one and the damage stays as it
					// is. Only when cherrymark was the last such tag is the damage set to 4.
					private void run() {
						// Ends the Cherrymark bonus of a player who had it and no longer wears the
						// helmet, wherever it went. The damage is reset once no other mark
						// helmet's bonus is left, so one that took its place keeps its own.
						if ((entity instanceof PlayerEntity && ((PlayerEntity) entity).func_184582_a(EquipmentSlotType.HEAD).func_77973_b() != CherrymarkItem.helmet
								&& entity.func_184197_b("slayermarks.cherrymark") && entity.func_184216_O().stream().noneMatch(tag -> tag.startsWith("slayermarks.")))) {
							{
								// Kept on the logical server with a non-null server, as for the
								// grant; the value set here is 4.
								if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null)
									entity.field_70170_p.func_73046_m().func_195571_aL()
											.func_197059_a(
													entity.func_195051_bN().func_197031_a()
															.func_197033_a(4),
													"attribute @s minecraft:generic.attack_damage base set 4");
							}
						}
						// Runs whether or not the reset applied, so each scheduled listener stops
						// after its first run and counts no more ticks.
						MinecraftForge.EVENT_BUS.unregister(this);
					}
				}.start(world, 200);
			}
		}
	}
}
