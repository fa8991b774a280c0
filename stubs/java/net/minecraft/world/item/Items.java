// Stand-in for the game's Items: the vanilla items the mod and its jobs use.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class Items {
    static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    public static final Item AIR = register(Blocks.AIR);
    public static final Item COMPASS = register("compass", new Item(properties("compass")));
    public static final Item AMETHYST_SHARD = register("amethyst_shard", new Item(properties("amethyst_shard")));
    public static final Item CRAFTING_TABLE = register("crafting_table", new Item(properties("crafting_table")));
    public static final Item PAPER = register("paper", new Item(properties("paper")));
    public static final Item MAP = register("map", new Item(properties("map")));
    public static final Item FILLED_MAP = register("filled_map", new MapItem(properties("filled_map")));
    public static final Item GLASS_PANE = register(Blocks.GLASS_PANE);
    public static final Item WAXED_COPPER_CHAIN = register(Blocks.COPPER_CHAIN.waxed().unaffected());

    public static Item byBlock(Block block) {
        return BY_BLOCK.getOrDefault(block, AIR);
    }

    private static Item.Properties properties(String name) {
        return new Item.Properties().setId(ResourceKey.create(BuiltInRegistries.ITEM.key(), Identifier.withDefaultNamespace(name)));
    }

    private static Item register(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), item);
    }

    private static Item register(Block block) {
        // A plain Item here; the game registers block items as BlockItem, which places the block
        // when used.
        Item item = register(block.name(), new Item(properties(block.name())));
        BY_BLOCK.put(block, item);
        return item;
    }
}
