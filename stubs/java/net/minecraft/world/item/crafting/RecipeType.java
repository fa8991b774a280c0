// Stand-in for the game's RecipeType.
package net.minecraft.world.item.crafting;

/**
 * Registry-free here, unlike the game's.
 */
public record RecipeType<T extends Recipe<?>>(String name) {
    public static final RecipeType<CraftingRecipe> CRAFTING = new RecipeType<>("crafting");
    public static final RecipeType<SmithingTransformRecipe> SMITHING = new RecipeType<>("smithing");
}
