// Stand-in for Minecraft 1.16's IWorld: the mod only passes worlds around under this type.
package net.minecraft.world;

public interface IWorld {
}
