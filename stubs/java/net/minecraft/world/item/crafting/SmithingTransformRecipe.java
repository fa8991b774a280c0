// Stand-in for the game's smithing_transform recipe: template + base + addition give the result item,
// keeping the base's data.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public record SmithingTransformRecipe(Ingredient template, Ingredient base, Ingredient addition, Item result)
        implements Recipe<SmithingRecipeInput> {
    public static final MapCodec<SmithingTransformRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Ingredient.CODEC.fieldOf("template").forGetter(SmithingTransformRecipe::template),
            Ingredient.CODEC.fieldOf("base").forGetter(SmithingTransformRecipe::base),
            Ingredient.CODEC.fieldOf("addition").forGetter(SmithingTransformRecipe::addition),
            Item.CODEC.fieldOf("id").codec().fieldOf("result").forGetter(SmithingTransformRecipe::result))
            .apply(instance, SmithingTransformRecipe::new));

    @Override
    public boolean matches(SmithingRecipeInput input, Level level) {
        return template.test(input.template()) && base.test(input.base()) && addition.test(input.addition());
    }

    @Override
    public ItemStack assemble(SmithingRecipeInput input) {
        // Always one item here; the game's result also sets a count and extra components.
        return input.base().transmuteCopy(result).copyWithCount(1);
    }

    @Override public RecipeType<SmithingTransformRecipe> getType() { return RecipeType.SMITHING; }
    @Override public RecipeSerializer<SmithingTransformRecipe> getSerializer() { return RecipeSerializer.SMITHING_TRANSFORM; }
    /**
     * Null here; the game builds placement from the ingredients.
     */
    @Override public PlacementInfo placementInfo() { return null; }
    @Override public RecipeBookCategory recipeBookCategory() { return RecipeBookCategory.SMITHING; }
}
