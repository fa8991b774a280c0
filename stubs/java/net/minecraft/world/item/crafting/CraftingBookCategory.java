// Stand-in for the game's CraftingBookCategory.
package net.minecraft.world.item.crafting;

public enum CraftingBookCategory {
    EQUIPMENT
}
