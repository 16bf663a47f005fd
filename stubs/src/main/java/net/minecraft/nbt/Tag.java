// Stand-in for Minecraft 1.21.1's Tag (Mojang names, for the NeoForge half): a value in an NBT tree.
package net.minecraft.nbt;

public interface Tag {
    int TAG_BYTE = 1;
    int TAG_INT = 3;
    int TAG_DOUBLE = 6;
    int TAG_STRING = 8;
    int TAG_LIST = 9;
    int TAG_COMPOUND = 10;

    byte getId();

    /** A deep copy, as the game makes when a tag crosses the network or the disk. */
    Tag copy();
}
