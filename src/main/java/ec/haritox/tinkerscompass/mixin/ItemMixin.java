/*
 * On the server, announces a crafted compass that carries structure tracking data, naming its
 * stored structure in gold.
 */
package ec.haritox.tinkerscompass.mixin;

import ec.haritox.tinkerscompass.TinkersCompass;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Item.class)
public class ItemMixin {

    @Inject(method = "onCraftedBy",
            at = @At("HEAD"))
    private void sendStructureCompassMessage(ItemStack itemStack, Player player, CallbackInfo ci) {
        // Client-side calls return at once, so only the server sends the message.
        if (player.level().isClientSide()) return;

        if (itemStack.is(Items.COMPASS) && itemStack.has(TinkersCompass.STRUCTURE_TRACKER)) {
            TinkersCompass.StructureTrackingData trackingData = itemStack.get(TinkersCompass.STRUCTURE_TRACKER);
            if (trackingData != null) {
                // The stored name is shown as literal text because it was already resolved when
                // the compass was made, and it is passed as the argument of the crafted message.
                Component structureNameComp = Component.literal(trackingData.name()).withStyle(ChatFormatting.GOLD);

                player.sendSystemMessage(Component.translatable("message.tinkerscompass.broken_compass_crafted", structureNameComp));
            }
        }
    }
}
