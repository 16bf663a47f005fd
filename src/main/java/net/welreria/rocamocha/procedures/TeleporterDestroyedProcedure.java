/*
 * Removes a broken teleporter's slot from the world data and syncs clients; an unregistered
 * position changes nothing and triggers no sync.
 */
package net.welreria.rocamocha.procedures;

import net.welreria.rocamocha.TeleporterColor;
import net.welreria.rocamocha.network.WorldVariables;
import net.minecraft.class_1936;

public class TeleporterDestroyedProcedure {
	public static void execute(class_1936 world, double x, double y, double z, TeleporterColor color) {
		WorldVariables variables = WorldVariables.get(world);
		int slot = variables.data().findSlot(color, x, y, z);
		if (slot >= 0) {
			variables.data().clearSlot(color, slot);
			variables.syncData(world);
		}
	}
}
