// Stand-in for the game's Container: numbered item slots.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    default void setChanged() {
    }

    default ItemStack removeItem(int slot, int amount) {
        ItemStack part = getItem(slot).split(amount);
        // Unlike SimpleContainer, fires even on empty removals.
        setChanged();
        return part;
    }
}
