// Stand-in for Minecraft 1.21.1's Blocks (Mojang names): air only.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = new Block(BlockBehaviour.Properties.of());

    private Blocks() {
    }
}
