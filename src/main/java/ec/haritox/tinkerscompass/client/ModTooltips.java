/*
 * Adds tooltip lines for two kinds of stack. A vanilla compass carrying the structure tracker
 * component gets a warning block. A calibrated compass gets its tracked dimension and, while shift
 * is held, one line per slot with the active slot marked. The shift state is read straight from
 * the window's keys on every call, so the detail appears and disappears as the key is pressed.
 */
package ec.haritox.tinkerscompass.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import ec.haritox.tinkerscompass.CompassSlotData;
import ec.haritox.tinkerscompass.TinkersCompass;
import ec.haritox.tinkerscompass.item.CalibratedCompassItem;
import ec.haritox.tinkerscompass.item.ModItems;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;

public class ModTooltips {
    public static void registerTooltips(ItemStack stack, Item.TooltipContext context, TooltipFlag type, List<Component> lines) {

        Window windowInstance = Minecraft.getInstance().getWindow();

        // Either shift key counts.
        boolean isShiftPressed = InputConstants.isKeyDown(windowInstance, InputConstants.KEY_LSHIFT) ||
                InputConstants.isKeyDown(windowInstance, InputConstants.KEY_RSHIFT);

        if (stack.is(Items.COMPASS) && stack.has(TinkersCompass.STRUCTURE_TRACKER)) {
            // The match is on each line's resolved text, so only lines whose text contains that
            // word are removed.
            lines.removeIf(line -> line.getString().contains("Lodestone"));
            lines.add(Component.translatable("tooltip.tinkerscompass.broken_compass.line1").withStyle(ChatFormatting.RED));
            if (isShiftPressed) {
                lines.add(Component.translatable("tooltip.tinkerscompass.broken_compass.line2").withStyle(ChatFormatting.GOLD));
                lines.add(Component.translatable("tooltip.tinkerscompass.broken_compass.line3").withStyle(ChatFormatting.GOLD));
                lines.add(Component.translatable("tooltip.tinkerscompass.broken_compass.line4").withStyle(ChatFormatting.GOLD));
                lines.add(Component.translatable("tooltip.tinkerscompass.broken_compass.line5").withStyle(ChatFormatting.GREEN));
            } else {
                // Without shift, only a hint line follows the red warning.
                lines.add(Component.translatable("tooltip.tinkerscompass.hold_shift").withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));
            }
        }

        if (stack.is(ModItems.CALIBRATED_COMPASS)) {
            CompassSlotData data = stack.get(TinkersCompass.COMPASS_SLOTS);
            // A calibrated compass without slot data gets no extra lines, not even the shift hint.
            if (data == null) return;
            int activeSlot = stack.getOrDefault(TinkersCompass.ACTIVE_SLOT, 1);
            String trackedDimensionLocation = null;
            // The dimension shown comes from the lowest-numbered linked slot that has a position.
            // Other slots' dimensions are not listed.
            for (int i = 1; i <= data.maxSlots(); i++) {
                CompassSlotData.SlotInfo slotInfo = data.getSlot(i);
                if (slotInfo.isLinked() && slotInfo.pos().isPresent()) {
                    trackedDimensionLocation = slotInfo.pos().get().dimension().toString();
                    break;
                }
            }
            if (trackedDimensionLocation != null) {
                MutableComponent dimensionBaseLabel = Component.translatable("tooltip.tinkerscompass.dimension").append(Component.literal(": "));
                MutableComponent coloredDimensionName = CalibratedCompassItem.getDimensionTranslation(trackedDimensionLocation);
                // Substring checks run in order, so overworld wins first. A location with "nether"
                // turns dark red, any other containing "end" turns dark purple, and the rest turn
                // gold.
                if (trackedDimensionLocation.contains("overworld")) coloredDimensionName.withStyle(ChatFormatting.GREEN);
                else if (trackedDimensionLocation.contains("the_nether") || trackedDimensionLocation.contains("nether")) coloredDimensionName.withStyle(ChatFormatting.DARK_RED);
                else if (trackedDimensionLocation.contains("the_end") || trackedDimensionLocation.contains("end")) coloredDimensionName.withStyle(ChatFormatting.DARK_PURPLE);
                else coloredDimensionName.withStyle(ChatFormatting.GOLD);
                lines.add(dimensionBaseLabel.withStyle(ChatFormatting.GRAY).append(coloredDimensionName));
            }
            // Without shift the slot list is skipped after the hint.
            if (!isShiftPressed) {
                lines.add(Component.translatable("tooltip.tinkerscompass.hold_shift").withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));
                return;
            }
            // An empty line separates the summary from the slot list.
            lines.add(Component.literal(""));
            for (int i = 1; i <= data.maxSlots(); i++) {
                CompassSlotData.SlotInfo slotInfo = data.getSlot(i);
                boolean isActive = (i == activeSlot);
                MutableComponent lineBuilder = Component.literal("");
                // The active slot gets an aqua diamond. Inactive slots are padded with two spaces
                // so the slot labels line up.
                if (isActive) {
                    lineBuilder.append(Component.literal("♦ ").withStyle(ChatFormatting.AQUA));
                    lineBuilder.append(Component.translatable("tooltip.tinkerscompass.slot_prefix", i).withStyle(ChatFormatting.AQUA));
                } else {
                    lineBuilder.append(Component.literal("  "));
                    lineBuilder.append(Component.translatable("tooltip.tinkerscompass.slot_prefix", i).withStyle(ChatFormatting.GRAY));
                }
                if (slotInfo.isLinked()) {
                    MutableComponent entryNameComponent = getEntryNameComponent(slotInfo.customName(), i);
                    // A broken link is struck through in dark gray and followed by a red
                    // "destroyed" note.
                    if (slotInfo.isBroken()) {
                        entryNameComponent.withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.STRIKETHROUGH);
                        lineBuilder.append(entryNameComponent);
                        lineBuilder.append(Component.literal(" (").append(Component.translatable("tooltip.tinkerscompass.destroyed")).append(Component.literal(")")).withStyle(ChatFormatting.RED));
                    } else {
                        // Formatting is reset first, then white is applied for the active slot and
                        // gray for the others.
                        if (isActive) entryNameComponent.withStyle(ChatFormatting.RESET).withStyle(ChatFormatting.WHITE);
                        else entryNameComponent.withStyle(ChatFormatting.RESET).withStyle(ChatFormatting.GRAY);
                        lineBuilder.append(entryNameComponent);
                    }
                } else {
                    // An unlinked slot shows the empty label, white when active and gray
                    // otherwise.
                    if (isActive) lineBuilder.append(Component.translatable("tooltip.tinkerscompass.empty").withStyle(ChatFormatting.WHITE));
                    else lineBuilder.append(Component.translatable("tooltip.tinkerscompass.empty").withStyle(ChatFormatting.GRAY));
                }
                lines.add(lineBuilder);
            }
        }
    }

    /**
     * Trims the stored name. A name that is blank or only whitespace, such as "   " in slot 3,
     * falls back to the numbered slot translation filled with 3.
     */
    private static MutableComponent getEntryNameComponent(String displayName, int slotIndex) {
        String cleanName = displayName.trim();
        if (cleanName.isEmpty()) return Component.translatable("item.tinkerscompass.calibrated_compass.slot", slotIndex);
        return Component.literal(cleanName);
    }
}
