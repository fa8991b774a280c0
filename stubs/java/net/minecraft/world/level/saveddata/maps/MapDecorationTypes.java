// Stand-in for the game's MapDecorationTypes: an explorer map's target mark.
package net.minecraft.world.level.saveddata.maps;

import net.minecraft.core.Holder;

public class MapDecorationTypes {
    public static final Holder<MapDecorationType> VILLAGE_PLAINS = Holder.direct(new MapDecorationType("village_plains", true));
}
