/*
 * Keeps a marked player's bonus in place while the Mistmark helmet is on their head, and otherwise
 * queues a delayed reset for them. Each end-of-tick player event becomes a dependency map handed
 * to executeProcedure. That method either tags the player with slayermarks.mistmark and sends an
 * attribute command, or registers an anonymous listener that later removes that tag and sets the
 * base value. The reset only applies once no tag starting with slayermarks. is left, so it also
 * waits on the Lovemark procedure's tag. The two procedures' resets write different base values.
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

/**
 * Same pattern as the Lovemark element, keyed on the Mistmark helmet: base attack damage is set to
 * 25 while worn, and set to 1 after a one-second delay once the helmet comes off.
 */
@SlayermarksModElements.ModElement.Tag
public class MistmarkHelmetTickEventProcedure extends SlayermarksModElements.ModElement {
	public MistmarkHelmetTickEventProcedure(SlayermarksModElements instance) {
		super(instance, 45);
		// Each mark procedure registers its own instance, so for one player both this and the
		// Lovemark element run on every end-of-tick event.
		MinecraftForge.EVENT_BUS.register(this);
	}

	@SubscribeEvent
	public void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// PlayerTickEvent also fires for client players, so this runs there too. executeProcedure
		// changes nothing for them, because they fail the server-player test and the reset is
		// gated on isRemote.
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

	/**
	 * Returns early when entity or world is missing or null, before any cast, so a partial map
	 * costs at most a log line.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				SlayermarksMod.LOGGER.warn("Failed to load dependency entity for procedure MistmarkHelmetTickEvent!");
			return;
		}
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				SlayermarksMod.LOGGER.warn("Failed to load dependency world for procedure MistmarkHelmetTickEvent!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		IWorld world = (IWorld) dependencies.get("world");
		// A player without the advancement who wears the helmet drops to the else branch, whose
		// head check then skips the reset too, so nothing changes for them.
		if (entity instanceof ServerPlayerEntity && ((ServerPlayerEntity) entity).field_70170_p instanceof ServerWorld && (((ServerPlayerEntity) entity).func_192039_O()
				.func_192747_a(((ServerPlayerEntity) entity).field_71133_b.func_191949_aK().func_192778_a(new ResourceLocation("slayermarks:marked_slayer")))
				.func_192105_a())
				&& (entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
						.func_77973_b() == new ItemStack(MistmarkItem.helmet, (int) (1)).func_77973_b()) {
			// The listed helmets start with Lovemark. Since the Mistmark helmet is on the head
			// here, that first negated comparison already passes unless both helmets are one item.
			if (!((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
					.func_77973_b() == new ItemStack(LovemarkItem.helmet, (int) (1)).func_77973_b())
					|| !((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
					.func_77973_b() == new ItemStack(InsectmarkItem.helmet, (int) (1)).func_77973_b())
					|| !((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
					.func_77973_b() == new ItemStack(FiremarkItem.helmet, (int) (1)).func_77973_b())
					|| !((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
					.func_77973_b() == new ItemStack(SnakemarkItem.helmet, (int) (1)).func_77973_b())
					|| !((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
					.func_77973_b() == new ItemStack(SunmarkItem.helmet, (int) (1)).func_77973_b())
					|| !((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
					.func_77973_b() == new ItemStack(ThundermarkItem.helmet, (int) (1)).func_77973_b())
					|| !((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
					.func_77973_b() == new ItemStack(StonemarkItem.helmet, (int) (1)).func_77973_b())
					|| !((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
					.func_77973_b() == new ItemStack(FlowermarkItem.helmet, (int) (1)).func_77973_b())
					|| !((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
					.func_77973_b() == new ItemStack(BamboomarkItem.helmet, (int) (1)).func_77973_b())
					|| !((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
					.func_77973_b() == new ItemStack(GoldenmarkItem.helmet, (int) (1)).func_77973_b())
					|| !((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
					.func_77973_b() == new ItemStack(SoundmarkItem.helmet, (int) (1)).func_77973_b())
					|| !((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
					.func_77973_b() == new ItemStack(CherrymarkItem.helmet, (int) (1)).func_77973_b())
					|| !((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
					.func_77973_b() == new ItemStack(MoonmarkItem.helmet, (int) (1)).func_77973_b())
					|| !((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
					.func_77973_b() == new ItemStack(WindmarkItem.helmet, (int) (1)).func_77973_b())) {
				{
					// Tags the player as having the Mistmark bonus, which the delayed reset ends.
					entity.func_184211_a("slayermarks.mistmark");
					// The raise is sent again on every tick, so any other command that lowers the
					// base value is overwritten on the next player tick while the helmet stays on.
					if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
						entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								entity.func_195051_bN().func_197031_a().func_197033_a(4),
								"attribute @s minecraft:generic.attack_damage base set 25");
					}
				}
			}
		} else {
			// Runs on the server, where server ticks end it, on every tick the outer test fails and
			// the Mistmark helmet is not worn, each time queuing a new delayed reset.
			if (!entity.field_70170_p.field_72995_K && !((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
					.func_77973_b() == new ItemStack(MistmarkItem.helmet, (int) (1)).func_77973_b())) {
				// Resets the attack damage after a delay once the helmet is off
				new Object() {
					// Counts server tick ends, not player ticks, so the delay does not depend on
					// how many players are online.
					private int ticks = 0;
					// Holds the int 20 passed to start; the int counter is widened to float for
					// the comparison, which is exact at these sizes.
					private float waitTicks;
					private IWorld world;

					public void start(IWorld world, int waitTicks) {
						this.waitTicks = waitTicks;
						MinecraftForge.EVENT_BUS.register(this);
						this.world = world;
					}

					@SubscribeEvent
					public void tick(TickEvent.ServerTickEvent event) {
						if (event.phase == TickEvent.Phase.END) {
							this.ticks += 1;
							if (this.ticks >= this.waitTicks)
								run();
						}
					}

					// Worked trace: the Mistmark helmet is worn for at least 20 ticks and removed
					// at tick T. The task queued at T reaches 20 counts first, removes
					// slayermarks.mistmark and, if no slayermarks. tag remains, sets damage to 1.
					// Tasks from T+1 to T+19 find the tag gone. A task queued just before the
					// helmet went on can fire sooner if the helmet is worn for under 20 ticks.
					private void run() {
						// Sets base damage to 1 for a player who had the Mistmark bonus and no
						// longer wears the helmet, wherever it went, once no other mark helmet's
						// bonus is left.
						if ((entity instanceof PlayerEntity && ((PlayerEntity) entity).func_184582_a(EquipmentSlotType.HEAD).func_77973_b() != MistmarkItem.helmet
								&& entity.func_184197_b("slayermarks.mistmark") && entity.func_184216_O().stream().noneMatch(tag -> tag.startsWith("slayermarks.")))) {
							{
								// Swap example: Mistmark is worn, then Lovemark is put on at tick
								// T. The Mistmark task queued at T fires at T+20 while
								// slayermarks.lovemark is present, so it drops the mist tag
								// without writing 1. Base damage stays at 25, and the later
								// Lovemark reset writes 4, not 1.
								if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
									entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
											entity.func_195051_bN().func_197031_a().func_197033_a(4),
											"attribute @s minecraft:generic.attack_damage base set 1");
								}
							}
						}
						// Unregistering ends the task even when the condition failed, so this task
						// does not retry a reset that another tag blocked. Only later-queued tasks
						// can try again, and they need the mist tag, which is already removed.
						MinecraftForge.EVENT_BUS.unregister(this);
					}
				}.start(world, 20);
			}
		}
	}
}
