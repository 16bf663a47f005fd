// Stand-in for Minecraft 1.21.1's SoundSource (Mojang names).
package net.minecraft.sounds;

public enum SoundSource {
    NEUTRAL
}
