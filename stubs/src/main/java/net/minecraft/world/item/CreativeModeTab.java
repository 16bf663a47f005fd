// Stand-in for Minecraft 1.21.1's CreativeModeTab (Mojang names); the host lists each tab's entries.
package net.minecraft.world.item;

public class CreativeModeTab {
}
