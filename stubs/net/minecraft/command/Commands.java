// Stand-in for Minecraft 1.16's command manager. It knows one command, the one the mod runs:
// "attribute <target> <attribute> base set <value>", with @s as the only target, at permission
// level 2 or higher. Any other command is unknown: it is logged and gives 0.
package net.minecraft.command;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Commands {
	private static final Logger LOGGER = LogManager.getLogger();

	/** Runs the command as the source; gives 1 on success and 0 on failure. */
	public int handleCommand(CommandSource source, String command) {
		String[] args = command.trim().replaceFirst("^/", "").split("\\s+");
		if (args.length != 6 || !args[0].equals("attribute") || !args[3].equals("base") || !args[4].equals("set")
				|| source.permissionLevel < 2) {
			LOGGER.error("Unknown or incomplete command: {}", command);
			return 0;
		}
		if (!args[1].equals("@s") || !(source.entity instanceof LivingEntity)) {
			LOGGER.error("No entity was found for {}", command);
			return 0;
		}
		LivingEntity entity = (LivingEntity) source.entity;
		ResourceLocation attribute = new ResourceLocation(args[2]);
		if (entity.getBaseAttributeValue(attribute) == null) {
			LOGGER.error("Entity {} has no attribute {}", entity, attribute);
			return 0;
		}
		double value;
		try {
			value = Double.parseDouble(args[5]);
		} catch (NumberFormatException e) {
			LOGGER.error("Invalid double '{}' in {}", args[5], command);
			return 0;
		}
		entity.setBaseAttributeValue(attribute, value);
		if (!source.feedbackDisabled)
			LOGGER.info("Set base value for attribute {} for entity {} to {}", attribute, entity, value);
		return 1;
	}

	/** handleCommand */
	public int func_197059_a(CommandSource source, String command) {
		return handleCommand(source, command);
	}
}
