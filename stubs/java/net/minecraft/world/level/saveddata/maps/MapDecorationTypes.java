// Stand-in for the game's MapDecorationTypes: a player mark and explorer map targets.
package net.minecraft.world.level.saveddata.maps;

import net.minecraft.core.Holder;

public class MapDecorationTypes {
    public static final Holder<MapDecorationType> PLAYER = Holder.direct(new MapDecorationType("player", false));
    public static final Holder<MapDecorationType> VILLAGE_PLAINS = Holder.direct(new MapDecorationType("village_plains", true));
    public static final Holder<MapDecorationType> OCEAN_MONUMENT = Holder.direct(new MapDecorationType("monument", true));
}
