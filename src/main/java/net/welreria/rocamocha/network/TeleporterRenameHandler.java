/*
 * Handles a rename request on the server. It reads color, position and name from the payload, then
 * refuses with an action-bar message if the row is gone or the player is neither owner nor at
 * permission level 2. It also refuses if the trimmed name exceeds 32 characters; otherwise it
 * stores the name and syncs the data.
 */
package net.welreria.rocamocha.network;

import net.welreria.rocamocha.TeleporterColor;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class TeleporterRenameHandler {
	private TeleporterRenameHandler() {}

	public static void handle(class_3222 player, TeleporterRenamePayload payload) {
		try {
			TeleporterColor color = TeleporterColor.byId(payload.data().method_10558("color"));
			// Trimming happens first, so surrounding spaces do not count toward the limit, and an
			// all-space name is stored as empty.
			String name = payload.data().method_10558("name").trim();
			int x = payload.data().method_10550("x");
			int y = payload.data().method_10550("y");
			int z = payload.data().method_10550("z");
			WorldVariables variables = WorldVariables.get(player.method_37908());
			// An unknown color id gives index -1 and is reported like a removed teleporter.
			int index = color == null ? -1 : variables.data().findSlot(color, x, y, z);
			if (index < 0) {
				player.method_7353(class_2561.method_43470("That teleporter no longer exists"), true);
				return;
			}
			if (!variables.data().isOwner(color, index, player.method_5667()) && !player.method_5687(2)) {
				player.method_7353(class_2561.method_43470("Only the owner or an operator can rename this teleporter"), true);
				return;
			}
			if (name.length() > 32) {
				player.method_7353(class_2561.method_43470("Teleporter names must be 32 characters or fewer"), true);
				return;
			}
			variables.data().setName(color, index, name);
			variables.syncData(player.method_37908());
		} catch (RuntimeException ignored) {
			player.method_7353(class_2561.method_43470("Invalid teleporter rename"), true);
		}
	}
}
