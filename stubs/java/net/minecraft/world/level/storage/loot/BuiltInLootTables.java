// Stand-in for the game's BuiltInLootTables: the keys of the chest loot tables the jobs use.
package net.minecraft.world.level.storage.loot;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class BuiltInLootTables {
    public static final ResourceKey<Registry<LootTable>> REGISTRY = ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("loot_table"));
    public static final ResourceKey<LootTable> SHIPWRECK_MAP = key("chests/shipwreck_map");
    public static final ResourceKey<LootTable> VILLAGE_CARTOGRAPHER = key("chests/village/village_cartographer");
    public static final ResourceKey<LootTable> SIMPLE_DUNGEON = key("chests/simple_dungeon");

    /**
     * Only builds the key, whereas the game also records each built-in key and throws on a
     * repeated path.
     */
    private static ResourceKey<LootTable> key(String path) {
        return ResourceKey.create(REGISTRY, Identifier.withDefaultNamespace(path));
    }
}
