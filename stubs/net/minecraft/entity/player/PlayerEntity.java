// Stand-in for Minecraft 1.16's PlayerEntity: its armor is its inventory's armor list, and one
// tick posts PlayerTickEvent START, ticks each worn armor item, then posts PlayerTickEvent END.
package net.minecraft.entity.player;

import net.minecraft.entity.LivingEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class PlayerEntity extends LivingEntity {
	public final PlayerInventory inventory = new PlayerInventory();
	/** inventory */
	public final PlayerInventory field_71071_by = inventory;

	protected PlayerEntity(World world) {
		super(world);
		setBaseAttributeValue(new ResourceLocation("generic.attack_damage"), 1.0);
	}

	@Override
	public ItemStack getItemStackFromSlot(EquipmentSlotType slot) {
		return inventory.armorInventory.get(slot.func_188454_b());
	}

	@Override
	public void setItemStackToSlot(EquipmentSlotType slot, ItemStack stack) {
		inventory.armorInventory.set(slot.func_188454_b(), stack);
	}

	public void tick() {
		MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
		for (ItemStack stack : inventory.armorInventory)
			if (!stack.isEmpty())
				stack.getItem().onArmorTick(stack, world, this);
		MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
	}
}
