// Stand-in for Minecraft 1.21.1's NbtElement (intermediary class_2520): a value in an NBT tree.
package net.minecraft;

public interface class_2520 {
    /** NbtElement's STRING_TYPE, LIST_TYPE and COMPOUND_TYPE: the type ids of a string, a list and a compound. */
    byte field_33258 = 8;
    byte field_33259 = 9;
    byte field_33260 = 10;

    byte method_10711();

    /** A deep copy, as the game makes when a tag crosses the network or the disk. */
    class_2520 method_10707();
}
