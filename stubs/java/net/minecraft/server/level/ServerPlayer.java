// Stand-in for the game's ServerPlayer: a player connected to the server.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public void sendSystemMessage(Component message, boolean overlay) {
        // Ignores overlay: action-bar messages land in receivedMessages like chat, unlike the
        // game.
        sendSystemMessage(message);
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, server);
    }
}
