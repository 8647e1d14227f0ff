// Stand-in for Minecraft 1.16's AdvancementManager: the advancements that the loaded mods define
// in data/<namespace>/advancements/<path>.json, read from each mod file when the server starts.
package net.minecraft.advancements;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.ModList;

public class AdvancementManager {
	private final Map<ResourceLocation, Advancement> advancements = new HashMap<>();

	/**
	 * Reads only the criteria names of the advancement files in the loaded mods' data folders,
	 * once, at construction; Minecraft also loads vanilla and data pack advancements and reloads
	 * them.
	 */
	public AdvancementManager() {
		for (Path root : ModList.get().getModFileRoots()) {
			Path data = root.resolve("data");
			if (!Files.isDirectory(data))
				continue;
			try (Stream<Path> files = Files.walk(data)) {
				for (Iterator<Path> it = files.filter(file -> file.toString().endsWith(".json")).iterator(); it.hasNext();) {
					Path file = it.next();
					Path relative = data.relativize(file);
					if (relative.getNameCount() < 3 || !relative.getName(1).toString().equals("advancements"))
						continue;
					String path = relative.subpath(2, relative.getNameCount()).toString().replace(File.separatorChar, '/');
					ResourceLocation id = new ResourceLocation(relative.getName(0).toString(), path.substring(0, path.length() - ".json".length()));
					try (Reader reader = Files.newBufferedReader(file)) {
						JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
						advancements.put(id, new Advancement(json.getAsJsonObject("criteria").keySet()));
					}
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	/** The advancement with this id, or null if no loaded mod defines one. */
	public Advancement getAdvancement(ResourceLocation id) {
		return advancements.get(id);
	}

	/** getAdvancement */
	public Advancement func_192778_a(ResourceLocation id) {
		return getAdvancement(id);
	}
}
