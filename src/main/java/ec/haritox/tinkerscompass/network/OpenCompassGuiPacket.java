/*
 * Pairs a slot index with that slot's current name, and defines the payload type and codec that
 * carry the pair over the network.
 */
package ec.haritox.tinkerscompass.network;

import ec.haritox.tinkerscompass.TinkersCompass;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.NullMarked;

/**
 * Sent by the server after a lodestone link, so the client opens the naming screen for that slot.
 */
@NullMarked
public record OpenCompassGuiPacket(int slotIndex, String currentName) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<OpenCompassGuiPacket> TYPE =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath(TinkersCompass.MOD_ID, "open_compass_gui"));
    /**
     * The wire order is slotIndex as a plain int, then currentName as a UTF-8 string. Decoding
     * reads the fields back in that order into the record constructor, so both sides must keep
     * this order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenCompassGuiPacket> CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, OpenCompassGuiPacket::slotIndex,
            ByteBufCodecs.STRING_UTF8, OpenCompassGuiPacket::currentName,
            OpenCompassGuiPacket::new);

    @Override
    public CustomPacketPayload.Type<OpenCompassGuiPacket> type() {
        return TYPE;
    }
}
