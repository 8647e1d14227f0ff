package net.mcreator.slayermarks;

import java.util.Arrays;
import java.util.List;

import net.minecraft.item.Item;
import net.minecraftforge.fml.ModLoader;

/**
 * Loads the mod through the stand-in loader once per test run, as the host does when it starts.
 */
final class LoadedMod {
	static final List<String> MARKS = Arrays.asList("bamboo", "cherry", "fire", "flower", "golden", "insect", "love", "mist", "moon",
			"snake", "sound", "stone", "sun", "thunder", "water", "wind");
	private static boolean loaded;

	/**
	 * Both test classes call this, and the flag makes the mods load once per run. If loadMods
	 * throws, the flag stays false and the next call tries again.
	 */
	static synchronized void load() throws Exception {
		if (!loaded)
			ModLoader.loadMods();
		loaded = true;
	}

	/** The helmet holder of the mark's item class, e.g. FlowermarkItem.helmet for "flower". */
	static Item helmet(String mark) throws ReflectiveOperationException {
		String item = "net.mcreator.slayermarks.item." + Character.toUpperCase(mark.charAt(0)) + mark.substring(1) + "markItem";
		return (Item) Class.forName(item).getField("helmet").get(null);
	}
}
