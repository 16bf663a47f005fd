// Stand-in for Minecraft 1.21.1's ItemColorProvider (intermediary class_326): an item's tint.
package net.minecraft;

@FunctionalInterface
public interface class_326 {
    int method_1704(class_1799 stack, int tintIndex);
}
