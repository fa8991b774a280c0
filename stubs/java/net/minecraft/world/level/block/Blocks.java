// Stand-in for the game's Blocks: the vanilla blocks the mod and its jobs use.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block("air");
    public static final Block LODESTONE = new Block("lodestone");
    public static final Block GLASS_PANE = new Block("glass_pane");
    public static final WeatheringCopperBlocks COPPER_CHAIN = new WeatheringCopperBlocks("copper_chain");
}
