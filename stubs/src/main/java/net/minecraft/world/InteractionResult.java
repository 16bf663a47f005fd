// Stand-in for Minecraft 1.21.1's InteractionResult (Mojang names).
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    CONSUME,
    PASS,
    FAIL
}
