/*
 * Checks how a GrindstoneMenu handles calibrated and lodestone compasses. It covers clearing a
 * lone calibrated compass's slot 1, stripping a stack of lodestone compasses to plain ones,
 * extracting slot 1 into a plain compass from either input slot, and refusals that give no output
 * but send chat warnings. Each test joins a player, builds compasses with the InGame helpers,
 * fills the menu through grindstone, and then reads or takes output slot 2. HOME and MINE are
 * lodestone blocks placed on the shared server when the class loads.
 */
package ec.haritox.tinkerscompass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.GrindstoneMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class GrindstoneTest extends InGame {
    private static final GlobalPos HOME = lodestone(Level.OVERWORLD, 400, 400);
    private static final GlobalPos MINE = lodestone(Level.OVERWORLD, 410, 400);

    private static GrindstoneMenu grindstone(ServerPlayer player, ItemStack first, ItemStack second) {
        // Container id 6 and ContainerLevelAccess.NULL give a menu bound to no block. Assigning it
        // as the player's open menu lets takeItem run as it would for a player at a grindstone.
        GrindstoneMenu menu = new GrindstoneMenu(6, player.getInventory(), ContainerLevelAccess.NULL);
        player.containerMenu = menu;
        // Slot 1 is filled before slot 0. Each fill goes through place, so a stack the slot
        // rejects fails the test instead of being placed.
        place(menu, 1, second);
        place(menu, 0, first);
        return menu;
    }

    /** Puts the stack in as a player does: only where the slot's own check takes it. */
    private static void place(GrindstoneMenu menu, int slot, ItemStack stack) {
        // Empty stacks skip the check. The stack's toString is the failure message, so it names
        // the rejected input.
        assertTrue(stack.isEmpty() || menu.getSlot(slot).mayPlace(stack), stack.toString());
        menu.getSlot(slot).set(stack);
    }

    /** A calibrated compass whose active slot 1 holds this slot, with Mine in slot 2. */
    private static ItemStack withMine(CompassSlotData.SlotInfo active) {
        // Mine follows the flag order home uses: not broken, not a structure and not locked.
        return calibrated(active, new CompassSlotData.SlotInfo(Optional.of(MINE), "Mine", true, false, false, false));
    }

    private static CompassSlotData.SlotInfo home(boolean broken, boolean structure, boolean locked) {
        return new CompassSlotData.SlotInfo(Optional.of(HOME), "Home", true, broken, structure, locked);
    }

    /**
     * The value an unused slot 1 holds. Comparing against it checks that a slot was fully reset,
     * not just renamed.
     */
    private static final CompassSlotData.SlotInfo CLEARED = CompassSlotData.createEmptyWithMax(1).getSlot(1);

    @Test
    void aLoneCalibratedCompassLosesItsActiveSlot() {
        ServerPlayer player = join(0);
        GrindstoneMenu menu = grindstone(player, ItemStack.EMPTY, withMine(home(false, false, false)));
        // Paper fits neither input slot, so only compasses are accepted there.
        assertFalse(menu.getSlot(0).mayPlace(new ItemStack(Items.PAPER)) || menu.getSlot(1).mayPlace(new ItemStack(Items.PAPER)));
        // The output copy has slot 1 reset, while Mine in slot 2 keeps its name.
        CompassSlotData ground = menu.getSlot(2).getItem().get(TinkersCompass.COMPASS_SLOTS);
        assertEquals(CLEARED, ground.getSlot(1));
        assertEquals("Mine", ground.getSlot(2).customName());
        // A compass whose slot 1 is already reset has nothing to grind off, so the output stays
        // empty.
        ItemStack unlinked = withMine(CLEARED);
        assertTrue(grindstone(player, unlinked, ItemStack.EMPTY).getSlot(2).getItem().isEmpty());
    }

    @Test
    void aLodestoneCompassStackBecomesPlainCompasses() {
        ServerPlayer player = join(0);
        ItemStack stack = lodestoneCompass(Optional.of(HOME), "Home");
        // Three lodestone compasses must come out as exactly three plain compasses.
        // ItemStack.matches compares item, count and components, so any leftover tracker or name
        // fails the test.
        stack.setCount(3);
        ItemStack result = grindstone(player, stack, ItemStack.EMPTY).getSlot(2).getItem();
        assertTrue(ItemStack.matches(new ItemStack(Items.COMPASS, 3), result), result.toString());
    }

    @Test
    void extractsTheActiveSlotIntoAPlainCompassInEitherOrder() {
        ServerPlayer player = join(0);
        // Runs once with the calibrated compass in slot 0 and once with it in slot 1.
        for (boolean calibratedFirst : new boolean[] {true, false}) {
            ItemStack calibrated = withMine(home(false, false, false));
            ItemStack plain = new ItemStack(Items.COMPASS, 4);
            GrindstoneMenu menu = calibratedFirst ? grindstone(player, calibrated, plain) : grindstone(player, plain, calibrated);

            // Taking from the output consumes the inputs, so the slots read afterwards hold what
            // is left.
            ItemStack extracted = menu.takeItem(2, player);

            assertEquals(1, extracted.getCount());
            // The result tracks Home with the tracker flag true and carries the slot's name, Home,
            // as its hover name.
            assertEquals(new LodestoneTracker(Optional.of(HOME), true), extracted.get(DataComponents.LODESTONE_TRACKER));
            assertEquals("Home", extracted.getHoverName().getString());
            ItemStack kept = menu.getSlot(calibratedFirst ? 0 : 1).getItem();
            assertEquals(CLEARED, kept.get(TinkersCompass.COMPASS_SLOTS).getSlot(1));
            assertEquals("Mine", kept.get(TinkersCompass.COMPASS_SLOTS).getSlot(2).customName());
            // One of the 4 plain compasses went into the result, leaving 3. The calibrated compass
            // stays, with slot 1 reset and Mine intact.
            assertEquals(3, menu.getSlot(calibratedFirst ? 1 : 0).getItem().getCount());
        }
    }

    @Test
    void refusalsGiveNothingAndAThrottledWarning() {
        ServerPlayer player = join(0);
        // The five pairs, in the order of the expected messages: a second compass that already has
        // a target, a broken Home, a locked Home, a structure Home, and a locked Home alone in
        // slot 1.
        List<ItemStack[]> pairs = List.of(
                new ItemStack[] {withMine(home(false, false, false)), lodestoneCompass(Optional.of(MINE), null)},
                new ItemStack[] {withMine(home(true, false, false)), new ItemStack(Items.COMPASS)},
                new ItemStack[] {withMine(home(false, false, true)), new ItemStack(Items.COMPASS)},
                new ItemStack[] {withMine(home(false, true, false)), new ItemStack(Items.COMPASS)},
                new ItemStack[] {ItemStack.EMPTY, withMine(home(false, false, true))});
        for (ItemStack[] pair : pairs) {
            // Eleven ticks pass before each try, so that every refusal's warning reaches the
            // player.
            tick(11);
            assertFalse(grindstone(player, pair[0], pair[1]).getSlot(2).hasItem());
        }
        // Repeats the broken-lodestone refusal with no ticks in between. The expected list still
        // has only five messages, so this warning is held back.
        grindstone(player, withMine(home(true, false, false)), new ItemStack(Items.COMPASS));
        assertEquals(List.of("The compass must be a plain compass without a target.",
                "This slot's lodestone is destroyed and cannot be extracted.", "This slot is locked and cannot be extracted.",
                "A structure location cannot be extracted into a compass.", "This slot is locked and cannot be cleared."), messages(player));
    }
}
