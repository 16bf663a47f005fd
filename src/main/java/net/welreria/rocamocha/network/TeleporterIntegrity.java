package net.welreria.rocamocha.network;

import net.welreria.rocamocha.TeleporterColor;
import net.welreria.rocamocha.block.TeleporterBlock;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

/**
 * Detects teleporter registry rows whose blocks are gone and removes them.
 *
 * A position only counts as missing when its chunk is loaded and the block
 * there is not a TeleporterBlock of the registered color; unloaded chunks
 * never cause pruning.
 */
public final class TeleporterIntegrity {
	private TeleporterIntegrity() {}

	public static boolean isConfirmedMissing(class_3218 level, TeleporterColor color, int x, int y, int z) {
		class_2338 pos = new class_2338(x, y, z);
		if (!level.method_14178().method_12123(pos.method_10263() >> 4, pos.method_10260() >> 4))
			return false;
		if (!(level.method_8320(pos).method_26204() instanceof TeleporterBlock teleporter) || teleporter.getColor() != color)
			return true;
		return false;
	}

	public static boolean pruneIfMissing(class_3218 level, WorldVariables variables, TeleporterColor color, int x, int y, int z) {
		if (!isConfirmedMissing(level, color, x, y, z))
			return false;
		int index = variables.data().findSlot(color, x, y, z);
		if (index < 0)
			return false;
		variables.data().clearSlot(color, index);
		return true;
	}
}
