/*
 * Keeps the calibrated compass and the spare plain compasses in the grindstone after the player
 * takes the lodestone compass extracted from them. Just before the result slot's onTake runs, the
 * inputs are read and the stacks to restore are built into four instance fields. When onTake
 * returns, those stacks are written back into their input slots and the fields are reset, so the
 * two hooks work as a pair on the same slot.
 */
package ec.haritox.tinkerscompass.mixin;

import ec.haritox.tinkerscompass.CompassSlotData;
import ec.haritox.tinkerscompass.TinkersCompass;
import ec.haritox.tinkerscompass.item.ModItems;

import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.GrindstoneMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Targets the anonymous class GrindstoneMenu$4 by its binary name.
 */
@Mixin(targets = "net.minecraft.world.inventory.GrindstoneMenu$4")
public abstract class GrindstoneResultSlotMixin extends Slot {
    
    // Placeholder constructor required to extend Slot
    public GrindstoneResultSlotMixin() {
        super(new SimpleContainer(1), 0, 0, 0); 
    }

    /**
     * A copy of the calibrated compass with its active slot wiped, plus the input index (0 or 1)
     * it returns to. A value of -1 means nothing to restore.
     */
    @Unique private ItemStack tinkerscompass$savedCalibratedCompass = ItemStack.EMPTY;
    @Unique private int tinkerscompass$savedSlotIndex = -1;
    /**
     * The plain compass stack minus the one consumed, plus its input index. A value of -1 means no
     * restore.
     */
    @Unique private ItemStack tinkerscompass$savedVanillaStack = ItemStack.EMPTY;
    @Unique private int tinkerscompass$savedVanillaIndex = -1;
    
    @Inject(method = "onTake", at = @At("HEAD"))
    private void beforeTake(Player player, ItemStack carried, CallbackInfo ci) {
        // Retain Calibrated Compass Data
        if (player.containerMenu instanceof GrindstoneMenu menu) {
            ItemStack input1 = menu.getSlot(0).getItem();
            ItemStack input2 = menu.getSlot(1).getItem();
            
            // Capture happens only for a calibrated compass plus a compass without a lodestone
            // target. The taken stack must also be a compass with one, which is the extraction
            // result from GrindstoneMenuMixin.
            boolean isCalibInput = input1.is(ModItems.CALIBRATED_COMPASS) || input2.is(ModItems.CALIBRATED_COMPASS);
            boolean isVanillaInput = (input1.is(Items.COMPASS) && !input1.has(DataComponents.LODESTONE_TRACKER)) ||
                                     (input2.is(Items.COMPASS) && !input2.has(DataComponents.LODESTONE_TRACKER));
                                     
            // Save Calibrated Compass data when the result is a loaded compass
            if (isCalibInput && isVanillaInput
                    && carried.is(Items.COMPASS) && carried.has(DataComponents.LODESTONE_TRACKER)) {
                boolean s1Cal = input1.is(ModItems.CALIBRATED_COMPASS);
                // Copies are used so the live inputs stay untouched until afterTake writes them
                // back. The calibrated compass goes back to the slot it came from.
                ItemStack source = s1Cal ? input1.copy() : input2.copy();
                tinkerscompass$savedSlotIndex = s1Cal ? 0 : 1;
                
                // Clear activeSlot
                CompassSlotData data = source.get(TinkersCompass.COMPASS_SLOTS);
                // If the calibrated compass has no slot data, nothing is saved for it and its slot
                // is not rewritten after the take.
                if (data != null) {
                    int activeSlotIndex = source.getOrDefault(TinkersCompass.ACTIVE_SLOT, 1);
                    CompassSlotData.SlotInfo newInfo = new CompassSlotData.SlotInfo(Optional.empty(), "", false, false, false, false);
                    CompassSlotData newData = data.withSlotData(activeSlotIndex, newInfo);
                    source.set(TinkersCompass.COMPASS_SLOTS, newData);
                    tinkerscompass$savedCalibratedCompass = source;
                }

                // Save the vanilla compass stack minus the consumed one
                ItemStack vanillaSrc = s1Cal ? input2.copy() : input1.copy();
                tinkerscompass$savedVanillaIndex = s1Cal ? 1 : 0;
                
                // One compass is consumed per take: a stack of 5 is saved as 4, and a stack of 1
                // as empty, which clears that slot on restore.
                if (!vanillaSrc.isEmpty()) {
                    vanillaSrc.shrink(1); 
                    tinkerscompass$savedVanillaStack = vanillaSrc;
                }
            } else {
                // Not the vanilla+calibrated combo we handle: do not capture anything.
                tinkerscompass$savedCalibratedCompass = ItemStack.EMPTY;
                tinkerscompass$savedSlotIndex = -1;
                tinkerscompass$savedVanillaStack = ItemStack.EMPTY;
                tinkerscompass$savedVanillaIndex = -1;
            }
        }
    }

    @Inject(method = "onTake", at = @At("RETURN"))
    private void afterTake(Player player, ItemStack carried, CallbackInfo ci) {
        if (player.containerMenu instanceof GrindstoneMenu menu) {
            
            // Restore Calibrated Compass (Data + Slot State)
            if (!tinkerscompass$savedCalibratedCompass.isEmpty() && tinkerscompass$savedSlotIndex != -1) {
                // Writing after onTake overrides whatever onTake left in these input slots.
                menu.getSlot(tinkerscompass$savedSlotIndex).set(tinkerscompass$savedCalibratedCompass);
            }
            // Restore Vanilla Compass (State)
            if (tinkerscompass$savedVanillaIndex != -1) {
                menu.getSlot(tinkerscompass$savedVanillaIndex).set(tinkerscompass$savedVanillaStack);
            }
        }
        
        // Fields are reset unconditionally, so a capture never carries over to a later take.
        tinkerscompass$savedCalibratedCompass = ItemStack.EMPTY;
        tinkerscompass$savedSlotIndex = -1;
        tinkerscompass$savedVanillaStack = ItemStack.EMPTY;
        tinkerscompass$savedVanillaIndex = -1;
    }
}
