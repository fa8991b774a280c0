/*
 * Drives a real anvil menu and checks its output slot, its level cost and the chat messages the
 * player receives. A calibrated compass on the left takes a lodestone or explorer compass from the
 * right into its active slot. Refused combinations leave an empty output at zero cost, with one
 * message per change of inputs. An explorer compass or map renamed on its own keeps or changes its
 * name for a fixed cost.
 */
package ec.haritox.tinkerscompass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class AnvilTest extends InGame {
    /**
     * Slots 0 and 1 are the two inputs and slot 2 is the result. Setting an input makes the menu
     * recompute the result and cost, which the callers read straight afterwards.
     */
    private static AnvilMenu anvil(ServerPlayer player, ItemStack left, ItemStack right) {
        AnvilMenu menu = new AnvilMenu(4, player.getInventory(), ContainerLevelAccess.NULL);
        player.containerMenu = menu;
        menu.getSlot(0).set(left);
        menu.getSlot(1).set(right);
        return menu;
    }

    /** A calibrated compass with this slot 1 and slot 2 active. */
    private static ItemStack secondActive(CompassSlotData.SlotInfo first) {
        ItemStack compass = calibrated(first);
        compass.set(TinkersCompass.ACTIVE_SLOT, 2);
        return compass;
    }

    /**
     * The first slot of a fresh one-slot compass, used as an empty slot when building compasses.
     */
    private static final CompassSlotData.SlotInfo EMPTY = CompassSlotData.createEmptyWithMax(1).getSlot(1);

    @Test
    void storesALodestoneCompassInTheEmptyActiveSlot() {
        // The right input is a stack of three, so the check after taking the result can show that
        // only one is used.
        ServerPlayer player = join(10);
        GlobalPos farm = lodestone(Level.OVERWORLD, 300, 300);
        ItemStack farms = lodestoneCompass(Optional.of(farm), "Farm");
        farms.setCount(3);
        AnvilMenu menu = anvil(player, secondActive(EMPTY), farms);
        // Storing a lodestone compass costs 2 levels and the rename to Barn adds 1, for 3. The
        // player starts with ten levels, so 7 remain after taking the result.
        assertEquals(2, menu.getCost());
        assertEquals("Farm", menu.getSlot(2).getItem().get(TinkersCompass.COMPASS_SLOTS).getSlot(2).customName());
        menu.setItemName("Barn");
        assertEquals(3, menu.getCost());

        // Taking the result uses up the whole left compass but only one of the three on the right,
        // leaving 2.
        ItemStack result = menu.takeItem(2, player);

        assertEquals(new CompassSlotData.SlotInfo(Optional.of(farm), "Barn", true, false, false, false),
                result.get(TinkersCompass.COMPASS_SLOTS).getSlot(2));
        assertEquals(7, player.experienceLevel);
        assertTrue(menu.getSlot(0).getItem().isEmpty());
        assertEquals(2, menu.getSlot(1).getItem().getCount());
    }

    @Test
    void storesAnExplorerCompassAsAStructureSlot() {
        ServerPlayer player = join(10);
        // The explorer compass sits at x -12.7, z 40.2. The stored slot floors this to block -12,
        // 40 at y 64 and sets the structure flag (the fifth argument).
        AnvilMenu menu = anvil(player, secondActive(EMPTY), explorerCompass(player, -12.7, 40.2));
        // An explorer compass costs 5 levels to store, and here the rename adds 2 rather than 1,
        // giving 7.
        assertEquals(5, menu.getCost());
        menu.setItemName("Town");
        assertEquals(7, menu.getCost());
        CompassSlotData.SlotInfo stored = menu.getSlot(2).getItem().get(TinkersCompass.COMPASS_SLOTS).getSlot(2);
        assertEquals(new CompassSlotData.SlotInfo(Optional.of(GlobalPos.of(Level.OVERWORLD, new BlockPos(-12, 64, 40))), "Town",
                true, false, true, false), stored);
    }

    @Test
    void refusalsEmptyTheOutputWithOneMessagePerChange() {
        ServerPlayer player = join(10);
        GlobalPos home = lodestone(Level.OVERWORLD, 310, 310);
        // A linked, unnamed home slot. The occupied compass keeps it in slot 1 and makes slot 1
        // active.
        CompassSlotData.SlotInfo saved = new CompassSlotData.SlotInfo(Optional.of(home), "", true, false, false, false);
        ItemStack occupied = secondActive(saved);
        occupied.set(TinkersCompass.ACTIVE_SLOT, 1);
        // The four refused cases, in order: a lodestone compass with no lodestone, an active slot
        // already in use, a lodestone in the Nether, and a lodestone already saved in slot 1.
        List<AnvilMenu> menus = List.of(
                anvil(player, secondActive(EMPTY), lodestoneCompass(Optional.empty(), null)),
                anvil(player, occupied, lodestoneCompass(Optional.of(lodestone(Level.OVERWORLD, 320, 310)), null)),
                anvil(player, secondActive(saved), lodestoneCompass(Optional.of(lodestone(Level.NETHER, 320, 310)), null)),
                anvil(player, secondActive(saved), lodestoneCompass(Optional.of(home), null)));
        for (AnvilMenu menu : menus) {
            // Renaming is a change, but the output stays empty and free, and it adds no message;
            // the list below holds one message per menu plus one.
            menu.setItemName("Again");
            assertTrue(menu.getSlot(2).getItem().isEmpty());
            assertEquals(0, menu.getCost());
        }
        // A new right input in the first menu is a fresh change, so its refusal is sent again as
        // the fifth message.
        menus.get(0).getSlot(1).set(lodestoneCompass(Optional.empty(), "Changed"));
        assertEquals(List.of("A lodestone compass without a lodestone cannot be stored.", "The active slot is already in use.",
                "This location is in another dimension than the compass.", "This location is already saved as Slot 1.",
                "A lodestone compass without a lodestone cannot be stored."), messages(player));
    }

    @Test
    void renamingExplorerCompassesAndMaps() {
        ServerPlayer player = join(10);
        ItemStack explorer = explorerCompass(player, 0, 0);
        AnvilMenu menu = anvil(player, explorer, ItemStack.EMPTY);
        menu.setItemName("Explorer Compass - Home Town");
        ItemStack renamed = menu.getSlot(2).getItem();
        assertEquals(2, menu.getCost());
        assertEquals("Explorer Compass - Home Town", renamed.getHoverName().getString());
        assertEquals("Home Town", renamed.get(TinkersCompass.STRUCTURE_TRACKER).name());

        menu = anvil(player, renamed, ItemStack.EMPTY);
        // A blank name leaves the explorer compass's name as it was instead of clearing it.
        menu.setItemName(" ");
        assertEquals("Explorer Compass - Home Town", menu.getSlot(2).getItem().getHoverName().getString());

        // A map without decorations renames for 1 level, while a real explorer map costs 2.
        // Neither rename sends a message: the single message in the list comes from building the
        // explorer compass at the start.
        ItemStack plainMap = explorerMap(0, 0);
        plainMap.remove(DataComponents.MAP_DECORATIONS);
        menu = anvil(player, plainMap, ItemStack.EMPTY);
        menu.setItemName("Notes");
        assertEquals(1, menu.getCost());
        menu = anvil(player, explorerMap(0, 0), ItemStack.EMPTY);
        menu.setItemName("Notes");
        assertEquals(2, menu.getCost());
        assertEquals(List.of("You made an explorer compass pointing to Plains Village."), messages(player));
    }
}
