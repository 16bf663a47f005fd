// Stand-in for Minecraft 1.21.1's ChatFormatting (Mojang names): the chat colours the mod uses.
package net.minecraft;

public enum ChatFormatting {
    DARK_GRAY(0x555555),
    GRAY(0xAAAAAA),
    GREEN(0x55FF55),
    AQUA(0x55FFFF),
    RED(0xFF5555),
    YELLOW(0xFFFF55),
    GOLD(0xFFAA00),
    WHITE(0xFFFFFF);

    private final int color;

    ChatFormatting(int color) {
        this.color = color;
    }

    public Integer getColor() {
        return color;
    }
}
