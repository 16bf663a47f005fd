package net.welreria.rocamocha.nf.platform;

import net.welreria.rocamocha.nf.LinkingMode;
import net.welreria.rocamocha.nf.network.TeleporterPickerPayload;
import net.welreria.rocamocha.nf.network.TeleporterSyncPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Platform-specific services implemented per loader entry point.
 *
 * <p>Config values and networking sends live on the platform so common code goes
 * through {@link Services#get()} and never imports a loader packet registry.
 */
public interface IPlatformHelper {

    /** Maximum teleporters per color. */
    int getMaxTeleportersPerColor();

    /** Whether newly placed blocks start out global. */
    boolean isNewBlocksGlobalByDefault();

    /** Identity used to pick whose chain a teleporter uses. */
    LinkingMode getLinkingMode();

    /** Permission level required to invite players. */
    int getInvitePermissionLevel();

    /** Send the slot list to the players in {@code level}. */
    void sendToDimension(ServerLevel level, TeleporterSyncPayload payload);

    /** Send the slot list to a single client. */
    void sendToPlayer(ServerPlayer player, TeleporterSyncPayload payload);

    /** Send the destination-picker data to {@code player}'s client. */
    void sendPickerToPlayer(ServerPlayer player, TeleporterPickerPayload payload);
}
