// Stand-in for the game's RecipeBookCategory.
package net.minecraft.world.item.crafting;

public enum RecipeBookCategory {
    CRAFTING_EQUIPMENT, SMITHING
}
