// Stand-in for the game's HolderLookup: the registries handed to loot-table listeners.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
