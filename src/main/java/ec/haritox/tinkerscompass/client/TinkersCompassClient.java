/*
 * Client entry point. It registers the tinkerscompass:angle select property so item models can
 * choose needle frames through CompassAngleProperty. It listens for OpenCompassGuiPacket to open
 * the naming dialog for the given slot and name, and hooks ModTooltips into the item tooltip
 * event.
 */
package ec.haritox.tinkerscompass.client;

import com.mojang.serialization.Codec;

import ec.haritox.tinkerscompass.network.OpenCompassGuiPacket;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.renderer.item.properties.select.SelectItemModelProperties;
import net.minecraft.client.renderer.item.properties.select.SelectItemModelProperty;
import net.minecraft.resources.Identifier;

public class TinkersCompassClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        System.out.println("Tinkers Compass Client - Initializing properties and tooltips safely.");
        SelectItemModelProperties.ID_MAPPER.put(
                Identifier.fromNamespaceAndPath("tinkerscompass", "angle"),
                SelectItemModelProperty.Type.create(CompassAngleProperty.CODEC, Codec.STRING)
        );
        // --- Listens for when the server wants to open the menu ---
        ClientPlayNetworking.registerGlobalReceiver(OpenCompassGuiPacket.TYPE, (packet, context) ->
                context.client().execute(() -> {
                    context.client().setScreenAndShow(new CompassScreen(packet.slotIndex(), packet.currentName()));
                    })
                );
        ItemTooltipCallback.EVENT.register(ModTooltips::registerTooltips);
    }
}
