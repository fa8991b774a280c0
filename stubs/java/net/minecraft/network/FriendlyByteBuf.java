// Stand-in for the game's FriendlyByteBuf: bytes written in order, then read back in order.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteBuffer buffer = ByteBuffer.allocate(1 << 16);
    private int readerIndex;

    public void writeInt(int value) {
        buffer.putInt(value);
    }

    public int readInt() {
        int value = buffer.getInt(readerIndex);
        readerIndex += 4;
        return value;
    }

    /**
     * Length is a plain int here, unlike the game's VarInt with a length cap.
     */
    public void writeUtf(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeInt(bytes.length);
        buffer.put(bytes);
    }

    public String readUtf() {
        int length = readInt();
        String value = new String(buffer.array(), readerIndex, length, StandardCharsets.UTF_8);
        readerIndex += length;
        return value;
    }
}
