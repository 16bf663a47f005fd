// Stand-in for Minecraft 1.21.1's RegistryKey (intermediary class_5321): a registry entry's id.
package net.minecraft;

public record class_5321<T>(class_2960 registry, class_2960 value) {
}
