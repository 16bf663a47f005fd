// Stand-in for Minecraft 1.21.1's BlockEntity (intermediary class_2586); the mod's blocks have none.
package net.minecraft;

public abstract class class_2586 {
}
