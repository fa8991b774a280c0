// Stand-in for the game's MapId: the id a filled map's saved data is kept under.
package net.minecraft.world.level.saveddata.maps;

public record MapId(int id) {
}
