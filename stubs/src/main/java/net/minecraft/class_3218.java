// Stand-in for Minecraft 1.21.1's ServerWorld (intermediary class_3218): a dimension of the server,
// with its players, its saved data and the chunks its players keep loaded.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();
    private final class_26 persistentStateManager;
    private final class_3215 chunkManager = new class_3215(this);

    public class_3218(MinecraftServer server, class_2960 dimension, class_26 persistentStateManager) {
        super(dimension);
        this.server = server;
        this.persistentStateManager = persistentStateManager;
    }

    @Override
    public boolean method_8608() {
        return false;
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    public List<class_3222> method_18456() {
        return players;
    }

    public class_26 method_17983() {
        return persistentStateManager;
    }

    public class_3215 method_14178() {
        return chunkManager;
    }
}
