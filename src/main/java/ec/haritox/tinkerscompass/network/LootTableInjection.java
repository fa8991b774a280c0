package ec.haritox.tinkerscompass.network;

import ec.haritox.tinkerscompass.item.ModItems;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

import org.jspecify.annotations.NullMarked;

/**
 * Adds the compass memory upgrade template to the navigation chests: shipwreck map rooms and village
 * cartographers.
 */
@NullMarked
public class LootTableInjection {
    private static final float TEMPLATE_CHANCE = 0.25F;

    public static void registerLoot() {
        LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
            if (key.equals(BuiltInLootTables.SHIPWRECK_MAP) || key.equals(BuiltInLootTables.VILLAGE_CARTOGRAPHER)) {
                // One pool, one roll, present in about a quarter of these chests.
                tableBuilder.withPool(LootPool.lootPool()
                        .setRolls(ConstantValue.exactly(1))
                        .when(LootItemRandomChanceCondition.randomChance(TEMPLATE_CHANCE))
                        .add(LootItem.lootTableItem(ModItems.COMPASS_MEMORY_UPGRADE)));
            }
        });
    }
}
