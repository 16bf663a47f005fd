// Stand-in for Minecraft 1.21.1's Component (Mojang names): a string with a style and siblings.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent empty() {
        return new MutableComponent("");
    }

    /** This component's own string, without its siblings. */
    String content();

    Style getStyle();

    List<Component> getSiblings();

    /** The whole string, siblings included. */
    default String getString() {
        StringBuilder builder = new StringBuilder(content());
        for (Component sibling : getSiblings()) builder.append(sibling.getString());
        return builder.toString();
    }
}
