/*
 * Checks the calibrated compass on the client. It covers which needle frame the item model file
 * picks for a holder's heading, how unloaded, destroyed, cross-dimension and unlinked targets
 * behave, and the tooltip lines with and without Shift held.
 */
package ec.haritox.tinkerscompass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ClientTest extends InGame {
    /**
     * 100 blocks along positive z from a holder at the origin, so it lies due south.
     */
    private static final BlockPos AHEAD = new BlockPos(0, 64, 100);

    /**
     * A linked slot at AHEAD in the given dimension; broken marks its lodestone as destroyed.
     */
    private static CompassSlotData.SlotInfo slot(ResourceKey<Level> dimension, String name, boolean broken) {
        return new CompassSlotData.SlotInfo(Optional.of(GlobalPos.of(dimension, AHEAD)), name, true, broken, false, false);
    }

    /** The model the item model file selects for a holder at the origin with this heading. */
    private static String frame(ClientLevel level, ItemStack stack, float yaw, int seed) {
        Player holder = new Player(level, "viewer");
        holder.setPos(0.5, 64, 0.5);
        holder.setYRot(yaw);
        return new ItemModelResolver().resolve(stack, level, holder, seed);
    }

    private static List<String> tooltip(ItemStack stack, boolean shift) {
        // Shift counts as held once right shift is in the window's key set. releaseShift empties
        // that set after each test so later tooltips see it released.
        if (shift) Minecraft.getInstance().getWindow().keysDown.add(InputConstants.KEY_RSHIFT);
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }

    @AfterEach
    void releaseShift() {
        Minecraft.getInstance().getWindow().keysDown.clear();
    }

    @Test
    void needleFramesFromTheItemModelFile() {
        ClientLevel level = new ClientLevel(Level.OVERWORLD);
        level.setBlockAndUpdate(AHEAD, Blocks.LODESTONE.defaultBlockState());
        ItemStack linked = calibrated(slot(Level.OVERWORLD, "Ahead", false));
        // Yaw 0 faces south, straight at AHEAD, giving frame 16. At yaw 90 the holder faces west,
        // the target lies to the left, and the frame becomes 08.
        assertEquals("minecraft:item/compass_16", frame(level, linked, 0, 1));
        assertEquals("minecraft:item/compass_08", frame(level, linked, 90, 1));
        // An unlinked compass points north. Facing north (yaw 180) gives 16; facing west puts
        // north on the right, giving 24.
        assertEquals("minecraft:item/compass_16", frame(level, calibrated(), 180, 1), "unlinked points north");
        assertEquals("minecraft:item/compass_24", frame(level, calibrated(), 90, 1));

        // z 100 lies in chunk 6 (100 >> 4). With that chunk unloaded, the removed lodestone goes
        // unnoticed and the needle keeps pointing at it.
        level.setChunkLoaded(0, 6, false);
        level.removeBlock(AHEAD, false);
        assertEquals("minecraft:item/compass_16", frame(level, linked, 0, 2), "pointing while its chunk is unloaded");
        level.setChunkLoaded(0, 6, true);
        // A compass whose lodestone is gone from a loaded chunk, a destroyed slot and a Nether
        // target all spin. Two seeds giving different frames shows the spin differs per stack.
        for (ItemStack spinning : List.of(linked, calibrated(slot(Level.OVERWORLD, "", true)), calibrated(slot(Level.NETHER, "", false)))) {
            assertNotEquals(frame(level, spinning, 0, 1), frame(level, spinning, 0, 2), "each stack spins on its own");
        }
    }

    @Test
    void explorerCompassTooltip() {
        ItemStack explorer = explorerCompass(join(0), 0, 0);
        assertEquals(List.of("Explorer Compass - Plains Village", "Points to a structure, not a lodestone", "Hold Shift for details"),
                tooltip(explorer, false));
        // Holding Shift expands the explorer tooltip to six lines.
        assertEquals(6, tooltip(explorer, true).size());
    }

    @Test
    void calibratedCompassTooltip() {
        // Slot 2's blank name is shown as Slot 2, the broken slot gets (Destroyed), and the fourth
        // line reads Empty because the compass has four slots.
        ItemStack compass = calibrated(slot(Level.OVERWORLD, "Home", false), slot(Level.OVERWORLD, " ", false), slot(Level.OVERWORLD, "Lost", true));
        compass.set(TinkersCompass.ACTIVE_SLOT, 2);
        assertEquals(List.of("Calibrated Compass: Slot 2", "Dimension: the Overworld", "Hold Shift for details"), tooltip(compass, false));
        assertEquals(List.of("Calibrated Compass: Slot 2", "Dimension: the Overworld", "", "  Slot 1: Home", "♦ Slot 2: Slot 2",
                "  Slot 3: Lost (Destroyed)", "  Slot 4: Empty"), tooltip(compass, true));
        List<Component> lines = calibrated(slot(Level.NETHER, "Fire", false)).getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL);
        // In the Nether tooltip, the dimension name is the second sibling of the second line and
        // is coloured dark red.
        assertEquals(ChatFormatting.DARK_RED, lines.get(1).getSiblings().get(1).getStyle().getColor());
    }
}
