// Stand-in for the game's LootPool: when its conditions pass, each roll picks one of its entries.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

public class LootPool {
    private final int rolls;
    private final List<LootItemRandomChanceCondition> conditions;
    private final List<LootItem> entries;

    private LootPool(int rolls, List<LootItemRandomChanceCondition> conditions, List<LootItem> entries) {
        this.rolls = rolls;
        this.conditions = conditions;
        this.entries = entries;
    }

    public static Builder lootPool() {
        return new Builder();
    }

    void addRandomItems(List<ItemStack> items, RandomSource random) {
        for (LootItemRandomChanceCondition condition : conditions) {
            if (!condition.test(random)) return;
        }
        for (int roll = 0; roll < rolls && !entries.isEmpty(); roll++) {
            // Picks uniformly, because entries here carry no weight or quality and luck adds no
            // rolls as in the game.
            items.add(new ItemStack(entries.get(random.nextInt(entries.size())).item()));
        }
    }

    public static class Builder {
        private int rolls = 1;
        private final List<LootItemRandomChanceCondition> conditions = new ArrayList<>();
        private final List<LootItem> entries = new ArrayList<>();

        public Builder setRolls(ConstantValue rolls) {
            this.rolls = (int) rolls.value();
            return this;
        }

        public Builder when(LootItemRandomChanceCondition.Builder condition) {
            conditions.add(condition.build());
            return this;
        }

        public Builder add(LootItem.Builder entry) {
            entries.add(entry.build());
            return this;
        }

        public LootPool build() {
            return new LootPool(rolls, List.copyOf(conditions), List.copyOf(entries));
        }
    }
}
