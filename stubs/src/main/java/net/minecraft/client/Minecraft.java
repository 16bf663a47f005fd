// Stand-in for Minecraft 1.21.1's Minecraft client class (Mojang names): the one client, played by the
// acting player; it holds the open screen and runs queued work at once. Nothing is drawn.
package net.minecraft.client;

import java.util.UUID;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.MinecraftServer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Screen screen;
    public final Font font = new Font();
    private MinecraftServer server;
    private UUID player;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, 427, 240);
    }

    public void execute(Runnable task) {
        task.run();
    }

    public MinecraftServer getSingleplayerServer() {
        return server;
    }

    /** Connects this client to the server as the given player. */
    public void connect(MinecraftServer server, UUID player) {
        this.server = server;
        this.player = player;
    }

    public UUID player() {
        return player;
    }
}
