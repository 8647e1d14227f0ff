// Stand-in for Minecraft 1.16's LivingEntity: equipment slots and attribute base values. The
// stand-in keys attributes by id; an entity has the attributes that its type gives it.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public abstract class LivingEntity extends Entity {
	private final Map<ResourceLocation, Double> attributeBaseValues = new HashMap<>();

	protected LivingEntity(World world) {
		super(world);
	}

	public abstract ItemStack getItemStackFromSlot(EquipmentSlotType slot);

	/** getItemStackFromSlot */
	public ItemStack func_184582_a(EquipmentSlotType slot) {
		return getItemStackFromSlot(slot);
	}

	public abstract void setItemStackToSlot(EquipmentSlotType slot, ItemStack stack);

	/** The attribute's base value, or null if this entity has no such attribute. */
	public Double getBaseAttributeValue(ResourceLocation attribute) {
		return attributeBaseValues.get(attribute);
	}

	public void setBaseAttributeValue(ResourceLocation attribute, double value) {
		attributeBaseValues.put(attribute, value);
	}
}
