package ec.haritox.tinkerscompass;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.GlobalPos;

import org.jspecify.annotations.NullMarked;

/**
 * Holds the data for all compass slots.
 * This data is stored in an item component.
 */
@NullMarked
public record CompassSlotData(
        int activeSlot,
        int maxSlots,
        List<CompassSlotData.SlotInfo> slots) {

    /**
     * All three keys are required when decoding. max_slots and the length of slots are stored
     * separately, and nothing here checks that they agree.
     */
    public static final Codec<CompassSlotData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.fieldOf("active_slot").forGetter(CompassSlotData::activeSlot),
            Codec.INT.fieldOf("max_slots").forGetter(CompassSlotData::maxSlots),
            SlotInfo.CODEC.listOf().fieldOf("slots").forGetter(CompassSlotData::slots))
            .apply(instance, CompassSlotData::new));

    /**
     * The default state of the compass: four empty, unlinked slots with slot 1 active.
     */
    public static final CompassSlotData DEFAULT = new CompassSlotData(1, 4, List.of(
            new SlotInfo(Optional.empty(), "", false, false, false, false),
            new SlotInfo(Optional.empty(), "", false, false, false, false),
            new SlotInfo(Optional.empty(), "", false, false, false, false),
            new SlotInfo(Optional.empty(), "", false, false, false, false)));

    /**
     * Creates a data object with the specified number of empty, unlinked slots.
     * 
     * @param maxSlots Total number of slots to initialize.
     * @return A new CompassSlotData record.
     */
    public static CompassSlotData createEmptyWithMax(int maxSlots) {
        // activeSlot starts at 1 because slots are numbered from 1. A maxSlots of 0 gives an empty
        // list, and a negative value makes the ArrayList constructor throw.
        List<SlotInfo> initialSlots = new ArrayList<>(maxSlots);
        for (int i = 0; i < maxSlots; i++) {
            initialSlots.add(new SlotInfo(Optional.empty(), "", false, false, false, false));
        }
        return new CompassSlotData(1, maxSlots, initialSlots);
    }

    /**
     * Helper to get a slot info.
     * 
     * @param slot The 1-based slot number.
     * @return The SlotInfo, or a default unlinked one if out of bounds.
     */
    public SlotInfo getSlot(int slot) {
        // Converts the 1-based slot to a list index. Slot 0, negative slots and slots past the end
        // return a fresh unlinked SlotInfo that is not stored, so changing it changes nothing on
        // the item.
        int index = slot - 1;
        if (index >= 0 && index < slots.size()) {
            return slots.get(index);
        }
        return new SlotInfo(Optional.empty(), "", false, false, false, false);
    }

    /**
     * Returns a new CompassSlotData with an updated set of maximum slots.
     * 
     * @param newMax The new total number of slots.
     * @return Updated data record.
     */
    public CompassSlotData withMaxSlots(int newMax) {
        // Works on a copy, because the record's own list may be immutable: DEFAULT is built with
        // List.of, which would reject add.
        List<SlotInfo> updatedSlots = new ArrayList<>(slots);
        if (newMax > updatedSlots.size()) {
            while (updatedSlots.size() < newMax) {
                updatedSlots.add(new SlotInfo(Optional.empty(), "", false, false, false, false));
            }
        } else if (newMax < updatedSlots.size()) {
            // subList is a view of updatedSlots, and the return below copies it into a new list.
            // Example: with 4 slots and newMax 2, slots 1 and 2 are kept. activeSlot is not clamped,
            // so an active slot of 3 then reads as unlinked through getSlot. A negative newMax throws.
            updatedSlots = updatedSlots.subList(0, newMax);
        }
        return new CompassSlotData(activeSlot, newMax, new ArrayList<>(updatedSlots));
    }

    /**
     * Returns a new CompassSlotData with an updated slot info at the specified
     * index (1-based).
     * 
     * @param slot The 1-based slot number to update.
     * @param info The new slot info.
     * @return Updated data record.
     */
    public CompassSlotData withSlotData(int slot, SlotInfo info) {
        // Same 1-based rule as getSlot.
        int index = slot - 1;
        if (index >= 0 && index < slots.size()) {
            List<SlotInfo> updatedSlots = new ArrayList<>(slots);
            updatedSlots.set(index, info);
            return new CompassSlotData(activeSlot, maxSlots, new ArrayList<>(updatedSlots));
        }
        // An out-of-range slot is ignored without error, and the same instance comes back
        // unchanged.
        return this;
    }

    /**
     * The SlotInfo record represents the data of a single slot
     */
    public record SlotInfo(
            Optional<GlobalPos> pos,
            String customName,
            boolean isLinked,
            boolean isBroken,
            boolean isStructure,
            boolean isLocked) {
        /**
         * name and linked must be present. pos may be absent, and broken, structure and locked
         * fall back to false, so data without those keys still decodes.
         */
        public static final Codec<SlotInfo> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                GlobalPos.CODEC.optionalFieldOf("pos").forGetter(SlotInfo::pos),
                Codec.STRING.fieldOf("name").forGetter(SlotInfo::customName),
                Codec.BOOL.fieldOf("linked").forGetter(SlotInfo::isLinked),
                Codec.BOOL.optionalFieldOf("broken", false).forGetter(SlotInfo::isBroken),
                Codec.BOOL.optionalFieldOf("structure", false).forGetter(SlotInfo::isStructure),
                Codec.BOOL.optionalFieldOf("locked", false).forGetter(SlotInfo::isLocked)).apply(instance,
                        SlotInfo::new));
    }

}
