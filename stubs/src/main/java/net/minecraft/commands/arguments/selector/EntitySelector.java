// Stand-in for Minecraft 1.21.1's EntitySelector (Mojang names): a player named in a command.
package net.minecraft.commands.arguments.selector;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class EntitySelector {
    private final String name;

    public EntitySelector(String name) {
        this.name = name;
    }

    public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
        // Resolves by name only, unlike the game's selectors.
        ServerPlayer player = source.getServer().getPlayerList().getPlayerByName(name);
        if (player == null) throw new CommandSyntaxException("No player was found");
        return player;
    }
}
