// Stand-in for Minecraft 1.21.1's Explosion (Mojang names).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public class Explosion {
    private final Level level;
    private final BlockPos center;

    public Explosion(Level level, BlockPos center) {
        this.level = level;
        this.center = center;
    }
}
