// Stand-in for the game's ContainerLevelAccess: where a menu's block stands (not needed by the jobs).
package net.minecraft.world.inventory;

public interface ContainerLevelAccess {
    ContainerLevelAccess NULL = new ContainerLevelAccess() {};
}
