// Stand-in for Minecraft 1.21.1's ServerGamePacketListenerImpl (Mojang names).
package net.minecraft.server.network;

import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    /**
     * Only moves the player here; the game also sends the client a position packet.
     */
    public void teleport(double x, double y, double z, float yaw, float pitch) {
        player.setPos(x, y, z);
        player.setRot(yaw, pitch);
    }
}
