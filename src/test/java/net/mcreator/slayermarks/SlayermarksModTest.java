/*
 * Checks what loading the mod puts in place: the sixteen mark helmets in the item registry and in
 * each item class's helmet field, the Slayer Marks creative tab with its English names, and a
 * helmet's armor values and texture files. The mod is loaded once through LoadedMod, and each test
 * then reads the registry, the tab and the classpath resources.
 */
package net.mcreator.slayermarks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.mcreator.slayermarks.item.FlowermarkItem;
import net.mcreator.slayermarks.itemgroup.SlayerMarksItemGroup;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ArmorItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SlayermarksModTest {
	@BeforeAll
	static void load() throws Exception {
		LoadedMod.load();
	}

	@Test
	void loadingRegistersTheSixteenHelmetsAndFillsEveryHolder() throws Exception {
		Set<ResourceLocation> expected = new LinkedHashSet<>();
		for (String mark : LoadedMod.MARKS) {
			ResourceLocation id = new ResourceLocation("slayermarks", mark + "mark_helmet");
			expected.add(id);
			assertNotNull(LoadedMod.helmet(mark), mark);
			assertSame(ForgeRegistries.ITEMS.getValue(id), LoadedMod.helmet(mark), mark);
		}
		// The whole key set is compared, so any item registered beyond the sixteen helmets fails;
		// set equality ignores order.
		assertEquals(expected, new LinkedHashSet<>(ForgeRegistries.ITEMS.getKeys()));
	}

	@Test
	void theTabShowsTheFlowermarkHelmetWithASearchBarAndListsEveryHelmet() throws Exception {
		ItemGroup tab = SlayerMarksItemGroup.tab;
		// This label is the suffix of the tab's translation key, which is checked below as
		// itemGroup.tabslayer_marks.
		assertEquals("tabslayer_marks", tab.getTabLabel());
		assertSame(FlowermarkItem.helmet, tab.getIcon().getItem());
		assertTrue(tab.hasSearchBar());
		assertEquals("item_search.png", tab.getBackgroundImageName());
		JsonObject english = JsonParser.parseReader(new InputStreamReader(
				getClass().getResourceAsStream("/assets/slayermarks/lang/en_us.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		assertTrue(english.has("itemGroup.tabslayer_marks"));
		// Every registered item must be in this tab and must have an English name under
		// item.slayermarks.<path>.
		for (Item item : ForgeRegistries.ITEMS.getValues()) {
			assertSame(tab, item.getGroup(), item.getRegistryName().toString());
			assertTrue(english.has("item.slayermarks." + item.getRegistryName().getPath()), item.getRegistryName().toString());
		}
	}

	@Test
	void aHelmetTakesItsHeadValuesFromItsMaterialAndEveryHeadTextureShips() throws Exception {
		ArmorItem flowermark = (ArmorItem) FlowermarkItem.helmet;
		assertEquals(EquipmentSlotType.HEAD, flowermark.getEquipmentSlot());
		// These values come from the Flowermark material through ArmorItem; for example, the
		// material's head durability becomes the item's max damage of 275.
		assertEquals(275, flowermark.getMaxDamage());
		assertEquals(2, flowermark.getDamageReduceAmount());
		assertEquals(9, flowermark.getItemEnchantability());
		assertEquals(2f, flowermark.getToughness());
		assertEquals(0.1f, flowermark.getKnockbackResistance());
		assertEquals("slayermarks:textures/models/armor/flower___layer_1.png",
				flowermark.getArmorTexture(new ItemStack(flowermark, 1), null, EquipmentSlotType.HEAD, null));
		for (String mark : LoadedMod.MARKS) {
			Item helmet = LoadedMod.helmet(mark);
			// The texture string is parsed as namespace:path and looked up at
			// /assets/<namespace>/<path>, so
			// slayermarks:textures/models/armor/flower___layer_1.png becomes
			// /assets/slayermarks/textures/models/armor/flower___layer_1.png.
			ResourceLocation texture = new ResourceLocation(helmet.getArmorTexture(new ItemStack(helmet, 1), null, EquipmentSlotType.HEAD, null));
			assertNotNull(getClass().getResource("/assets/" + texture.getNamespace() + "/" + texture.getPath()), texture.toString());
		}
	}
}
