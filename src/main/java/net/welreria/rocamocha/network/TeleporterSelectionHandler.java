/*
 * Handles a destination chosen in the picker. Both endpoints are first pruned if their blocks are
 * confirmed gone, then looked up again and permission-checked for the player. If all checks pass,
 * the player is teleported and the target is recorded as a recent destination, followed by a final
 * sync.
 */
package net.welreria.rocamocha.network;

import net.welreria.rocamocha.TeleporterColor;
import net.welreria.rocamocha.procedures.TeleporterRightClickedProcedure;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class TeleporterSelectionHandler {
	private TeleporterSelectionHandler() {}

	public static void handle(class_3222 player, TeleporterSelectionPayload payload) {
		if (player == null || payload == null || payload.data() == null)
			return;

		try {
			TeleporterColor sourceColor = TeleporterColor.byId(payload.data().method_10558("source_color"));
			TeleporterColor targetColor = TeleporterColor.byId(payload.data().method_10558("target_color"));
			if (sourceColor == null || targetColor == null) {
				player.method_7353(class_2561.method_43470("Invalid teleporter selection"), true);
				return;
			}
			int sourceX = payload.data().method_10550("source_x");
			int sourceY = payload.data().method_10550("source_y");
			int sourceZ = payload.data().method_10550("source_z");
			int targetX = payload.data().method_10550("target_x");
			int targetY = payload.data().method_10550("target_y");
			int targetZ = payload.data().method_10550("target_z");
			class_3218 level = (class_3218) player.method_37908();
			WorldVariables variables = WorldVariables.get(level);
			// Pruning before the lookup means a stale row is reported as "no longer available"
			// instead of being used as a target. This first sync runs only if something was
			// removed.
			boolean stateDirty = TeleporterIntegrity.pruneIfMissing(level, variables, sourceColor, sourceX, sourceY, sourceZ);
			stateDirty |= TeleporterIntegrity.pruneIfMissing(level, variables, targetColor, targetX, targetY, targetZ);
			if (stateDirty)
				variables.syncData(level);
			int sourceIndex = variables.data().findSlot(sourceColor, sourceX, sourceY, sourceZ);
			int targetIndex = variables.data().findSlot(targetColor, targetX, targetY, targetZ);
			// Choosing the source itself as the target is refused the same way as a missing row.
			if (sourceIndex < 0 || targetIndex < 0 || (sourceColor == targetColor && sourceX == targetX && sourceY == targetY && sourceZ == targetZ)) {
				player.method_7353(class_2561.method_43470("That teleporter is no longer available"), true);
				return;
			}
			if (!variables.data().canUseBlock(sourceColor, sourceIndex, player.method_5667()) || !variables.data().canUseBlock(targetColor, targetIndex, player.method_5667())) {
				player.method_7353(class_2561.method_43470("You do not have permission to use that teleporter"), true);
				return;
			}
			// The recent entry is recorded only after teleport returns, and the second sync sends
			// the updated recent list.
			TeleporterRightClickedProcedure.teleport(player.method_37908(), player, sourceX, sourceY, sourceZ, targetX, targetY, targetZ);
			variables.data().recordRecentDestination(player.method_5667(), targetColor, targetX, targetY, targetZ);
			variables.syncData(player.method_37908());
		} catch (IllegalArgumentException ignored) {
			player.method_7353(class_2561.method_43470("Invalid teleporter selection"), true);
		}
	}
}
