/*
 * Hands an owner UUID from a put to a later take for the same colour and block position, through a
 * static concurrent map. take removes the entry, so each put is read at most once, and a missing
 * entry yields null.
 */
package net.welreria.rocamocha;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class PlacementContext {
    private static final Map<String, UUID> PENDING = new ConcurrentHashMap<>();

    private PlacementContext() {}

    private static String key(TeleporterColor color, int x, int y, int z) {
        return color.getId() + "|" + x + "|" + y + "|" + z;
    }

    public static void put(TeleporterColor color, int x, int y, int z, UUID owner) {
        PENDING.put(key(color, x, y, z), owner);
    }

    public static UUID take(TeleporterColor color, int x, int y, int z) {
        return PENDING.remove(key(color, x, y, z));
    }
}
