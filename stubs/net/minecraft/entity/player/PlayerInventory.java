// Stand-in for Minecraft 1.16's PlayerInventory: main inventory, armor and offhand slots.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.item.ItemStack;

public class PlayerInventory {
	public final List<ItemStack> mainInventory = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
	/** Indexed by the ARMOR group's slot index: feet 0, legs 1, chest 2, head 3. */
	public final List<ItemStack> armorInventory = new ArrayList<>(Collections.nCopies(4, ItemStack.EMPTY));
	public final List<ItemStack> offHandInventory = new ArrayList<>(Collections.nCopies(1, ItemStack.EMPTY));

	/** Whether any slot, worn armor included, holds a stack of the given stack's item. */
	public boolean hasItemStack(ItemStack stack) {
		for (List<ItemStack> list : Arrays.asList(mainInventory, armorInventory, offHandInventory))
			for (ItemStack held : list)
				if (!held.isEmpty() && held.getItem() == stack.getItem())
					return true;
		return false;
	}

	/** hasItemStack */
	public boolean func_70431_c(ItemStack stack) {
		return hasItemStack(stack);
	}
}
