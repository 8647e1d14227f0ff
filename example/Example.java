import net.minecraft.item.Item;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Does the host's part through the Minecraft/Forge stand-in in stubs/: has the loader load the
 * mod, then prints each registered helmet and the creative tab that they are listed in.
 */
public class Example {
	public static void main(String[] args) throws Exception {
		ModLoader.loadMods();
		for (Item item : ForgeRegistries.ITEMS.getValues())
			System.out.println("registered " + item.getRegistryName());
		ForgeRegistries.ITEMS.getValues().stream().map(Item::getGroup).distinct().forEach(tab -> System.out.println("tab " + tab.getTabLabel()
				+ ": icon " + tab.getIcon().getItem().getRegistryName() + ", search bar " + tab.hasSearchBar() + ", background " + tab.getBackgroundImageName()));
	}
}
