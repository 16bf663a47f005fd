// Stand-in for Minecraft 1.21.1's Style (Mojang names): a colour and a click event.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(null, null);
    private final ChatFormatting color;
    private final ClickEvent clickEvent;

    private Style(ChatFormatting color, ClickEvent clickEvent) {
        this.color = color;
        this.clickEvent = clickEvent;
    }

    public Style withColor(ChatFormatting color) {
        return new Style(color, clickEvent);
    }

    public Style withClickEvent(ClickEvent clickEvent) {
        return new Style(color, clickEvent);
    }

    /**
     * Gives the ChatFormatting itself; the game's getColor returns a TextColor.
     */
    public ChatFormatting getColor() {
        return color;
    }

    public ClickEvent getClickEvent() {
        return clickEvent;
    }
}
