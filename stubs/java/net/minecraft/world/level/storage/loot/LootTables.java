// Stand-in for the game's loaded loot tables: a few vanilla chest tables, each built through Fabric's
// LootTableEvents.MODIFY so that mods can add pools, as the game's loading does.
package net.minecraft.world.level.storage.loot;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

public class LootTables {
    private final Map<ResourceKey<LootTable>, LootTable> tables = new LinkedHashMap<>();

    public LootTables() {
        add(BuiltInLootTables.SHIPWRECK_MAP, Items.MAP, Items.PAPER, Items.COMPASS);
        add(BuiltInLootTables.VILLAGE_CARTOGRAPHER, Items.MAP, Items.PAPER, Items.COMPASS);
        add(BuiltInLootTables.SIMPLE_DUNGEON, Items.PAPER, Items.AMETHYST_SHARD);
    }

    private void add(ResourceKey<LootTable> key, Item... items) {
        // Each table here is one pool of three rolls over these items, not the game's contents.
        LootPool.Builder pool = LootPool.lootPool().setRolls(ConstantValue.exactly(3));
        for (Item item : items) pool.add(LootItem.lootTableItem(item));
        LootTable.Builder table = LootTable.lootTable().withPool(pool);
        HolderLookup.Provider registries = new HolderLookup.Provider() {};
        LootTableEvents.MODIFY.listeners().forEach(listener -> listener.modifyLootTable(key, table, LootTableSource.VANILLA, registries));
        tables.put(key, table.build());
    }

    /**
     * Unknown keys give null here, where the game gives an empty table.
     */
    public LootTable getLootTable(ResourceKey<LootTable> key) {
        return tables.get(key);
    }
}
