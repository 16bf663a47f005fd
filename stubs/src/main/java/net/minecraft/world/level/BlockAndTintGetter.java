// Stand-in for Minecraft 1.21.1's BlockAndTintGetter (Mojang names).
package net.minecraft.world.level;

public interface BlockAndTintGetter {
}
