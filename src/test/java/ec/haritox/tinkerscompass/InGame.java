/*
 * Gives the in-game tests their shared world. Loading the class starts the mod loader and then
 * builds one MinecraftServer that every subclass uses. The helpers join numbered players, run
 * server ticks, place lodestone blocks and return their positions, and build calibrated compasses,
 * lodestone compasses, explorer maps and explorer compasses. The static counters keep player names
 * and map ids distinct across all test classes in the same JVM.
 */
package ec.haritox.tinkerscompass;

import ec.haritox.tinkerscompass.item.ModItems;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CartographyTableMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.item.component.MapDecorations;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.saveddata.maps.MapDecorationTypes;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

/** Base of the tests: the mod started by the stand-in loader, as the host starts it, and one server. */
abstract class InGame {
    static final MinecraftServer SERVER;

    static {
        // Runs before the server is constructed, so the server is built after the mod's start-up
        // registrations.
        StandInLoader.start();
        SERVER = new MinecraftServer();
    }

    /**
     * Pre-incremented, so the first name is player1. Being static, it is shared by every subclass.
     */
    private static int players;

    static ServerPlayer join(int levels) {
        ServerPlayer player = new ServerPlayer(SERVER, SERVER.overworld(), "player" + ++players);
        // levels becomes the player's experience level before the player joins. The tests here
        // pass 0.
        player.experienceLevel = levels;
        SERVER.getPlayerList().placeNewPlayer(player);
        return player;
    }

    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) SERVER.tickServer();
    }

    static GlobalPos lodestone(ResourceKey<Level> dimension, int x, int z) {
        // Y is fixed at 64. The lodestone block is actually set in the world, so targets point at
        // a real lodestone.
        BlockPos pos = new BlockPos(x, 64, z);
        SERVER.getLevel(dimension).setBlockAndUpdate(pos, Blocks.LODESTONE.defaultBlockState());
        return GlobalPos.of(dimension, pos);
    }

    /** A calibrated compass of four slots, filled from slot 1 on. */
    static ItemStack calibrated(CompassSlotData.SlotInfo... slots) {
        return calibrated(4, slots);
    }

    static ItemStack calibrated(int maxSlots, CompassSlotData.SlotInfo... slots) {
        ItemStack compass = new ItemStack(ModItems.CALIBRATED_COMPASS);
        CompassSlotData data = CompassSlotData.createEmptyWithMax(maxSlots);
        // Slots are numbered from 1, so slots[0] goes into slot 1. Each withSlotData result
        // replaces data, building the value one slot at a time.
        for (int i = 0; i < slots.length; i++) data = data.withSlotData(i + 1, slots[i]);
        compass.set(TinkersCompass.COMPASS_SLOTS, data);
        return compass;
    }

    static ItemStack lodestoneCompass(Optional<GlobalPos> target, String customName) {
        ItemStack compass = new ItemStack(Items.COMPASS);
        // An empty target gives a lodestone compass without a lodestone. A null customName leaves
        // the name unset.
        compass.set(DataComponents.LODESTONE_TRACKER, new LodestoneTracker(target, true));
        if (customName != null) compass.set(DataComponents.CUSTOM_NAME, Component.literal(customName));
        return compass;
    }

    private static int maps;

    /** An explorer map of the overworld aimed at (x, z), as the game makes them. */
    static ItemStack explorerMap(double x, double z) {
        // Pre-increment makes the first id 1. Each map gets fresh overworld saved data under its
        // own id.
        MapId id = new MapId(++maps);
        SERVER.overworld().setMapData(id, new MapItemSavedData(Level.OVERWORLD));
        ItemStack map = new ItemStack(Items.FILLED_MAP);
        map.set(DataComponents.MAP_ID, id);
        map.set(DataComponents.ITEM_NAME, Component.translatable("filled_map.village_plains"));
        // One VILLAGE_PLAINS decoration at (x, z), rotation 180, holds the target the map aims at.
        map.set(DataComponents.MAP_DECORATIONS, new MapDecorations(Map.of("+", new MapDecorations.Entry(MapDecorationTypes.VILLAGE_PLAINS, x, z, 180))));
        return map;
    }

    /** An explorer compass made at the cartography table. */
    static ItemStack explorerCompass(ServerPlayer player, double x, double z) {
        // Map in slot 0 and a plain compass in slot 1. Taking output slot 2 produces the compass
        // and consumes both inputs.
        CartographyTableMenu menu = new CartographyTableMenu(3, player.getInventory(), ContainerLevelAccess.NULL);
        player.containerMenu = menu;
        menu.getSlot(0).set(explorerMap(x, z));
        menu.getSlot(1).set(new ItemStack(Items.COMPASS));
        return menu.takeItem(2, player);
    }

    static List<String> messages(Player player) {
        // The text of each chat message the player received, in order.
        return player.receivedMessages.stream().map(Component::getString).toList();
    }
}
