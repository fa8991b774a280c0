// Stand-in for the game's BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

/**
 * Carries no properties here.
 */
public record BlockState(Block block) {
    public boolean is(Block other) {
        return block == other;
    }

    public Block getBlock() {
        return block;
    }
}
