// Stand-in for Forge's ModList: the loaded mod files, where they lie and what their scan found.
package net.minecraftforge.fml;

import java.nio.file.Path;
import java.util.List;

import net.minecraftforge.forgespi.language.ModFileScanData;

public class ModList {
	private static ModList instance;
	private final List<Path> modFileRoots;
	private final List<ModFileScanData> scanData;

	ModList(List<Path> modFileRoots, List<ModFileScanData> scanData) {
		this.modFileRoots = modFileRoots;
		this.scanData = scanData;
		instance = this;
	}

	public static ModList get() {
		return instance;
	}

	public List<ModFileScanData> getAllScanData() {
		return scanData;
	}

	/** The folder that holds each mod file's classes and resources. */
	public List<Path> getModFileRoots() {
		return modFileRoots;
	}
}
