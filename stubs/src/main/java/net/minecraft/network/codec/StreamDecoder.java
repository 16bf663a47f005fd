// Stand-in for Minecraft 1.21.1's StreamDecoder (Mojang names).
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamDecoder<B, V> {
    V decode(B buffer);
}
