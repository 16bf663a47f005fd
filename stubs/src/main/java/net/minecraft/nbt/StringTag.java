// Stand-in for Minecraft 1.21.1's StringTag (Mojang names).
package net.minecraft.nbt;

public final class StringTag implements Tag {
    private final String value;

    private StringTag(String value) {
        this.value = value;
    }

    public static StringTag valueOf(String value) {
        return new StringTag(value);
    }

    public String getAsString() {
        return value;
    }

    @Override
    public byte getId() {
        return TAG_STRING;
    }

    @Override
    public Tag copy() {
        return this;
    }

    @Override
    public String toString() {
        // Unquoted; the game's toString gives quoted, escaped SNBT.
        return value;
    }
}
