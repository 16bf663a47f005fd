/*
 * Handles a player's choice in the destination menu. It validates both color ids, prunes the
 * source and target if their blocks are confirmed gone, and resolves both slots. Both teleporters
 * must be usable by the player and must be different before the player is teleported. A successful
 * teleport is recorded as a recent destination, and the data is saved and broadcast.
 */
package net.welreria.rocamocha.nf.network;

import net.welreria.rocamocha.nf.TeleporterColor;
import net.welreria.rocamocha.nf.procedures.TeleporterRightClickedProcedure;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class TeleporterSelectionHandler {
    private TeleporterSelectionHandler() {
    }

    public static void handle(ServerPlayer player, TeleporterSelectionPayload payload) {
        if (player == null || payload == null || payload.data() == null) return;
        try {
            TeleporterColor sourceColor = TeleporterColor.byId(payload.data().getString("source_color"));
            TeleporterColor targetColor = TeleporterColor.byId(payload.data().getString("target_color"));
            if (sourceColor == null || targetColor == null) {
                player.displayClientMessage(Component.literal("Invalid teleporter selection"), true);
                return;
            }

            // A missing coordinate key reads as 0 from the tag rather than failing.
            int sourceX = payload.data().getInt("source_x");
            int sourceY = payload.data().getInt("source_y");
            int sourceZ = payload.data().getInt("source_z");
            int targetX = payload.data().getInt("target_x");
            int targetY = payload.data().getInt("target_y");
            int targetZ = payload.data().getInt("target_z");

            ServerLevel level = (ServerLevel) player.level();
            WorldVariables variables = WorldVariables.get(level);
            // Pruning runs before the slot lookups, so a destination broken since the menu opened
            // is refused instead of used.
            boolean pruned = TeleporterIntegrity.pruneIfMissing(level, variables, sourceColor, sourceX, sourceY, sourceZ);
            pruned |= TeleporterIntegrity.pruneIfMissing(level, variables, targetColor, targetX, targetY, targetZ);
            // The sync happens even if the request is rejected below, because the removals have
            // already changed the data.
            if (pruned) {
                variables.syncData(level);
            }
            int source = variables.data().findSlot(sourceColor, sourceX, sourceY, sourceZ);
            int target = variables.data().findSlot(targetColor, targetX, targetY, targetZ);
            // Choosing the source itself, with the same color and coordinates, gets the same
            // refusal as a missing slot.
            if (source < 0 || target < 0 || (sourceColor == targetColor && sourceX == targetX && sourceY == targetY && sourceZ == targetZ)) {
                player.displayClientMessage(Component.literal("That teleporter is no longer available"), true);
                return;
            }
            if (!variables.data().canUseBlock(sourceColor, source, player.getUUID())
                    || !variables.data().canUseBlock(targetColor, target, player.getUUID())) {
                player.displayClientMessage(Component.literal("You do not have permission to use that teleporter"), true);
                return;
            }

            // Recording and syncing run only after this call returns, so an exception thrown here
            // leaves the recent list unchanged.
            TeleporterRightClickedProcedure.teleport(player.level(), player, sourceX, sourceY, sourceZ, targetX, targetY, targetZ);
            variables.data().recordRecentDestination(player.getUUID(), targetColor, targetX, targetY, targetZ);
            variables.syncData(player.level());
        } catch (IllegalArgumentException ignored) {
            player.displayClientMessage(Component.literal("Invalid teleporter selection"), true);
        }
    }
}
