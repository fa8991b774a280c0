// Stand-in for the game's set of copper block variants: here the unaffected block and its waxed set.
package net.minecraft.world.level.block;

public class WeatheringCopperBlocks {
    private final Block unaffected;
    private final WeatheringCopperBlocks waxed;

    WeatheringCopperBlocks(String name) {
        this.unaffected = new Block(name);
        this.waxed = name.startsWith("waxed_") ? this : new WeatheringCopperBlocks("waxed_" + name);
    }

    public Block unaffected() {
        return unaffected;
    }

    public WeatheringCopperBlocks waxed() {
        return waxed;
    }
}
