package ec.haritox.tinkerscompass.mixin;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixes into the anonymous slot class named CartographyTableMenu$4.
 */
@Mixin(targets = "net.minecraft.world.inventory.CartographyTableMenu$4")
public class CartographySlotMixin {
    /**
     * Runs at HEAD and returns true for compasses, skipping the vanilla check. Other items still
     * go through the original mayPlace.
     */
    @Inject(method = "mayPlace", at = @At("HEAD"), cancellable = true)
    private void allowCompassInCartographyTable(ItemStack itemStack, CallbackInfoReturnable<Boolean> cir) {
        // If the item being dropped into this specific slot is a compass...
        if (itemStack.is(Items.COMPASS)) {
            // ... force it to allow the placement.
            cir.setReturnValue(true);
        }
    }
}
