// Stand-in for Minecraft 1.16's CommandSource: who runs a command, at what permission level, and
// whether its feedback is shown.
package net.minecraft.command;

import net.minecraft.entity.Entity;

public class CommandSource {
	final Entity entity;
	final int permissionLevel;
	final boolean feedbackDisabled;

	public CommandSource(Entity entity, int permissionLevel, boolean feedbackDisabled) {
		this.entity = entity;
		this.permissionLevel = permissionLevel;
		this.feedbackDisabled = feedbackDisabled;
	}

	public CommandSource withPermissionLevel(int level) {
		return new CommandSource(entity, level, feedbackDisabled);
	}

	/** withPermissionLevel */
	public CommandSource func_197033_a(int level) {
		return withPermissionLevel(level);
	}

	public CommandSource withFeedbackDisabled() {
		return new CommandSource(entity, permissionLevel, true);
	}

	/** withFeedbackDisabled */
	public CommandSource func_197031_a() {
		return withFeedbackDisabled();
	}
}
