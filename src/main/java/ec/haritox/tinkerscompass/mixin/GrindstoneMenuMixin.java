/*
 * Replaces the grindstone's result for compass inputs. A single calibrated compass yields a copy
 * with its active slot wiped, and a single lodestone compass yields a plain compass of the same
 * count. A calibrated compass paired with a plain compass yields one lodestone compass that points
 * at the active slot's stored position and carries its name; GrindstoneResultSlotMixin wipes that
 * slot when the result is taken. Rejections return an empty result, in several cases with a
 * throttled red warning sent to the player captured at construction.
 */
package ec.haritox.tinkerscompass.mixin;

import ec.haritox.tinkerscompass.CompassSlotData;
import ec.haritox.tinkerscompass.TinkersCompass;
import ec.haritox.tinkerscompass.item.ModItems;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.GrindstoneMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.LodestoneTracker;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(GrindstoneMenu.class)
public class GrindstoneMenuMixin {
    
    /**
     * Being static, this one timestamp throttles warnings across every grindstone. It is separate
     * from the cartography table's timestamp.
     */
    @Unique private static long tinkerscompass$lastWarningTime = 0L;
    @Unique private Player tinkerscompass$player;

    @Inject(method = "<init>(ILnet/minecraft/world/entity/player/Inventory;Lnet/minecraft/world/inventory/ContainerLevelAccess;)V", at = @At("TAIL"))
    private void capturePlayer(int id, Inventory inv, ContainerLevelAccess access, CallbackInfo ci) {
        this.tinkerscompass$player = inv.player;
    }

    /**
     * Sends a red translated message, on the server only, when more than 10 ticks have passed
     * since the last one. With the last warning at tick 500, calls up to tick 510 are dropped and
     * 511 sends. A null player, left when another constructor built the menu, means no message.
     */
    @Unique
    private void tinkerscompass$sendWarning(String key) {
        if (this.tinkerscompass$player != null && !this.tinkerscompass$player.level().isClientSide()) {
            long time = this.tinkerscompass$player.level().getGameTime();
            if (time - tinkerscompass$lastWarningTime > 10) {
                this.tinkerscompass$player.sendSystemMessage(Component.translatable(key).withStyle(ChatFormatting.RED));
                tinkerscompass$lastWarningTime = time;
            }
        }
    }

