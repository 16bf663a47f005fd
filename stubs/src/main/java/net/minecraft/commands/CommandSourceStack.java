// Stand-in for Minecraft 1.21.1's CommandSourceStack (Mojang names): who runs a command.
package net.minecraft.commands;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.server.MinecraftServer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /** The server console has every level. */
    public boolean hasPermission(int level) {
        // Here the console passes any level; in the game the console's source holds level 4, so a
        // check above 4 fails for it.
        return player == null || player.hasPermissions(level);
    }

    public void sendFailure(Component message) {
        MutableComponent error = Component.empty().append(message).withStyle(ChatFormatting.RED);
        if (player != null) player.sendSystemMessage(error);
        else host.Transcript.println("[Server] " + error.getString());
    }
}
