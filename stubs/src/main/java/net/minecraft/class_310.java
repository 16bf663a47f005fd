// Stand-in for Minecraft 1.21.1's MinecraftClient (intermediary class_310): the one client, played by
// the acting player; it holds the open screen and runs queued work at once. Nothing is drawn.
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    private MinecraftServer server;
    private UUID player;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, 427, 240);
    }

    public void execute(Runnable task) {
        task.run();
    }

    public MinecraftServer method_1576() {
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