    /**
     * Runs before vanilla computeResult, and setting a return value cancels it. Paths that set
     * nothing keep the vanilla result, for example two empty inputs, or a lone calibrated compass
     * without COMPASS_SLOTS.
     */
    @Inject(method = "computeResult", at = @At("HEAD"), cancellable = true)
    private void clearCalibratedCompassSlot(ItemStack stack1, ItemStack stack2, CallbackInfoReturnable<ItemStack> cir) {
        boolean hasStack1 = !stack1.isEmpty();
        boolean hasStack2 = !stack2.isEmpty();

        // Only one item in input
        if (hasStack1 ^ hasStack2) {
            // The XOR holds when exactly one input is filled, and input is that stack whichever
            // slot it sits in.
            ItemStack input = hasStack1 ? stack1 : stack2;
            
            if (input.is(ModItems.CALIBRATED_COMPASS)) {
                CompassSlotData data = input.get(TinkersCompass.COMPASS_SLOTS);
                if (data != null) {
                    // The active slot defaults to 1 when the component is absent. An unlinked slot
                    // gives no output and no warning, while a locked one gives no output with a
                    // warning.
                    int activeSlotIndex = input.getOrDefault(TinkersCompass.ACTIVE_SLOT, 1);
                    CompassSlotData.SlotInfo info = data.getSlot(activeSlotIndex);
                    
                    if (!info.isLinked()) {
                        // Inactive slot: nothing happens
                        cir.setReturnValue(ItemStack.EMPTY);
                        return;
                    }
                    if (info.isLocked()) {
                        tinkerscompass$sendWarning("message.tinkerscompass.grindstone_locked");
                        cir.setReturnValue(ItemStack.EMPTY);
                        return;
                    }
                    
                    // Calibrated Compass: clear activeSlot
                    ItemStack copy = input.copy();
                    // All six fields of the active slot are reset, and the other slots and the
                    // stack count are kept.
                    CompassSlotData.SlotInfo newInfo = new CompassSlotData.SlotInfo(Optional.empty(), "", false, false, false, false);
                    CompassSlotData newData = data.withSlotData(activeSlotIndex, newInfo);
                    copy.set(TinkersCompass.COMPASS_SLOTS, newData);
                    copy.setCount(input.getCount());
                    cir.setReturnValue(copy);
                }
            } else if (input.is(Items.COMPASS) && input.has(DataComponents.LODESTONE_TRACKER)) {
                // Break compass: clear lodestone tracker
                ItemStack copy = new ItemStack(Items.COMPASS);
                // A fresh compass has none of the input's components, so the lodestone target and
                // any custom name are dropped while the count is kept.
                copy.setCount(input.getCount());
                cir.setReturnValue(copy);
            }
        } 
        // Case: Two items
        else if (hasStack1) {
            // Reached only when both inputs are filled. The accepted pair is one calibrated and
            // one plain compass, in either order.
            boolean s1Cal = stack1.is(ModItems.CALIBRATED_COMPASS);
            boolean s2Cal = stack2.is(ModItems.CALIBRATED_COMPASS);
            boolean s1Vanilla = stack1.is(Items.COMPASS);
            boolean s2Vanilla = stack2.is(Items.COMPASS);
            
            // Only vanilla pairs accepted
            if ((s1Cal && s2Vanilla) || (s2Cal && s1Vanilla)) {
                ItemStack calibrated = s1Cal ? stack1 : stack2;
                ItemStack vanilla = s1Vanilla ? stack1 : stack2;

                // Strict Rejection if calibrating compass already has a position
                if (vanilla.has(DataComponents.LODESTONE_TRACKER)) {
                    tinkerscompass$sendWarning("message.tinkerscompass.grindstone_busy");
                    cir.setReturnValue(ItemStack.EMPTY);
                    return;
                }

                CompassSlotData data = calibrated.get(TinkersCompass.COMPASS_SLOTS);
                
                if (data != null) {
                    // The checks run in a fixed order (unlinked, broken, locked, structure), so a
                    // slot that fails several reports only the first. An unlinked slot is rejected
                    // silently.
                    int activeSlotIndex = calibrated.getOrDefault(TinkersCompass.ACTIVE_SLOT, 1);
                    CompassSlotData.SlotInfo info = data.getSlot(activeSlotIndex);

                    if (!info.isLinked()) {
                        cir.setReturnValue(ItemStack.EMPTY);
                        return;
                    }
                    if (info.isBroken()) {
                        tinkerscompass$sendWarning("message.tinkerscompass.grindstone_broken");
                        cir.setReturnValue(ItemStack.EMPTY);
                        return;
                    }
                    if (info.isLocked()) {
                        tinkerscompass$sendWarning("message.tinkerscompass.grindstone_locked_extract");
                        cir.setReturnValue(ItemStack.EMPTY);
                        return;
                    }
                    if (info.isStructure()) {
                        tinkerscompass$sendWarning("message.tinkerscompass.grindstone_structure");
                        cir.setReturnValue(ItemStack.EMPTY);
                        return;
                    }

                    // The output is a single tracked lodestone compass at the stored position. A
                    // slot without a position gives a plain compass, and a blank or
                    // whitespace-only name is not applied.
                    ItemStack result = new ItemStack(Items.COMPASS);
                    
                    if (info.pos().isPresent()) {
                        result.set(DataComponents.LODESTONE_TRACKER, new LodestoneTracker(info.pos(), true));
                    }
                    
                    if (!info.customName().trim().isEmpty()) {
                        result.set(DataComponents.CUSTOM_NAME, Component.literal(info.customName()));
                    }
                    
                    result.setCount(1); // Single result
                    cir.setReturnValue(result);
                    return;
                }
            }

            // Strict: Any remaining combination involving Calibrated Compass or Broken Compass = REJECT
            // (Calib + Calib, Calib + Cloned, Broken + Normal, or a calibrated compass without slot data)
            if (stack1.is(ModItems.CALIBRATED_COMPASS) || stack2.is(ModItems.CALIBRATED_COMPASS) ||
                (stack1.is(Items.COMPASS) && stack1.has(DataComponents.LODESTONE_TRACKER)) ||
                (stack2.is(Items.COMPASS) && stack2.has(DataComponents.LODESTONE_TRACKER)))
            {
                // Two inputs with neither a calibrated compass nor a lodestone compass fall
                // through to vanilla.
                cir.setReturnValue(ItemStack.EMPTY);
            }
        }
    }
}
