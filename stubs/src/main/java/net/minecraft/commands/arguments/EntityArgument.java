// Stand-in for Minecraft 1.21.1's EntityArgument (Mojang names): here a player's name,
// resolved among the players online when the command runs.
package net.minecraft.commands.arguments;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class EntityArgument implements ArgumentType<EntitySelector> {
    private EntityArgument() {
    }

    public static EntityArgument player() {
        return new EntityArgument();
    }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).findSinglePlayer(context.getSource());
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        // Reads a plain name only; the game's player argument also takes selectors such as @p, and
        // UUIDs.
        String name = reader.readUnquotedString();
        if (name.isEmpty()) throw CommandSyntaxException.at("Expected a player name", reader, start);
        return new EntitySelector(name);
    }
}
