// Stand-in for the game's ByteBufCodecs: stream codecs of plain values.
package net.minecraft.network.codec;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Both codecs here are typed over FriendlyByteBuf, while the game declares INT and STRING_UTF8
 * over Netty's plain ByteBuf.
 */
public interface ByteBufCodecs {
    StreamCodec<FriendlyByteBuf, Integer> INT = new StreamCodec<>() {
        @Override public Integer decode(FriendlyByteBuf buffer) { return buffer.readInt(); }
        @Override public void encode(FriendlyByteBuf buffer, Integer value) { buffer.writeInt(value); }
    };
    StreamCodec<FriendlyByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
        @Override public String decode(FriendlyByteBuf buffer) { return buffer.readUtf(); }
        @Override public void encode(FriendlyByteBuf buffer, String value) { buffer.writeUtf(value); }
    };
}
