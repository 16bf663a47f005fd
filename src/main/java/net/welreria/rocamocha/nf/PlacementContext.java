package net.welreria.rocamocha.nf;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the owner of a pending teleporter placement, keyed by color and
 * position, until it is taken once.
 */
public final class PlacementContext {
	/**
	 * Concurrent map, so puts and takes need no outside locking.
	 */
	private static final Map<String, UUID> PENDING = new ConcurrentHashMap<>();

	private PlacementContext() {}

	private static String key(TeleporterColor color, int x, int y, int z) {
		return color.getId() + "|" + x + "|" + y + "|" + z;
	}

	public static void put(TeleporterColor color, int x, int y, int z, UUID owner) {
		PENDING.put(key(color, x, y, z), owner);
	}

	public static UUID take(TeleporterColor color, int x, int y, int z) {
		// Removes the entry, so only the first take for a key gets the owner; later takes return
		// null.
		return PENDING.remove(key(color, x, y, z));
	}
}
