/*
 * Records a newly placed teleporter of one color in the world data, reusing its slot if the
 * position is already registered, then tags it with the player stashed for that position and syncs
 * clients.
 */
package net.welreria.rocamocha.nf.procedures;

import java.util.UUID;

import net.welreria.rocamocha.nf.Constants;
import net.welreria.rocamocha.nf.PlacementContext;
import net.welreria.rocamocha.nf.TeleporterColor;
import net.welreria.rocamocha.nf.network.WorldVariables;
import net.welreria.rocamocha.nf.platform.Services;
import net.minecraft.world.level.LevelAccessor;

public class TeleporterAddedProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, TeleporterColor color) {
		WorldVariables variables = WorldVariables.get(world);
		int slot = variables.data().findSlot(color, x, y, z);
		// A position already in the list keeps its slot, so a repeated call rewrites one entry
		// rather than adding a duplicate.
		if (slot < 0)
			slot = variables.data().findEmptySlot(color);
		variables.data().setSlot(color, slot, x, y, z, Services.get().isNewBlocksGlobalByDefault());

		// Claim the placer's identity stashed for this position and tag this slot with its owner.
		UUID owner = PlacementContext.take(color, (int) x, (int) y, (int) z);
		Constants.LOG.info("DEVDBG added color={} at {} {} {} client={} owner={}", color.getId(), x, y, z, world.isClientSide(), owner);
		if (owner != null)
			variables.data().setOwner(color, x, y, z, owner);

		variables.syncData(world);
	}
}
