// Stand-in for the game's BlockPos: a block position.
package net.minecraft.core;

import com.mojang.serialization.Codec;

import java.util.List;

public record BlockPos(int x, int y, int z) {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);
    /**
     * Short lists throw; the game's codec returns an error.
     */
    public static final Codec<BlockPos> CODEC = Codec.INT.listOf().xmap(l -> new BlockPos(l.get(0), l.get(1), l.get(2)),
            pos -> List.of(pos.x, pos.y, pos.z));

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
}
