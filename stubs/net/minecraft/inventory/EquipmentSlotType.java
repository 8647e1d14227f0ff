// Stand-in for Minecraft 1.16's EquipmentSlotType: the four armor slots with their indexes.
package net.minecraft.inventory;

public enum EquipmentSlotType {
	/**
	 * No MAINHAND or OFFHAND here, unlike Minecraft.
	 */
	FEET(Group.ARMOR, 0), LEGS(Group.ARMOR, 1), CHEST(Group.ARMOR, 2), HEAD(Group.ARMOR, 3);

	private final Group group;
	private final int index;

	EquipmentSlotType(Group group, int index) {
		this.group = group;
		this.index = index;
	}

	/** getIndex: the slot's index within its group. */
	public int func_188454_b() {
		return index;
	}

	/** fromSlotTypeAndIndex */
	public static EquipmentSlotType func_220318_a(Group group, int index) {
		for (EquipmentSlotType slot : values())
			if (slot.group == group && slot.index == index)
				return slot;
		throw new IllegalArgumentException("Invalid slot '" + group + "': " + index);
	}

	public enum Group {
		ARMOR
	}
}
