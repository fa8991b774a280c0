// Stand-in for the game's Block.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String name;
    /**
     * This is the block's only state, whereas game blocks may have many.
     */
    private final BlockState defaultState = new BlockState(this);

    public Block(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public Item asItem() {
        return Items.byBlock(this);
    }
}
