// Stand-in for Minecraft 1.16's ServerWorld: a server-side world and the players in it.
package net.minecraft.world.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;

public class ServerWorld extends World {
	private final MinecraftServer server;
	private final List<ServerPlayerEntity> players = new ArrayList<>();

	public ServerWorld(MinecraftServer server) {
		super(false);
		this.server = server;
	}

	@Override
	public MinecraftServer getServer() {
		return server;
	}

	public List<ServerPlayerEntity> getPlayers() {
		return players;
	}

	/**
	 * This only lists the player; Minecraft's addNewPlayer also adds it to the world as an entity.
	 */
	public void addNewPlayer(ServerPlayerEntity player) {
		players.add(player);
	}

	public void removePlayer(ServerPlayerEntity player) {
		players.remove(player);
	}
}
