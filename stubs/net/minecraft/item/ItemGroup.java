// Stand-in for Minecraft 1.16's ItemGroup (a creative tab), with Forge's search bar flag.
package net.minecraft.item;

public abstract class ItemGroup {
	private final String label;
	private String backgroundImageName = "items.png";
	private ItemStack icon = ItemStack.EMPTY;

	public ItemGroup(String label) {
		this.label = label;
	}

	/** The label; "itemGroup." + label is the tab's translation key. */
	public String getTabLabel() {
		return label;
	}

	/** createIcon */
	public abstract ItemStack func_78016_d();

	/** The icon, created once on first use. */
	public ItemStack getIcon() {
		if (icon.isEmpty())
			icon = func_78016_d();
		return icon;
	}

	public boolean hasSearchBar() {
		return false;
	}

	/** setBackgroundImageName */
	public ItemGroup func_78025_a(String name) {
		this.backgroundImageName = name;
		return this;
	}

	public String getBackgroundImageName() {
		return backgroundImageName;
	}
}
