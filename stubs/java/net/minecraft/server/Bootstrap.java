// Stand-in for the game's Bootstrap: fills the vanilla registries before any mod starts.
package net.minecraft.server;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeSerializer;

public class Bootstrap {
    /** Reading a field of each vanilla registry class runs its static registrations. */
    public static void bootStrap() {
        if (Items.AIR == null || DataComponents.CUSTOM_NAME == null || RecipeSerializer.SMITHING_TRANSFORM == null) {
            throw new IllegalStateException("Vanilla registries did not fill");
        }
    }
}
