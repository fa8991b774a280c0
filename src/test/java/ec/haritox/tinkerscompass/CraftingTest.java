/*
 * Crafts a calibrated compass from a grid of chains in the corners, an amethyst shard in the
 * centre and four edge compasses. Checks how edge lodestone compasses fill its slots and which
 * grids are refused. A refused grid leaves the result slot empty and posts a warning whose text
 * follows a fixed priority among the faults present.
 */
package ec.haritox.tinkerscompass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ec.haritox.tinkerscompass.item.ModItems;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class CraftingTest extends InGame {
    /** Opens a crafting table with chains in the corners, an amethyst shard in the centre and these edges. */
    private static CraftingMenu grid(ServerPlayer player, ItemStack top, ItemStack right, ItemStack bottom, ItemStack left) {
        CraftingMenu menu = new CraftingMenu(1, player.getInventory(), ContainerLevelAccess.NULL);
        player.containerMenu = menu;
        for (int corner : new int[] {1, 3, 7, 9}) menu.getSlot(corner).set(new ItemStack(Items.WAXED_COPPER_CHAIN));
        menu.getSlot(5).set(new ItemStack(Items.AMETHYST_SHARD));
        menu.getSlot(2).set(top);
        menu.getSlot(6).set(right);
        menu.getSlot(8).set(bottom);
        menu.getSlot(4).set(left);
        return menu;
    }

    private static ItemStack plain() {
        return new ItemStack(Items.COMPASS);
    }

    private static ItemStack explorer() {
        ItemStack compass = plain();
        // A compass carrying structure tracking data counts as an explorer compass.
        compass.set(TinkersCompass.STRUCTURE_TRACKER, new TinkersCompass.StructureTrackingData(lodestone(Level.OVERWORLD, 500, 500), "Village"));
        return compass;
    }

    @Test
    void edgeCompassesFillTheSlotsInOrder() {
        ServerPlayer player = join(0);
        GlobalPos home = lodestone(Level.OVERWORLD, 10, 10);
        GlobalPos mine = lodestone(Level.OVERWORLD, 20, -5);
        // The edges top, right, bottom and left fill compass slots 1 to 4. The right edge's Home
        // lands in slot 2 and the left edge's unnamed lodestone in slot 4, while plain compasses
        // leave their slots unlinked.
        CraftingMenu menu = grid(player, plain(), lodestoneCompass(Optional.of(home), " Home "), plain(),
                lodestoneCompass(Optional.of(mine), null));

        ItemStack crafted = menu.takeItem(0, player);

        assertTrue(crafted.is(ModItems.CALIBRATED_COMPASS));
        CompassSlotData data = crafted.get(TinkersCompass.COMPASS_SLOTS);
        assertEquals(4, data.maxSlots());
        // The padded name " Home " is stored trimmed.
        assertEquals(new CompassSlotData.SlotInfo(Optional.of(home), "Home", true, false, false, false), data.getSlot(2));
        assertEquals(new CompassSlotData.SlotInfo(Optional.of(mine), "", true, false, false, false), data.getSlot(4));
        assertTrue(!data.getSlot(1).isLinked() && !data.getSlot(3).isLinked());
        assertEquals(1, crafted.get(TinkersCompass.ACTIVE_SLOT));
        assertTrue(menu.getSlot(5).getItem().isEmpty(), "one of each input is used");
    }

    @Test
    void badGridsGiveNoResult() {
        ServerPlayer player = join(0);
        GlobalPos a = lodestone(Level.OVERWORLD, 30, 30);
        GlobalPos nether = lodestone(Level.NETHER, 30, 30);
        // Each grid has exactly one fault: an explorer compass, a lodestone compass without a
        // lodestone, two compasses on the same lodestone, or lodestones in different dimensions.
        List<CraftingMenu> grids = List.of(
                grid(player, explorer(), plain(), plain(), plain()),
                grid(player, lodestoneCompass(Optional.empty(), null), plain(), plain(), plain()),
                grid(player, lodestoneCompass(Optional.of(a), null), lodestoneCompass(Optional.of(a), "Again"), plain(), plain()),
                grid(player, lodestoneCompass(Optional.of(a), null), lodestoneCompass(Optional.of(nether), null), plain(), plain()));
        for (CraftingMenu menu : grids) assertTrue(menu.getSlot(0).getItem().isEmpty());
        assertTrue(grid(player, plain(), plain(), plain(), plain()).getSlot(0).hasItem(), "four plain compasses craft");
    }

    @Test
    void gridWarningsFollowPriorityAndComeOncePerChange() {
        ServerPlayer player = join(0);
        GlobalPos a = lodestone(Level.OVERWORLD, 40, 40);
        GlobalPos nether = lodestone(Level.NETHER, 40, 40);
        // The grid starts with every fault, and a Nether lodestone compass replaces a corner chain
        // before any ticks pass. Still only one explorer warning appears, since that fault ranks
        // first.
        CraftingMenu menu = grid(player, explorer(), lodestoneCompass(Optional.empty(), null),
                lodestoneCompass(Optional.of(a), null), lodestoneCompass(Optional.of(a), null));
        menu.getSlot(3).set(lodestoneCompass(Optional.of(nether), null));
        tick(3);
        // Each replacement removes the top-ranked fault. Clearing the explorer top shows the
        // missing lodestone; clearing the right edge leaves two compasses on a. Clearing the
        // bottom leaves a and the Nether compass in the corner, a dimension clash.
        menu.getSlot(2).set(plain());
        tick(2);
        menu.getSlot(6).set(plain());
        tick(2);
        menu.getSlot(8).set(plain());
        tick(2);
        // With the chain back in the corner the grid has no fault and sends nothing. Restoring the
        // Nether compass brings the dimension warning back as the fifth message.
        menu.getSlot(3).set(new ItemStack(Items.WAXED_COPPER_CHAIN));
        tick(2);
        menu.getSlot(3).set(lodestoneCompass(Optional.of(nether), null));
        tick(2);

        assertEquals(List.of("Explorer compasses cannot be calibrated.",
                "A lodestone compass without a lodestone cannot be calibrated.",
                "Two compasses point to the same lodestone.",
                "All compasses must point to lodestones in the same dimension.",
                "All compasses must point to lodestones in the same dimension."), messages(player));
    }
}
