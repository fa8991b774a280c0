// Stand-in for the game's PlayerList: the online players and the operators.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<NameAndId> ops = new HashSet<>();

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    /** The player joins; the in-process client plays as the player who joined last. */
    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        Minecraft.getInstance().connection = player;
    }

    public void op(NameAndId player) {
        ops.add(player);
    }

    public boolean isOp(NameAndId player) {
        return ops.contains(player);
    }
}
