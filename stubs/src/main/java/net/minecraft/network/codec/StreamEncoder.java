// Stand-in for Minecraft 1.21.1's StreamEncoder (Mojang names).
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamEncoder<B, V> {
    void encode(B buffer, V value);
}
