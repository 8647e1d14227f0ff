package net.mcreator.slayermarks;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.item.Item;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.language.ModFileScanData;

/**
 * Builds the mod's elements: each class tagged {@link ModElement.Tag} in Forge's scan of the mod is
 * constructed with this instance, and their initElements run in sort order. The items that they add
 * are registered by the mod when the item registry event comes.
 */
public class SlayermarksModElements {
	/**
	 * This is initialized before the constructor body runs, so elements constructed there can
	 * already add to it.
	 */
	public final List<Supplier<Item>> items = new ArrayList<>();

	public SlayermarksModElements() {
		List<ModElement> elements = new ArrayList<>();
		try {
			// Scan data from every loaded mod is searched. The tag is matched by class name, and
			// each match needs a public constructor taking this type.
			for (ModFileScanData scanData : ModList.get().getAllScanData())
				for (ModFileScanData.AnnotationData annotation : scanData.getAnnotations())
					if (annotation.getAnnotationType().getClassName().equals(ModElement.Tag.class.getName()))
						elements.add((ModElement) Class.forName(annotation.getClassType().getClassName())
								.getConstructor(SlayermarksModElements.class).newInstance(this));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Failed to construct the mod elements", e);
		}
		// List.sort is stable, so elements with equal sortid keep scan order.
		elements.sort(Comparator.comparingInt(element -> element.sortid));
		elements.forEach(ModElement::initElements);
	}

	public static class ModElement {
		/**
		 * Marks a class that the mod constructs as one of its elements.
		 */
		@Retention(RetentionPolicy.RUNTIME)
		public @interface Tag {
		}

		protected final SlayermarksModElements elements;
		protected final int sortid;

		public ModElement(SlayermarksModElements elements, int sortid) {
			this.elements = elements;
			this.sortid = sortid;
		}

		public void initElements() {
		}
	}
}
