// Stand-in for the game's PlacementInfo: where a recipe's ingredients go in the grid.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.Optional;

public record PlacementInfo(List<Optional<Ingredient>> slots) {
    public static PlacementInfo createFromOptionals(List<Optional<Ingredient>> slots) {
        return new PlacementInfo(slots);
    }
}
