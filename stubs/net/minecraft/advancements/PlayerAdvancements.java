// Stand-in for Minecraft 1.16's PlayerAdvancements: one player's progress on each advancement.
package net.minecraft.advancements;

import java.util.HashMap;
import java.util.Map;

public class PlayerAdvancements {
	private final Map<Advancement, AdvancementProgress> progress = new HashMap<>();

	public AdvancementProgress getProgress(Advancement advancement) {
		return progress.computeIfAbsent(advancement, a -> new AdvancementProgress(a.getCriteria()));
	}

	/** getProgress */
	public AdvancementProgress func_192747_a(Advancement advancement) {
		return getProgress(advancement);
	}

	/** Grants one criterion, as "/advancement grant" does; true if it was not granted before. */
	public boolean grantCriterion(Advancement advancement, String criterion) {
		return getProgress(advancement).grantCriterion(criterion);
	}
}
