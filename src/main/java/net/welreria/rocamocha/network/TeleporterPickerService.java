/*
 * Builds the picker compound in one pass. It checks that the player may use the source row and
 * clears any duplicate slot reported for the source. It then writes the source keys and walks each
 * color's accessible links and the player's recent list, removing rows whose blocks are confirmed
 * gone and repeated positions. Any removal sets a dirty flag, so the data is synced to the
 * dimension once, before the payload goes to the player.
 */
package net.welreria.rocamocha.network;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.welreria.rocamocha.TeleporterColor;
import net.welreria.rocamocha.TeleporterData;
import net.welreria.rocamocha.platform.Services;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Assembles the picker payload for a player standing at a source teleporter:
 * the source details, all accessible destinations and the player's recent
 * destinations. Stale or duplicate registry rows found on the way are pruned.
 */
public final class TeleporterPickerService {
	private TeleporterPickerService() {}

	public static void open(class_3222 player, TeleporterColor sourceColor, int sourceX, int sourceY, int sourceZ) {
		class_3218 sourceLevel = (class_3218) player.method_37908();
		WorldVariables variables = WorldVariables.get(sourceLevel);
		// Nothing is sent when the source position has no row or the player may not use it.
		int sourceIndex = variables.data().findSlot(sourceColor, sourceX, sourceY, sourceZ);
		if (sourceIndex < 0 || !variables.data().canUseBlock(sourceColor, sourceIndex, player.method_5667()))
			return;

		boolean stateDirty = false;
		int sourceDuplicate = variables.data().findDuplicateSlot(sourceColor, sourceIndex);
		if (sourceDuplicate >= 0) {
			variables.data().clearSlot(sourceColor, sourceDuplicate);
			stateDirty = true;
		}

		class_2487 data = new class_2487();
		data.method_10582("source_color", sourceColor.getId());
		data.method_10569("source_x", sourceX);
		data.method_10569("source_y", sourceY);
		data.method_10569("source_z", sourceZ);
		data.method_10582("source_name", variables.data().getName(sourceColor, sourceIndex));
		// A null owner is sent as an empty string, so the key is always present.
		data.method_10582("source_owner", variables.data().getOwner(sourceColor, sourceIndex) == null ? "" : variables.data().getOwner(sourceColor, sourceIndex).toString());
		// This is the same rule the rename handler enforces: the owner, or permission level 2.
		data.method_10556("source_can_rename", variables.data().isOwner(sourceColor, sourceIndex, player.method_5667()) || player.method_5687(2));

		class_2499 destinations = new class_2499();
		for (TeleporterColor color : TeleporterColor.values()) {
			// The position set is reset for each color, so the same coordinates under two colors
			// are both kept.
			Set<String> seenPositions = new HashSet<>();
			for (TeleporterData.Link link : variables.data().accessibleLinks(player.method_5667(), color)) {
				int x = link.pos[0];
				int y = link.pos[1];
				int z = link.pos[2];
				if (color == sourceColor && x == sourceX && y == sourceY && z == sourceZ)
					continue;
				// A confirmed-missing link is removed from the data and left out of the list.
				if (TeleporterIntegrity.pruneIfMissing(sourceLevel, variables, color, x, y, z)) {
					stateDirty = true;
					continue;
				}
				// Positions are keyed as "x,y,z". For example, a second link at 10,64,-5 in one
				// color finds "10,64,-5" already present, so the slot indexOf reports for it is
				// cleared and it is not listed.
				if (!seenPositions.add(x + "," + y + "," + z)) {
					int duplicateIndex = variables.data().indexOf(color, link);
					if (duplicateIndex >= 0) {
						variables.data().clearSlot(color, duplicateIndex);
						stateDirty = true;
					}
					continue;
				}

				class_2487 entry = new class_2487();
				entry.method_10582("color", color.getId());
				entry.method_10569("x", x);
				entry.method_10569("y", y);
				entry.method_10569("z", z);
				entry.method_10582("name", link.name);
				entry.method_10582("owner", ownerName(player.method_5682(), link.owner, link.ownerName));
				destinations.add(entry);
			}
		}
		data.method_10566("destinations", destinations);

		class_2499 recent = new class_2499();
		for (TeleporterData.RecentDestination entry : variables.data().recentDestinations(player.method_5667())) {
			// Recent entries are looked up again in the live data, so name and owner come from the
			// current slot. Entries the player can no longer use are skipped but not removed.
			if (TeleporterIntegrity.pruneIfMissing(sourceLevel, variables, entry.color, entry.x(), entry.y(), entry.z())) {
				stateDirty = true;
				continue;
			}
			int index = variables.data().findSlot(entry.color, entry.x(), entry.y(), entry.z());
			if (index < 0 || !variables.data().canUseBlock(entry.color, index, player.method_5667()))
				continue;
			class_2487 value = new class_2487();
			value.method_10582("color", entry.color.getId());
			value.method_10569("x", entry.x());
			value.method_10569("y", entry.y());
			value.method_10569("z", entry.z());
			value.method_10582("name", variables.data().getName(entry.color, index));
			value.method_10582("owner", ownerName(player.method_5682(), variables.data().getOwner(entry.color, index), variables.data().getOwnerName(entry.color, index)));
			recent.add(value);
		}
		data.method_10566("recent", recent);

		// One sync covers every removal above, and it happens before sending so the dimension's
		// clients already hold the pruned data.
		if (stateDirty)
			variables.syncData(sourceLevel);
		Services.get().sendPickerToPlayer(player, new TeleporterPickerPayload(data));
	}

	/**
	 * Returns the online profile name when the owner is connected, otherwise the stored name. A
	 * blank or null stored name falls back to the UUID string, and a null owner gives "Unknown
	 * owner". A null server counts as the owner being offline.
	 */
	private static String ownerName(MinecraftServer server, UUID owner, String fallback) {
		if (owner == null)
			return "Unknown owner";
		class_3222 online = server == null ? null : server.method_3760().method_14602(owner);
		if (online != null)
			return online.method_7334().getName();
		return fallback == null || fallback.isBlank() ? owner.toString() : fallback;
	}
}
