/*
 * Pairs the edited slot index with the name typed for it, and defines the payload type and codec
 * that carry them.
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
 * Sent by the naming screen with the typed name for the slot it was opened for.
 */
@NullMarked
public record SaveCompassNamePacket(int slotIndex, String newName) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<SaveCompassNamePacket> TYPE =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath(TinkersCompass.MOD_ID, "save_compass_name"));
    /**
     * The int slot index is written before the UTF-8 name and read back in the same order into the
     * constructor; reordering either field breaks decoding on the receiving side.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SaveCompassNamePacket> CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, SaveCompassNamePacket::slotIndex,
            ByteBufCodecs.STRING_UTF8, SaveCompassNamePacket::newName,
            SaveCompassNamePacket::new);

    /**
     * Returning TYPE ties every instance to the save_compass_name id.
     */
    @Override
    public CustomPacketPayload.Type<SaveCompassNamePacket> type() {
        return TYPE;
    }
}
