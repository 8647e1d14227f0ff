// Stand-in for Minecraft 1.16's ItemStack: an item and a count. Declares both the SRG and the MCP
// names that the mod calls.
package net.minecraft.item;

public class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(null, 0);
	public static final ItemStack field_190927_a = EMPTY;
	private final Item item;
	private final int count;

	public ItemStack(Item item, int count) {
		this.item = item;
		this.count = count;
	}

	public boolean isEmpty() {
		return item == null || count <= 0;
	}

	/** The stack's item; null for an empty stack. */
	public Item getItem() {
		// Unlike Minecraft, which returns air.
		return isEmpty() ? null : item;
	}

	/** getItem */
	public Item func_77973_b() {
		return getItem();
	}
}
