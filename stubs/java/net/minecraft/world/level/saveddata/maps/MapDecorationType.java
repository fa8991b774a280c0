// Stand-in for the game's MapDecorationType: whether a map mark is an explorer map's target.
package net.minecraft.world.level.saveddata.maps;

public record MapDecorationType(String name, boolean explorationMapElement) {
}
