// Stand-in for the game's LootItem entry: one item, with a weight.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.item.Item;

public record LootItem(Item item, int weight) {
    public static Builder lootTableItem(Item item) {
        return new Builder(item);
    }

    public static class Builder {
        private final Item item;
        private int weight = 1;

        Builder(Item item) {
            this.item = item;
        }

        public Builder setWeight(int weight) {
            this.weight = weight;
            return this;
        }

        public LootItem build() {
            return new LootItem(item, weight);
        }
    }
}
