// Stand-in for the game's server: its levels, players, commands and recipes, and the tick that fires
// Fabric's server-tick events and ticks the levels and the players' inventories.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTables;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private final RecipeManager recipeManager = new RecipeManager();
    private final LootTables lootTables = new LootTables();

    public MinecraftServer() {
        for (ResourceKey<Level> dimension : java.util.List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
            levels.put(dimension, new ServerLevel(this, dimension));
        }
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }
    public ServerLevel overworld() { return getLevel(Level.OVERWORLD); }
    public PlayerList getPlayerList() { return playerList; }
    public Commands getCommands() { return commands; }
    public RecipeManager getRecipeManager() { return recipeManager; }
    public LootTables reloadableRegistries() { return lootTables; }

    /** Tasks run at once: server and client share this thread. */
    public void execute(Runnable task) {
        task.run();
    }

    public void tickServer() {
        // Only the start event fires: Fabric also fires END_SERVER_TICK once the game's tick is
        // done, which this stub never does.
        ServerTickEvents.START_SERVER_TICK.listeners().forEach(listener -> listener.onStartTick(this));
        levels.values().forEach(ServerLevel::tick);
        for (ServerPlayer player : playerList.getPlayers()) player.getInventory().tick();
    }
}
