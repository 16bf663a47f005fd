/*
 * Removes a broken teleporter's slot from the world data and syncs clients; a position that was
 * never registered changes nothing and sends no sync.
 */
package net.welreria.rocamocha.nf.procedures;

import net.welreria.rocamocha.nf.TeleporterColor;
import net.welreria.rocamocha.nf.network.WorldVariables;
import net.minecraft.world.level.LevelAccessor;

public class TeleporterDestroyedProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, TeleporterColor color) {
		WorldVariables variables = WorldVariables.get(world);
		int slot = variables.data().findSlot(color, x, y, z);
		if (slot >= 0) {
			variables.data().clearSlot(color, slot);
			variables.syncData(world);
		}
	}
}
