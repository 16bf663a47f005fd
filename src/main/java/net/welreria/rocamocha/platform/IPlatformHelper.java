package net.welreria.rocamocha.platform;

import net.welreria.rocamocha.LinkingMode;
import net.welreria.rocamocha.network.TeleporterPickerPayload;
import net.welreria.rocamocha.network.TeleporterSyncPayload;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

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
    void sendToDimension(class_3218 level, TeleporterSyncPayload payload);

    /** Send the slot list to a single client. */
    void sendToPlayer(class_3222 player, TeleporterSyncPayload payload);

    /** Send the destination-picker data to {@code player}'s client. */
    void sendPickerToPlayer(class_3222 player, TeleporterPickerPayload payload);
}
