// Stand-in for the game's ClientLevel: the client's copy of a dimension.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkSource;

public class ClientLevel extends Level {
    private final ChunkSource chunkSource = new ChunkSource(this);

    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    public ChunkSource getChunkSource() {
        return chunkSource;
    }
}
