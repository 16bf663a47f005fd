// Stand-in for Minecraft 1.21.1's PacketDecoder (intermediary class_9141).
package net.minecraft;

@FunctionalInterface
public interface class_9141<B, V> {
    V decode(B buf);
}
