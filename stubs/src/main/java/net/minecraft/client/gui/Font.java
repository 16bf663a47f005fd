// Stand-in for Minecraft 1.21.1's Font (Mojang names); nothing is drawn.
package net.minecraft.client.gui;

public class Font {
}
