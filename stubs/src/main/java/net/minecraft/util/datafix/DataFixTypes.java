// Stand-in for Minecraft 1.21.1's DataFixTypes (Mojang names).
package net.minecraft.util.datafix;

public enum DataFixTypes {
    LEVEL
}
