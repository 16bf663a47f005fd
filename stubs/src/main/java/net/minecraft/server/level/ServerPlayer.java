// Stand-in for Minecraft 1.21.1's ServerPlayer (Mojang names): every message sent to it is printed by
// the host; its permission level is the server's operator level for it.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import host.NeoForgeTexts;
import host.Transcript;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection;
    private final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
        this.connection = new ServerGamePacketListenerImpl(this);
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    @Override
    public boolean hasPermissions(int level) {
        return server.getPermissionLevel(getUUID()) >= level;
    }

    @Override
    public void displayClientMessage(Component message, boolean overlay) {
        sendSystemMessage(message);
    }

    @Override
    public void sendSystemMessage(Component message) {
        Transcript.println("[" + getGameProfile().getName() + "] " + NeoForgeTexts.render(message));
    }
}
