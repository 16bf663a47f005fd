// Stand-in for Minecraft 1.21.1's RegistryFriendlyByteBuf (Mojang names): the play-phase packet buffer.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
