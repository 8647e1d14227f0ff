// Stand-in for Minecraft 1.16's Ingredient: only the empty ingredient, which matches nothing.
package net.minecraft.item.crafting;

public class Ingredient {
	/** EMPTY */
	public static final Ingredient field_193370_a = new Ingredient();

	private Ingredient() {
	}
}
