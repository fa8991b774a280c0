// Stand-in for the game's Level: one dimension's blocks, loaded chunks, game time, map data and added entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");
    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    protected long gameTime;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Set<Long> unloadedChunks = new HashSet<>();
    private final Map<MapId, MapItemSavedData> maps = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.clientSide = clientSide;
    }

    private static ResourceKey<Level> key(String name) {
        return ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace(name));
    }

    public ResourceKey<Level> dimension() { return dimension; }
    public boolean isClientSide() { return clientSide; }
    /**
     * Only moves when a subclass sets it, whereas the game advances it each tick.
     */
    public long getGameTime() { return gameTime; }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /**
     * Always returns true and sends no neighbour or client updates, unlike the game.
     */
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean movedByPiston) {
        return blocks.remove(pos) != null;
    }

    /** Chunks are loaded unless unloaded here. */
    public void setChunkLoaded(int chunkX, int chunkZ, boolean loaded) {
        long chunk = ((long) chunkX << 32) ^ (chunkZ & 0xffffffffL);
        if (loaded) unloadedChunks.remove(chunk);
        else unloadedChunks.add(chunk);
    }

    public boolean hasChunk(int chunkX, int chunkZ) {
        return !unloadedChunks.contains(((long) chunkX << 32) ^ (chunkZ & 0xffffffffL));
    }

    public boolean isLoaded(BlockPos pos) {
        return hasChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }

    public MapItemSavedData getMapData(MapId id) {
        return maps.get(id);
    }

    public void setMapData(MapId id, MapItemSavedData data) {
        maps.put(id, data);
    }

    /**
     * Always accepts the entity, without the checks the game makes before adding one.
     */
    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    /** The entities added so far, kept so a run can read them. */
    public List<Entity> getAllEntities() { return entities; }

    /**
     * Plays nothing in this stub, unlike the game.
     */
    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }
}
