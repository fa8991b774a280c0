package ec.haritox.tinkerscompass;

import java.util.List;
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/** Base of the tests: the mod started by the stand-in loader, as the host starts it, and one server. */
abstract class InGame {
    static final MinecraftServer SERVER;

    static {
        StandInLoader.start();
        SERVER = new MinecraftServer();
    }

    private static int players;

    static ServerPlayer join(int levels) {
        ServerPlayer player = new ServerPlayer(SERVER, SERVER.overworld(), "player" + ++players);
        player.experienceLevel = levels;
        SERVER.getPlayerList().placeNewPlayer(player);
        return player;
    }

    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) SERVER.tickServer();
    }

    static GlobalPos lodestone(ResourceKey<Level> dimension, int x, int z) {
        BlockPos pos = new BlockPos(x, 64, z);
        SERVER.getLevel(dimension).setBlockAndUpdate(pos, Blocks.LODESTONE.defaultBlockState());
        return GlobalPos.of(dimension, pos);
    }

    static ItemStack lodestoneCompass(Optional<GlobalPos> target, String customName) {
        ItemStack compass = new ItemStack(Items.COMPASS);
        compass.set(DataComponents.LODESTONE_TRACKER, new LodestoneTracker(target, true));
        if (customName != null) compass.set(DataComponents.CUSTOM_NAME, Component.literal(customName));
        return compass;
    }

    static List<String> messages(Player player) {
        return player.receivedMessages.stream().map(Component::getString).toList();
    }
}
