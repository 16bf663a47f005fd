/*
 * NeoForge side of the platform service: config getters return the current NeoForgeConfig values,
 * and the send methods pass payloads to PacketDistributor. The mod constructor installs it through
 * Services.setPlatform.
 */
package net.welreria.rocamocha.nf.neoforge;

import net.welreria.rocamocha.nf.LinkingMode;
import net.welreria.rocamocha.nf.network.TeleporterPickerPayload;
import net.welreria.rocamocha.nf.network.TeleporterSyncPayload;
import net.welreria.rocamocha.nf.platform.IPlatformHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

public class NeoForgePlatformHelper implements IPlatformHelper {
    @Override
    public int getMaxTeleportersPerColor() {
        return NeoForgeConfig.MAX_TELEPORTERS_PER_COLOR.get();
    }

    @Override
    public boolean isNewBlocksGlobalByDefault() {
        return NeoForgeConfig.NEW_BLOCKS_GLOBAL_BY_DEFAULT.get();
    }

    @Override
    public LinkingMode getLinkingMode() {
        return NeoForgeConfig.LINKING_MODE.get();
    }

    @Override
    public int getInvitePermissionLevel() {
        return NeoForgeConfig.INVITE_PERMISSION_LEVEL.get();
    }

    @Override
    public void sendToDimension(ServerLevel level, TeleporterSyncPayload payload) {
        // Reaches every player in that level's dimension.
        PacketDistributor.sendToPlayersInDimension(level, payload);
    }

    @Override
    public void sendToPlayer(ServerPlayer player, TeleporterSyncPayload payload) {
        PacketDistributor.sendToPlayer(player, payload);
    }

    @Override
    public void sendPickerToPlayer(ServerPlayer player, TeleporterPickerPayload payload) {
        // Same distributor call as sendToPlayer; the payload type picks the client handler
        // registered in registerNetworking.
        PacketDistributor.sendToPlayer(player, payload);
    }
}
