// Stand-in for Minecraft 1.16's Entity. Declares both the SRG and the MCP names that the mod calls.
package net.minecraft.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.command.CommandSource;
import net.minecraft.world.World;

public abstract class Entity {
	public final World world;
	/** world */
	public final World field_70170_p;
	protected double posX;
	protected double posY;
	protected double posZ;
	private final Set<String> tags = new HashSet<>();

	protected Entity(World world) {
		this.world = world;
		this.field_70170_p = world;
	}

	public double getPosX() {
		return posX;
	}

	public double getPosY() {
		return posY;
	}

	public double getPosZ() {
		return posZ;
	}

	/** getPosX */
	public double func_226277_ct_() {
		return getPosX();
	}

	/** getPosY */
	public double func_226278_cu_() {
		return getPosY();
	}

	/** getPosZ */
	public double func_226281_cx_() {
		return getPosZ();
	}

	/** A command source that runs as this entity, at permission level 0 with feedback on. */
	public CommandSource getCommandSource() {
		// Level 0 for every entity here, players included; in Minecraft a player's level follows
		// operator status.
		return new CommandSource(this, 0, false);
	}

	/** getCommandSource */
	public CommandSource func_195051_bN() {
		return getCommandSource();
	}

	/** The entity's scoreboard tags. */
	public Set<String> getTags() {
		return tags;
	}

	/** getTags */
	public Set<String> func_184216_O() {
		return getTags();
	}

	/** Adds the tag; false if the entity already has it. */
	public boolean addTag(String tag) {
		return tags.add(tag);
	}

	/** addTag */
	public boolean func_184211_a(String tag) {
		return addTag(tag);
	}

	/** Removes the tag; false if the entity did not have it. */
	public boolean removeTag(String tag) {
		return tags.remove(tag);
	}

	/** removeTag */
	public boolean func_184197_b(String tag) {
		return removeTag(tag);
	}
}
