package net.mcreator.slayermarks;

import java.util.function.Supplier;

import net.minecraft.item.Item;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The mod's entry point, constructed by Forge when it loads the mod. It builds the mod elements and
 * registers the items they added when the item registry asks for them.
 */
@Mod("slayermarks")
public class SlayermarksMod {
	public static final Logger LOGGER = LogManager.getLogger(SlayermarksMod.class);
	private final SlayermarksModElements elements;

	public SlayermarksMod() {
		// The elements are built before the bus subscription, so the items list is full before any
		// registry event reaches registerItems.
		elements = new SlayermarksModElements();
		FMLJavaModLoadingContext.get().getModEventBus().register(this);
	}

	@SubscribeEvent
	public void registerItems(RegistryEvent.Register<Item> event) {
		// Items are built only now, in the order the elements added their suppliers.
		for (Supplier<Item> item : elements.items)
			event.getRegistry().register(item.get());
	}
}
