// Stand-in for Minecraft 1.16's AdvancementProgress: done once every criterion is granted.
package net.minecraft.advancements;

import java.util.HashSet;
import java.util.Set;

public class AdvancementProgress {
	private final Set<String> criteria;
	private final Set<String> granted = new HashSet<>();

	public AdvancementProgress(Set<String> criteria) {
		this.criteria = criteria;
	}

	public boolean grantCriterion(String criterion) {
		return criteria.contains(criterion) && granted.add(criterion);
	}

	public boolean isDone() {
		// Needs every criterion, unlike Minecraft, where each requirement group needs only one.
		return !criteria.isEmpty() && granted.containsAll(criteria);
	}

	/** isDone */
	public boolean func_192105_a() {
		return isDone();
	}
}
