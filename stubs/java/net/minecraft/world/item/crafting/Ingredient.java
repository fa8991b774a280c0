// Stand-in for the game's Ingredient: the items a recipe slot accepts.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record Ingredient(List<Item> items) {
    /**
     * Reads one id; the game also accepts lists and tags.
     */
    public static final Codec<Ingredient> CODEC = Item.CODEC.xmap(Ingredient::of, ingredient -> ingredient.items.get(0));

    public static Ingredient of(Item... items) {
        return new Ingredient(List.of(items));
    }

    public boolean test(ItemStack stack) {
        return items.contains(stack.getItem());
    }
}
