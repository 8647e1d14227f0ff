/*
 * Builds the mod's creative inventory tab, labelled by the key "tabslayer_marks" and with a search
 * bar, and stores it in the static tab field when the element system calls initElements.
 */
package net.mcreator.slayermarks.itemgroup;

import net.mcreator.slayermarks.SlayermarksModElements;
import net.mcreator.slayermarks.item.FlowermarkItem;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@SlayermarksModElements.ModElement.Tag
public class SlayerMarksItemGroup extends SlayermarksModElements.ModElement {
	/**
	 * Stays null until initElements has run.
	 */
	public static ItemGroup tab;

	public SlayerMarksItemGroup(SlayermarksModElements instance) {
		super(instance, 32);
	}

	@Override
	public void initElements() {
		tab = new ItemGroup("tabslayer_marks") {
			@OnlyIn(Dist.CLIENT)
			@Override
			public ItemStack func_78016_d() {
				// Client-only: the tab's icon is a one-item stack of the Flowermark helmet.
				return new ItemStack(FlowermarkItem.helmet, 1);
			}

			@OnlyIn(Dist.CLIENT)
			public boolean hasSearchBar() {
				return true;
			}
		}.func_78025_a("item_search.png");
	}
}
