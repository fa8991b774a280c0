// Stand-in for the game's MapItemSavedData: what the level keeps of a filled map (here its dimension).
package net.minecraft.world.level.saveddata.maps;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class MapItemSavedData {
    public final ResourceKey<Level> dimension;

    public MapItemSavedData(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }
}
