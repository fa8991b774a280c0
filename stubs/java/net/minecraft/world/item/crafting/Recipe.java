// Stand-in for the game's Recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<T extends RecipeInput> {
    boolean matches(T input, Level level);

    /**
     * The game's assemble also takes a registry lookup.
     */
    ItemStack assemble(T input);

    RecipeType<? extends Recipe<T>> getType();

    RecipeSerializer<? extends Recipe<T>> getSerializer();

    PlacementInfo placementInfo();

    RecipeBookCategory recipeBookCategory();

    default boolean isSpecial() {
        return false;
    }
}
