// Stand-in for Minecraft 1.21.1's ServerCommandSource (intermediary class_2168): who runs a command.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;

    public class_2168(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public class_3222 method_44023() {
        return player;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /** The server console has every level. */
    public boolean method_9259(int level) {
        // Decided by the player entity, whose check is always false here, not by a stored
        // permission level as in the game.
        return player == null || player.method_5687(level);
    }

    public void method_9213(class_2561 message) {
        class_5250 error = class_2561.method_43473().method_10852(message).method_27692(class_124.field_1061);
        if (player != null) player.method_43496(error);
        else host.Transcript.println("[Server] " + error.getString());
    }
}
