import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.advancements.Advancement;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Does the host's part through the Minecraft/Forge stand-in in stubs/: has the loader load the
 * mod and prints each registered helmet and the creative tab that they are listed in. Then it
 * starts a server and, for each helmet named (flowermark, mistmark, ...; all when none is named),
 * has a fresh player who holds slayermarks:marked_slayer (unless --unmarked is given) wear it for
 * one server tick, then carry it in the main inventory for 200, printing the player's base attack
 * damage after each.
 */
public class Example {
	public static void main(String[] args) throws Exception {
		ModLoader.loadMods();
		for (Item item : ForgeRegistries.ITEMS.getValues())
			System.out.println("registered " + item.getRegistryName());
		ForgeRegistries.ITEMS.getValues().stream().map(Item::getGroup).distinct().forEach(tab -> System.out.println("tab " + tab.getTabLabel()
				+ ": icon " + tab.getIcon().getItem().getRegistryName() + ", search bar " + tab.hasSearchBar() + ", background " + tab.getBackgroundImageName()));

		List<String> names = new ArrayList<>(Arrays.asList(args));
		// List.remove drops only the first "--unmarked"; a repeated flag stays in the names and is
		// later reported as no such helmet.
		boolean marked = !names.remove("--unmarked");
		// With no names, every registered item path is used with each "_helmet" removed; the
		// namespace is dropped and the lookup below puts slayermarks back.
		if (names.isEmpty())
			for (ResourceLocation id : ForgeRegistries.ITEMS.getKeys())
				names.add(id.getPath().replace("_helmet", ""));
		MinecraftServer server = new MinecraftServer();
		ServerWorld world = server.getOverworld();
		Advancement markedSlayer = server.getAdvancementManager().getAdvancement(new ResourceLocation("slayermarks:marked_slayer"));
		ResourceLocation attackDamage = new ResourceLocation("generic.attack_damage");
		for (String name : names) {
			Item helmet = ForgeRegistries.ITEMS.getValue(new ResourceLocation("slayermarks", name + "_helmet"));
			if (helmet == null) {
				System.out.println(name + ": no such helmet, skipped");
				continue;
			}
			// A fresh player per helmet keeps one helmet's grants and attribute changes from
			// carrying into the next reading.
			ServerPlayerEntity player = new ServerPlayerEntity(server, world);
			world.addNewPlayer(player);
			if (marked)
				for (String criterion : markedSlayer.getCriteria())
					player.getAdvancements().grantCriterion(markedSlayer, criterion);
			player.setItemStackToSlot(EquipmentSlotType.HEAD, new ItemStack(helmet, 1));
			server.tick();
			System.out.println(name + ": base attack damage " + player.getBaseAttributeValue(attackDamage) + " after 1 tick wearing it");
			// The head slot is emptied first so the second reading reflects carrying the helmet
			// only, not wearing it.
			player.setItemStackToSlot(EquipmentSlotType.HEAD, ItemStack.EMPTY);
			player.inventory.mainInventory.set(0, new ItemStack(helmet, 1));
			for (int tick = 0; tick < 200; tick++)
				server.tick();
			System.out.println(name + ": base attack damage " + player.getBaseAttributeValue(attackDamage) + " after 200 ticks carrying it");
			// Removing the player keeps the next helmet's ticks from also ticking this one.
			world.removePlayer(player);
		}
	}
}
