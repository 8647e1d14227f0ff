/*
 * Raises a marked player's base attack damage to 25 while the water mark helmet is worn, and puts
 * it back to 4 some time after the helmet comes off. At the end of every player tick, onPlayerTick
 * packs the player and its world into a map and calls executeProcedure. On the server, with the
 * slayermarks:marked_slayer advancement done and WatermarkItem.helmet in the head slot, the player
 * gets the slayermarks.watermark tag and an attribute command runs. Otherwise, on the server with
 * the helmet off, a one-shot listener waits 200 server ticks before deciding on the reset. Entity
 * tags are the only state shared between applying and resetting, and the wind procedure tags with
 * the same slayermarks. prefix.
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
import net.mcreator.slayermarks.item.WatermarkItem;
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
public class WatermarkHelmetTickEventProcedure extends SlayermarksModElements.ModElement {
	/**
	 * Registration on the Forge event bus is what delivers player ticks to onPlayerTick; without
	 * it, neither the bonus nor any reset would ever happen.
	 */
	public WatermarkHelmetTickEventProcedure(SlayermarksModElements instance) {
		// 46 is this element's sort order; the wind procedure passes 44.
		super(instance, 46);
		MinecraftForge.EVENT_BUS.register(this);
	}

	/**
	 * At most one of two paths runs per call: apply the bonus, or queue a delayed reset. It
	 * returns nothing, and its effects are the tag, the attribute command and a listener on the
	 * event bus.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("entity") == null) {
			// Only a missing key is logged; a key that is present with a null value returns
			// silently.
			if (!dependencies.containsKey("entity"))
				SlayermarksMod.LOGGER.warn("Failed to load dependency entity for procedure WatermarkHelmetTickEvent!");
			return;
		}
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				SlayermarksMod.LOGGER.warn("Failed to load dependency world for procedure WatermarkHelmetTickEvent!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		// The casts trust the map: onPlayerTick stores the player entity and its World, which is
		// an IWorld.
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
						.func_77973_b() == new ItemStack(WatermarkItem.helmet, (int) (1)).func_77973_b()) {
			// An OR of inequalities passes as soon as one holds. With the water helmet on, the
			// first test against LovemarkItem.helmet decides it whenever the two are different
			// items, and the rest are not evaluated.
			if ((((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3)) : ItemStack.field_190927_a)
					.func_77973_b() != new ItemStack(LovemarkItem.helmet, (int) (1)).func_77973_b())
					|| (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3)) : ItemStack.field_190927_a)
							.func_77973_b() != new ItemStack(InsectmarkItem.helmet, (int) (1)).func_77973_b())
					|| (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3)) : ItemStack.field_190927_a)
							.func_77973_b() != new ItemStack(FiremarkItem.helmet, (int) (1)).func_77973_b())
					|| (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3)) : ItemStack.field_190927_a)
							.func_77973_b() != new ItemStack(SnakemarkItem.helmet, (int) (1)).func_77973_b())
					|| (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3)) : ItemStack.field_190927_a)
							.func_77973_b() != new ItemStack(SunmarkItem.helmet, (int) (1)).func_77973_b())
					|| (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3)) : ItemStack.field_190927_a)
							.func_77973_b() != new ItemStack(ThundermarkItem.helmet, (int) (1)).func_77973_b())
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
					// The command runs every tick while the conditions hold, so the base value is
					// set again each tick rather than once.
					// Tags the player as having the water bonus, which the delayed reset ends.
					entity.func_184211_a("slayermarks.watermark");
					// The command source is the player's own, so @s targets that player. The
					// server lookup is checked for null before its command manager is used.
					if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
						entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4),
								("attribute @s minecraft:generic.attack_damage base set 25"));
					}
				}
			}
		} else {
			// This branch is also reached when the water helmet is worn but the advancement is
			// missing. In that case no reset is scheduled, nor on the client, which has no server
			// ticks to end it.
			if (!entity.field_70170_p.field_72995_K && (entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.func_220318_a(EquipmentSlotType.Group.ARMOR, 3)) : ItemStack.field_190927_a)
					.func_77973_b() != new ItemStack(WatermarkItem.helmet, (int) (1)).func_77973_b()) {
				// Each player tick that reaches this branch starts another such task, so a player
				// who stays without the helmet gets a new one every tick, each with its own
				// counter. The first to expire with the helmet still off and the tag present
				// removes the tag. Later ones find no tag and only unregister.
				new Object() {
					private int ticks = 0;
					// The int counter is compared against this float, so a delay of 200 is met on
					// the 200th counted tick.
					private float waitTicks;
					private IWorld world;

					public void start(IWorld world, int waitTicks) {
						this.waitTicks = waitTicks;
						MinecraftForge.EVENT_BUS.register(this);
						this.world = world;
					}

					@SubscribeEvent
					public void tick(TickEvent.ServerTickEvent event) {
						// A server tick fires both START and END; counting only END gives one step
						// per tick, so 200 steps are about 10 seconds at the normal 20 ticks per
						// second.
						if (event.phase == TickEvent.Phase.END) {
							this.ticks += 1;
							if (this.ticks >= this.waitTicks)
								run();
						}
					}

					// Removal of the watermark tag sits in the && chain after the player and
					// helmet tests, so it only happens with the helmet off. It comes before the
					// prefix scan, so this tag no longer blocks the reset. Example: a player who
					// swaps to the wind helmet loses the watermark tag here but keeps
					// slayermarks.windmark, so no reset to 4 happens.
					private void run() {
						// The reset to 4 happens for a player who had the water bonus and no longer
						// wears the helmet when the delay ends, wherever it went, once no other mark
						// helmet's bonus is left. It uses the entity captured when the task was
						// created.
						if (entity instanceof PlayerEntity && ((PlayerEntity) entity).func_184582_a(EquipmentSlotType.HEAD).func_77973_b() != WatermarkItem.helmet
								&& entity.func_184197_b("slayermarks.watermark") && entity.func_184216_O().stream().noneMatch(tag -> tag.startsWith("slayermarks."))) {
							{
								if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
									entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4),
											("attribute @s minecraft:generic.attack_damage base set 4"));
								}
							}
						}
						// Unregistering unconditionally makes the task one-shot; left registered,
						// its counter would stay at or above 200 and run would repeat every server
						// tick.
						MinecraftForge.EVENT_BUS.unregister(this);
					}
				}.start(world, 200);
			}
		}
	}

	@SubscribeEvent
	public void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Player ticks arrive in START and END phases and on both logical sides. Filtering to END
		// runs the procedure once per player per tick, and executeProcedure does its own server
		// checks.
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
