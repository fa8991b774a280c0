// Stand-in for the game's RecipeDisplay: how the recipe book shows a recipe.
package net.minecraft.world.item.crafting.display;

public interface RecipeDisplay {
}
