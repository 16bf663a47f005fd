// Stand-in for Minecraft 1.21.1's TextRenderer (intermediary class_327); nothing is drawn.
package net.minecraft;

public class class_327 {
}
