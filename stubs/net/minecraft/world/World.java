// Stand-in for Minecraft 1.16's World. Declares both the SRG and the MCP names that the mod calls.
package net.minecraft.world;

import net.minecraft.server.MinecraftServer;

public abstract class World implements IWorld {
	/** isRemote: true on the client side. */
	public final boolean field_72995_K;

	protected World(boolean isRemote) {
		this.field_72995_K = isRemote;
	}

	public boolean isRemote() {
		return field_72995_K;
	}

	/** The server that runs this world, or null on the client. */
	public abstract MinecraftServer getServer();

	/** getServer */
	public MinecraftServer func_73046_m() {
		return getServer();
	}
}
