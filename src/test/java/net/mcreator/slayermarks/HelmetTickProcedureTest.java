/*
 * Checks, by ticking a server whose players wear mark helmets, that the helmet tick procedures
 * raise a marked player's base attack damage and reset it some ticks after the helmet comes off.
 * Most tests make players through join, advance the shared server with tick, and read the attack
 * damage base value. A new server is built before each test, while the mod is loaded once for the
 * class. Two tests work outside the server: one ticks a client-side player and counts event bus
 * listeners, and the other calls each procedure's executeProcedure by reflection and captures the
 * mod logger's warnings.
 */
package net.mcreator.slayermarks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HelmetTickProcedureTest {
	/**
	 * The attribute read in every check; a player starts at 1.0, and the tests expect 25 while the
	 * bonus holds, then 4.0, or 1.0 for Mistmark, after a reset.
	 */
	private static final ResourceLocation ATTACK_DAMAGE = new ResourceLocation("generic.attack_damage");
	/** The marks with a helmet tick procedure: all but Sunmark and Thundermark. */
	private static final List<String> MARKS_WITH_PROCEDURE = Arrays.asList("bamboo", "cherry", "fire", "flower", "golden", "insect", "love",
			"mist", "moon", "snake", "sound", "stone", "water", "wind");
	/**
	 * Rebuilt before each test by startServer, so players added to the overworld by one test are
	 * gone in the next.
	 */
	private MinecraftServer server;

	@BeforeAll
	static void load() throws Exception {
		// LoadedMod loads the mod at most once, because both test classes call this.
		LoadedMod.load();
	}

	@BeforeEach
	void startServer() {
		server = new MinecraftServer();
	}

	/**
	 * Adds the player to the overworld; when marked is true, it grants the "marked" criterion of
	 * slayermarks:marked_slayer, as read from the mod's data folder. The helmet is in the head
	 * slot before any tick.
	 */
	private ServerPlayerEntity join(boolean marked, Item helmet) {
		ServerPlayerEntity player = new ServerPlayerEntity(server, server.getOverworld());
		server.getOverworld().addNewPlayer(player);
		if (marked) {
			Advancement markedSlayer = server.getAdvancementManager().getAdvancement(new ResourceLocation("slayermarks:marked_slayer"));
			player.getAdvancements().grantCriterion(markedSlayer, "marked");
		}
		player.setItemStackToSlot(EquipmentSlotType.HEAD, new ItemStack(helmet, 1));
		return player;
	}

	/** Takes the helmet off into the player's first inventory slot. */
	private void carryTheHelmet(ServerPlayerEntity player) {
		// The head stack is copied to slot 0 before the head is emptied, so the player still
		// carries the helmet; this differs from throwing it away, which is tested separately.
		player.inventory.mainInventory.set(0, player.getItemStackFromSlot(EquipmentSlotType.HEAD));
		player.setItemStackToSlot(EquipmentSlotType.HEAD, ItemStack.EMPTY);
	}

	/**
	 * Each call is one server tick, and the reset tests count these calls exactly.
	 */
	private void tick(int ticks) {
		for (int tick = 0; tick < ticks; tick++)
			server.tick();
	}

	@Test
	void aMarkedPlayerWearingAHelmetWithAProcedureHasBaseAttackDamage25AfterOneTick() throws Exception {
		// Each player is removed after its check, so only one marked player is in the world at a
		// time.
		for (String mark : MARKS_WITH_PROCEDURE) {
			ServerPlayerEntity player = join(true, LoadedMod.helmet(mark));
			tick(1);
			assertEquals(25.0, player.getBaseAttributeValue(ATTACK_DAMAGE), mark);
			server.getOverworld().removePlayer(player);
		}
	}

	@Test
	void noBonusWhenUnmarkedNorForTheSunmarkAndThundermarkHelmets() throws Exception {
		ServerPlayerEntity unmarked = join(false, LoadedMod.helmet("flower"));
		ServerPlayerEntity sunmark = join(true, LoadedMod.helmet("sun"));
		ServerPlayerEntity thundermark = join(true, LoadedMod.helmet("thunder"));
		tick(1);
		assertEquals(1.0, unmarked.getBaseAttributeValue(ATTACK_DAMAGE));
		assertEquals(1.0, sunmark.getBaseAttributeValue(ATTACK_DAMAGE));
		assertEquals(1.0, thundermark.getBaseAttributeValue(ATTACK_DAMAGE));
	}

	@Test
	void theResetComesAtThe200thServerTickAfterTheHelmetComesOffWhileItIsCarried() throws Exception {
		Map<String, ServerPlayerEntity> players = new LinkedHashMap<>();
		for (String mark : MARKS_WITH_PROCEDURE)
			players.put(mark, join(true, LoadedMod.helmet(mark)));
		// This first tick gives every player the bonus; the helmets come off right after tick 1.
		tick(1);
		players.values().forEach(this::carryTheHelmet);
		// Mistmark is checked on its own because its reset comes 20 ticks after removal, not 200,
		// and brings it to 1.0: tick 20 still shows 25 and tick 21 shows 1.0. For the others, tick
		// 200 shows 25 and tick 201 shows 4.0.
		ServerPlayerEntity mistmark = players.remove("mist");
		tick(19);
		assertEquals(25.0, mistmark.getBaseAttributeValue(ATTACK_DAMAGE));
		tick(1);
		assertEquals(1.0, mistmark.getBaseAttributeValue(ATTACK_DAMAGE));
		tick(179);
		for (Map.Entry<String, ServerPlayerEntity> player : players.entrySet())
			assertEquals(25.0, player.getValue().getBaseAttributeValue(ATTACK_DAMAGE), player.getKey());
		tick(1);
		for (Map.Entry<String, ServerPlayerEntity> player : players.entrySet())
			assertEquals(4.0, player.getValue().getBaseAttributeValue(ATTACK_DAMAGE), player.getKey());
	}

	@Test
	void theResetComesAlsoWhenTheHelmetWasThrownAway() throws Exception {
		Map<String, ServerPlayerEntity> players = new LinkedHashMap<>();
		for (String mark : MARKS_WITH_PROCEDURE)
			players.put(mark, join(true, LoadedMod.helmet(mark)));
		tick(1);
		for (ServerPlayerEntity player : players.values())
			player.setItemStackToSlot(EquipmentSlotType.HEAD, ItemStack.EMPTY);
		// With the helmets gone after tick 1, 200 more ticks reach tick 201, which is past
		// Mistmark's reset at 21 and at the others' reset.
		tick(200);
		for (Map.Entry<String, ServerPlayerEntity> player : players.entrySet())
			assertEquals(player.getKey().equals("mist") ? 1.0 : 4.0, player.getValue().getBaseAttributeValue(ATTACK_DAMAGE), player.getKey());
	}

	@Test
	void noResetWhileTheHelmetIsWornAgainNorWhileAnotherMarkHelmetWithABonusTookItsPlace() throws Exception {
		Map<String, ServerPlayerEntity> wornAgain = new LinkedHashMap<>();
		Map<String, ServerPlayerEntity> replaced = new LinkedHashMap<>();
		for (String mark : MARKS_WITH_PROCEDURE) {
			wornAgain.put(mark, join(true, LoadedMod.helmet(mark)));
			replaced.put(mark, join(true, LoadedMod.helmet(mark)));
		}
		tick(1);
		wornAgain.values().forEach(this::carryTheHelmet);
		// Each helmet is replaced by the next mark's helmet, and the modulo wraps the last mark
		// (wind) back to the first (bamboo), so every replacement also has a procedure.
		for (int mark = 0; mark < MARKS_WITH_PROCEDURE.size(); mark++) {
			ServerPlayerEntity player = replaced.get(MARKS_WITH_PROCEDURE.get(mark));
			carryTheHelmet(player);
			player.setItemStackToSlot(EquipmentSlotType.HEAD, new ItemStack(LoadedMod.helmet(MARKS_WITH_PROCEDURE.get((mark + 1) % MARKS_WITH_PROCEDURE.size())), 1));
		}
		// At tick 11 the wornAgain helmets go back on from slot 0, and slot 0 is cleared so the
		// helmet is not also carried.
		tick(10);
		for (ServerPlayerEntity player : wornAgain.values()) {
			player.setItemStackToSlot(EquipmentSlotType.HEAD, player.inventory.mainInventory.get(0));
			player.inventory.mainInventory.set(0, ItemStack.EMPTY);
		}
		// The first resets that were queued after the helmets came off come due at tick 21 for
		// Mistmark and at tick 201 for the others.
		tick(10);
		// Tick 21 has run, so Mistmark's queued reset was due and must have left the bonus in
		// place for both players.
		assertEquals(25.0, wornAgain.get("mist").getBaseAttributeValue(ATTACK_DAMAGE));
		assertEquals(25.0, replaced.get("mist").getBaseAttributeValue(ATTACK_DAMAGE));
		// This reaches tick 201, when the other marks' first queued resets come due.
		tick(180);
		for (String mark : MARKS_WITH_PROCEDURE) {
			assertEquals(25.0, wornAgain.get(mark).getBaseAttributeValue(ATTACK_DAMAGE), mark);
			assertEquals(25.0, replaced.get(mark).getBaseAttributeValue(ATTACK_DAMAGE), mark);
		}
	}

	@Test
	void noResetForAPlayerWhoNeverHadTheBonus() throws Exception {
		Map<String, ServerPlayerEntity> players = new LinkedHashMap<>();
		for (String mark : MARKS_WITH_PROCEDURE) {
			// Unmarked, and with the helmet moved off before the first tick, no tick ever sees
			// these players wearing it with the criterion.
			ServerPlayerEntity player = join(false, LoadedMod.helmet(mark));
			carryTheHelmet(player);
			players.put(mark, player);
		}
		tick(200);
		for (Map.Entry<String, ServerPlayerEntity> player : players.entrySet())
			assertEquals(1.0, player.getValue().getBaseAttributeValue(ATTACK_DAMAGE), player.getKey());
	}

	@Test
	void aClientSidePlayerWithoutTheHelmetQueuesNoReset() throws Exception {
		// Built on World(true) with a null server; PlayerEntity is abstract, hence the empty
		// anonymous subclass. The player wears nothing, so its tick only posts the two
		// PlayerTickEvents.
		PlayerEntity player = new PlayerEntity(new World(true) {
			@Override
			public MinecraftServer getServer() {
				return null;
			}
		}) {
		};
		// The stand-in bus keeps its listeners by the object that registered them.
		Field byTarget = EventBus.class.getDeclaredField("byTarget");
		byTarget.setAccessible(true);
		Map<?, ?> listeners = (Map<?, ?>) byTarget.get(MinecraftForge.EVENT_BUS);
		// The test treats any object newly registered on the bus during the tick as a queued
		// reset, so the count must not change.
		int registered = listeners.size();
		player.tick();
		assertEquals(registered, listeners.size());
	}

	@Test
	void executeProcedureWarnsOfAnAbsentEntityKeyButNotOfANullOne() throws Exception {
		List<String> warnings = new ArrayList<>();
		// Records the formatted message of every event that the logger passes to it; the filter is
		// null, so no event is filtered out.
		AbstractAppender appender = new AbstractAppender("warnings", null, null, true, Property.EMPTY_ARRAY) {
			@Override
			public void append(LogEvent event) {
				warnings.add(event.getMessage().getFormattedMessage());
			}
		};
		appender.start();
		// The cast requires LOGGER to be a Log4j core Logger, the class that accepts appenders.
		Logger logger = (Logger) SlayermarksMod.LOGGER;
		logger.addAppender(appender);
		try {
			for (String mark : MARKS_WITH_PROCEDURE) {
				// For example, "fire" gives FiremarkHelmetTickEvent, and the class is then
				// FiremarkHelmetTickEventProcedure.
				String procedure = Character.toUpperCase(mark.charAt(0)) + mark.substring(1) + "markHelmetTickEvent";
				Method executeProcedure = Class.forName("net.mcreator.slayermarks.procedures." + procedure + "Procedure").getMethod("executeProcedure", Map.class);
				Map<String, Object> dependencies = new HashMap<>();
				dependencies.put("world", server.getOverworld());
				// An entity key with a null value must log nothing, while a missing key must log
				// exactly one warning that names the procedure.
				dependencies.put("entity", null);
				executeProcedure.invoke(null, dependencies);
				assertEquals(Collections.emptyList(), warnings, procedure);
				dependencies.remove("entity");
				executeProcedure.invoke(null, dependencies);
				assertEquals(Collections.singletonList("Failed to load dependency entity for procedure " + procedure + "!"), warnings);
				warnings.clear();
			}
		} finally {
			// Removed in finally so that a failed assertion does not leave the appender on the
			// shared logger.
			logger.removeAppender(appender);
		}
	}
}
