/*
 * Each player tick end, a player with the completed slayermarks:marked_slayer advancement who
 * wears the insect mark helmet is tagged slayermarks.insectmark, and their base attack damage is
 * set to 25 by a server command. When that helmet is not on the head on the server, a listener is
 * scheduled that, after 200 server ticks, checks the tags and can set base attack damage to 4. The
 * instance registers itself with Forge in its constructor, and onPlayerTick turns each tick into a
 * dependency map for executeProcedure. The tag is the state the delayed check reads back; helmets
 * are matched by Item identity.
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
public class InsectmarkHelmetTickEventProcedure extends SlayermarksModElements.ModElement {
	/**
	 * 20 is passed to the base class as is; registering on the event bus here is what routes
	 * PlayerTickEvent to onPlayerTick.
	 */
	public InsectmarkHelmetTickEventProcedure(SlayermarksModElements instance) {
		super(instance, 20);
		MinecraftForge.EVENT_BUS.register(this);
	}

	public static void executeProcedure(Map<String, Object> dependencies) {
		// An absent key warns and returns; a key mapped to null returns without a warning, and no
		// tag or command is applied in either case.
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				SlayermarksMod.LOGGER.warn("Failed to load dependency entity for procedure InsectmarkHelmetTickEvent!");
			return;
		}
		// The world gets the same null guard; it is only used later as the argument to the delayed
		// listener's start.
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				SlayermarksMod.LOGGER.warn("Failed to load dependency world for procedure InsectmarkHelmetTickEvent!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		IWorld world = (IWorld) dependencies.get("world");
		// The instanceof tests are evaluated before the ServerPlayerEntity casts, and the head
		// slot is read as armor index 3, giving the empty stack for a non-living entity. The match
		// uses the insect helmet's Item, so any stack of that item counts whatever its count or
		// NBT.
		if (((entity instanceof ServerPlayerEntity) && (entity.field_70170_p instanceof ServerWorld))
				&& ((ServerPlayerEntity) entity).func_192039_O()
						.func_192747_a(((ServerPlayerEntity) entity).field_71133_b.func_191949_aK()
								.func_192778_a(new ResourceLocation("slayermarks:marked_slayer")))
						.func_192105_a()
				&& (entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3))
						: ItemStack.field_190927_a).func_77973_b() == new ItemStack(InsectmarkItem.helmet, (int) (1)).func_77973_b()) {
			// The block runs when at least one of these inequalities against the other mark helmet
			// items is true, since they are joined by OR.
			if ((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3))
					: ItemStack.field_190927_a).func_77973_b() != new ItemStack(LovemarkItem.helmet, (int) (1)).func_77973_b()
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
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(GoldenmarkItem.helmet, (int) (1)).func_77973_b()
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
							: ItemStack.field_190927_a).func_77973_b() != new ItemStack(WatermarkItem.helmet, (int) (1)).func_77973_b()) {
				// Tags the player as having the insect bonus, which the delayed reset ends.
				entity.func_184211_a("slayermarks.insectmark");
				// The tag is applied before this guard, on any side, but the command requires the
				// logical server and an available server instance.
				if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
					// The command runs from the player's own source so @s resolves to them, and it
					// is reissued on every qualifying tick for as long as the helmet stays worn.
					entity.field_70170_p.func_73046_m().func_195571_aL()
							.func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4), ("attribute @s minecraft:generic.attack_damage base set 25"));
				}
			}
		} else {
			// Every tick that reaches this point on the server, where server ticks end it, without
			// the insect helmet on the head creates a new delayed listener. This includes players
			// lacking the advancement.
			if (!entity.field_70170_p.field_72995_K && (entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3))
					: ItemStack.field_190927_a).func_77973_b() != new ItemStack(InsectmarkItem.helmet, (int) (1)).func_77973_b()) {
				{
					// Resets attack damage after a delay once the helmet is off
					new Object() {
						// Incremented once per server tick END phase after start registers the
						// listener.
						private int ticks = 0;
						// Receives the 200 from start; the float is compared against the int
						// counter.
						private float waitTicks;
						private IWorld world;

						// The listener does nothing until this registers it, so start is chained
						// directly onto construction below.
						public void start(IWorld world, int waitTicks) {
							this.waitTicks = waitTicks;
							MinecraftForge.EVENT_BUS.register(this);
							this.world = world;
						}

						@SubscribeEvent
						public void tick(TickEvent.ServerTickEvent event) {
							// The START phase is ignored, so one server tick adds exactly one to
							// the counter.
							if (event.phase == TickEvent.Phase.END) {
								this.ticks += 1;
								// On the 200th counted tick, ticks equals waitTicks and run
								// executes.
								if (this.ticks >= this.waitTicks)
									run();
							}
						}

						// Resets base attack damage to 4 for a player who had the insect bonus and
						// no longer wears the helmet, wherever it went, once no other mark helmet's
						// bonus is left.
						private void run() {
							// The check uses the entity captured from the enclosing call,
							// evaluated 200 ticks after scheduling: it must be a player, the HEAD
							// slot must not hold the insect helmet, the insect tag must be present
							// and the stream test must find no slayermarks. tag.
							if (entity instanceof PlayerEntity && ((PlayerEntity) entity).func_184582_a(EquipmentSlotType.HEAD).func_77973_b() != InsectmarkItem.helmet
									&& entity.func_184197_b("slayermarks.insectmark") && entity.func_184216_O().stream().noneMatch(tag -> tag.startsWith("slayermarks."))) {
								// The same server-side guard as the bonus command, so the reset
								// never runs on a client world or without a server.
								if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
									entity.field_70170_p.func_73046_m().func_195571_aL()
											.func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4), ("attribute @s minecraft:generic.attack_damage base set 4"));
								}
							}
							// The listener removes itself after its single attempt whether or not
							// the command ran; without this it would call run on every later
							// server tick.
							MinecraftForge.EVENT_BUS.unregister(this);
						}
					}.start(world, 200);
				}
			}
		}
	}

	/**
	 * Forge raises player ticks on both logical sides, and only the END phase is passed on, giving
	 * one executeProcedure call per player per tick per side.
	 */
	@SubscribeEvent
	public void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			Entity entity = event.player;
			World world = entity.field_70170_p;
			double x = entity.func_226277_ct_();
			double y = entity.func_226278_cu_();
			double z = entity.func_226281_cx_();
			// A fresh map is built per tick; the coordinates and event are included, but
			// executeProcedure only reads entity and world.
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
