package ec.haritox.tinkerscompass.mixin;

import ec.haritox.tinkerscompass.item.ModItems;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixes into the anonymous input slot classes named GrindstoneMenu$2 and GrindstoneMenu$3.
 */
@Mixin(targets = {"net.minecraft.world.inventory.GrindstoneMenu$2", "net.minecraft.world.inventory.GrindstoneMenu$3"})
public class GrindstoneSlotMixin {
    /**
     * Runs at HEAD and returns true for compasses and the calibrated compass, skipping the vanilla
     * check. Other items still go through the original mayPlace.
     */
    @Inject(method = "mayPlace", at = @At("HEAD"), cancellable = true)
    private void allowCompassInGrindstone(ItemStack itemStack, CallbackInfoReturnable<Boolean> cir) {
        if (itemStack.is(Items.COMPASS) || itemStack.is(ModItems.CALIBRATED_COMPASS)) {
            cir.setReturnValue(true);
        }
    }
}
