// Stand-in for Minecraft 1.21.1's Level (Mojang names): block states by position.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import host.Transcript;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level implements LevelAccessor {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final ResourceLocation dimension;

    protected Level(ResourceLocation dimension) {
        this.dimension = dimension;
    }

    public ResourceLocation dimension() {
        return dimension;
    }

    public Map<BlockPos, BlockState> blocks() {
        return blocks;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /** Sets the state; a new block is told through its onPlace hook, on the server. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Flags are ignored and true is always returned; the game returns false for an unchanged
        // state or a position outside the world.
        BlockState old = state.isAir() ? blocks.remove(pos) : blocks.put(pos, state);
        if (old == null) old = Blocks.AIR.defaultBlockState();
        if (!isClientSide() && old.getBlock() != state.getBlock())
            state.getBlock().onPlace(state, this, pos, old, false);
        return true;
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Prints a line instead of playing the sound to players.
        Transcript.println("* sound " + (sound == null ? "none" : sound.location()) + " at " + pos + " in " + dimension);
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        playSound(null, BlockPos.containing(x, y, z), sound, source, volume, pitch);
    }
}
