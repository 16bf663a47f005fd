// Stand-in for Minecraft 1.21.1's EntitySelector (intermediary class_2300): a player named in a command.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class class_2300 {
    private final String name;

    public class_2300(String name) {
        this.name = name;
    }

    public class_3222 method_9811(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9211().method_3760().method_14566(name);
        if (player == null) throw new CommandSyntaxException("No player was found");
        return player;
    }
}
