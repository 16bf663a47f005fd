/*
 * Fabric implementation of IPlatformHelper. The config getters forward to FabricConfig, and the
 * three send methods deliver sync and picker payloads through ServerPlayNetworking.
 */
package net.welreria.rocamocha.fabric;

import net.welreria.rocamocha.LinkingMode;
import net.welreria.rocamocha.network.TeleporterPickerPayload;
import net.welreria.rocamocha.network.TeleporterSyncPayload;
import net.welreria.rocamocha.platform.IPlatformHelper;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class FabricPlatformHelper implements IPlatformHelper {

    @Override public int getMaxTeleportersPerColor() { return FabricConfig.getMaxTeleportersPerColor(); }
    @Override public boolean isNewBlocksGlobalByDefault() { return FabricConfig.isNewBlocksGlobalByDefault(); }
    @Override public LinkingMode getLinkingMode() { return FabricConfig.getLinkingMode(); }
    @Override public int getInvitePermissionLevel() { return FabricConfig.getInvitePermissionLevel(); }

    @Override
    public void sendToDimension(class_3218 level, TeleporterSyncPayload payload) {
        // Sends the same payload object to each player in level.method_18456(); when that list is
        // empty, nothing is sent.
        for (class_3222 player : level.method_18456()) {
            ServerPlayNetworking.send(player, payload);
        }
    }

    @Override
    public void sendToPlayer(class_3222 player, TeleporterSyncPayload payload) {
        ServerPlayNetworking.send(player, payload);
    }

    @Override
    public void sendPickerToPlayer(class_3222 player, TeleporterPickerPayload payload) {
        ServerPlayNetworking.send(player, payload);
    }
}
