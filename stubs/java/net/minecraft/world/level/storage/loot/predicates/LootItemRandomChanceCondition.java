// Stand-in for the game's random_chance loot condition.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.util.RandomSource;

public record LootItemRandomChanceCondition(float probability) {
    public static Builder randomChance(float probability) {
        return () -> new LootItemRandomChanceCondition(probability);
    }

    /**
     * Takes a bare random source, not loot context.
     */
    public boolean test(RandomSource random) {
        return random.nextFloat() < probability;
    }

    public interface Builder {
        LootItemRandomChanceCondition build();
    }
}
