// Stand-in for Minecraft 1.16's ServerPlayerEntity: a player on a server, with its advancements.
package net.minecraft.entity.player;

import net.minecraft.advancements.PlayerAdvancements;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.server.ServerWorld;

public class ServerPlayerEntity extends PlayerEntity {
	public final MinecraftServer server;
	/** server */
	public final MinecraftServer field_71133_b;
	/**
	 * Starts empty here; Minecraft takes it from the player list, with saved progress.
	 */
	private final PlayerAdvancements advancements = new PlayerAdvancements();

	public ServerPlayerEntity(MinecraftServer server, ServerWorld world) {
		super(world);
		this.server = server;
		this.field_71133_b = server;
	}

	public PlayerAdvancements getAdvancements() {
		return advancements;
	}

	/** getAdvancements */
	public PlayerAdvancements func_192039_O() {
		return getAdvancements();
	}
}
