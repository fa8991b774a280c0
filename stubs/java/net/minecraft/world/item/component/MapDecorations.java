// Stand-in for the game's MapDecorations: the marks drawn on a filled map, such as an explorer map's target.
package net.minecraft.world.item.component;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.level.saveddata.maps.MapDecorationType;

public record MapDecorations(Map<String, Entry> decorations) {
    public record Entry(Holder<MapDecorationType> type, double x, double z, float rotation) {
    }
}
