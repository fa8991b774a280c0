// Stand-in for the game's LootItem entry: one item.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.item.Item;

public record LootItem(Item item) {
    public static Builder lootTableItem(Item item) {
        return () -> new LootItem(item);
    }

    public interface Builder {
        LootItem build();
    }
}
