// Stand-in for Minecraft 1.16's MinecraftServer: one world, its commands and advancements, and the
// tick loop: ServerTickEvent START, each player's tick, ServerTickEvent END.
package net.minecraft.server;

import java.util.ArrayList;

import net.minecraft.advancements.AdvancementManager;
import net.minecraft.command.Commands;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
	/**
	 * One world only, which getOverworld returns; Minecraft's server keeps a world for each
	 * dimension.
	 */
	private final ServerWorld world = new ServerWorld(this);
	private final Commands commandManager = new Commands();
	private final AdvancementManager advancementManager = new AdvancementManager();

	public ServerWorld getOverworld() {
		return world;
	}

	public Commands getCommandManager() {
		return commandManager;
	}

	/** getCommandManager */
	public Commands func_195571_aL() {
		return getCommandManager();
	}

	public AdvancementManager getAdvancementManager() {
		return advancementManager;
	}

	/** getAdvancementManager */
	public AdvancementManager func_191949_aK() {
		return getAdvancementManager();
	}

	/**
	 * Between the two events only the players are ticked; Minecraft's tick also runs each world.
	 */
	public void tick() {
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
		for (ServerPlayerEntity player : new ArrayList<>(world.getPlayers()))
			player.tick();
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
	}
}
