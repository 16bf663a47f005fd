// Stand-in for Minecraft 1.21.1's RegistryByteBuf (intermediary class_9129): the play-phase packet buffer.
package net.minecraft;

public class class_9129 extends class_2540 {
}
