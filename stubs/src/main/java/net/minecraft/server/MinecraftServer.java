// Stand-in for Minecraft 1.21.1's MinecraftServer, shared by both faces of the stand-in game: its
// players (in the names of the face that runs) and the operator level of each.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_3324;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final Map<UUID, Integer> operators;
    private final class_3324 playerManager = new class_3324();
    private final PlayerList playerList = new PlayerList();

    public MinecraftServer(Map<UUID, Integer> operators) {
        this.operators = new HashMap<>(operators);
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Map<UUID, Integer> operators() {
        return operators;
    }

    public int getPermissionLevel(UUID player) {
        return operators.getOrDefault(player, 0);
    }
}
