/*
 * Uses the cartography table for compasses. An explorer map plus a plain compass makes an explorer
 * compass whose vanilla lodestone tracker points nowhere real. The second slot takes compasses and
 * receives them by shift-click. Unusable inputs leave the result empty and send a warning that is
 * throttled by ticks.
 */
package ec.haritox.tinkerscompass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.CartographyTableMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class CartographyTest extends InGame {
    private static CartographyTableMenu table(ServerPlayer player) {
        // ContainerLevelAccess.NULL lets the menu work without a cartography table block in the
        // world.
        CartographyTableMenu menu = new CartographyTableMenu(5, player.getInventory(), ContainerLevelAccess.NULL);
        player.containerMenu = menu;
        return menu;
    }

    @Test
    void explorerMapAndCompassMakeAnExplorerCompass() {
        ServerPlayer player = join(0);
        // The coordinates -12.7 and 300.9 floor to block -12, 300 at y 64 in the stored tracker.
        ItemStack compass = explorerCompass(player, -12.7, 300.9);

        assertTrue(compass.is(Items.COMPASS));
        assertEquals("Explorer Compass - Plains Village", compass.getHoverName().getString());
        // The structure name is the first argument of the translatable hover name, and it is
        // styled aqua.
        Component structure = (Component) ((TranslatableContents) compass.getHoverName().getContents()).getArgs()[0];
        assertEquals(ChatFormatting.AQUA, structure.getStyle().getColor());
        assertEquals(new TinkersCompass.StructureTrackingData(GlobalPos.of(Level.OVERWORLD, new BlockPos(-12, 64, 300)), "Plains Village"),
                compass.get(TinkersCompass.STRUCTURE_TRACKER));
        // The vanilla lodestone tracker targets the origin of a dimension key that names no loaded
        // level, with tracking on. The vanilla needle therefore spins, as it does for a target in
        // another dimension.
        ResourceKey<Level> dummy = ResourceKey.create(Registries.DIMENSION, Identifier.fromNamespaceAndPath("tinkerscompass", "dummy_spin"));
        assertEquals(new LodestoneTracker(Optional.of(GlobalPos.of(dummy, BlockPos.ZERO)), true), compass.get(DataComponents.LODESTONE_TRACKER));
        assertEquals(List.of("You made an explorer compass pointing to Plains Village."), messages(player));
    }

    @Test
    void aCompassFitsTheSecondSlotAndShiftClicksThere() {
        ServerPlayer player = join(0);
        CartographyTableMenu menu = table(player);
        assertTrue(menu.getSlot(1).mayPlace(new ItemStack(Items.COMPASS)));
        // Paper is still accepted next to compasses, while an unrelated item is refused.
        assertTrue(menu.getSlot(1).mayPlace(new ItemStack(Items.PAPER)));
        assertFalse(menu.getSlot(1).mayPlace(new ItemStack(Items.AMETHYST_SHARD)));
        player.getInventory().setItem(4, new ItemStack(Items.COMPASS, 2));

        ItemStack moved = menu.quickMoveStack(player, 3 + 4);

        assertEquals(2, moved.getCount());
        assertEquals(2, menu.getSlot(1).getItem().getCount());
        assertTrue(player.getInventory().getItem(4).isEmpty());
    }

    @Test
    void plainMapsAndUsedCompassesGiveNothingAndAThrottledWarning() {
        ServerPlayer player = join(0);
        // Eleven ticks pass before the first warning, so no earlier warning can throttle it.
        tick(11);
        CartographyTableMenu menu = table(player);
        ItemStack plainMap = explorerMap(0, 0);
        plainMap.remove(DataComponents.MAP_DECORATIONS);
        menu.getSlot(0).set(plainMap);
        menu.getSlot(1).set(new ItemStack(Items.COMPASS));
        assertTrue(menu.getSlot(2).getItem().isEmpty());
        menu.getSlot(0).set(explorerMap(0, 0));
        // This refusal comes without ticks after the plain-map warning, so it is throttled and
        // adds nothing to the list below.
        menu.getSlot(1).set(lodestoneCompass(Optional.of(lodestone(Level.OVERWORLD, 1, 1)), null));
        assertTrue(menu.getSlot(2).getItem().isEmpty());
        // After eleven more ticks the throttle has passed, so the used-compass warning is sent.
        // The success message listed just before it comes from building the explorer compass on
        // the next line.
        tick(11);
        menu.getSlot(1).set(explorerCompass(player, 0, 0));
        assertTrue(menu.getSlot(2).getItem().isEmpty());
        assertEquals(List.of("Only an explorer map can guide a compass.", "You made an explorer compass pointing to Plains Village.",
                "This compass already points somewhere."), messages(player));
    }
}
