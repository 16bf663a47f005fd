/*
 * Decides whether a stored teleporter position has verifiably lost its block, and if so clears
 * that record from the shared teleporter data. Checks only count against loaded chunks, and saving
 * and client sync are left to the caller.
 */
package net.welreria.rocamocha.nf.network;

import net.welreria.rocamocha.nf.TeleporterColor;
import net.welreria.rocamocha.nf.block.TeleporterBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public final class TeleporterIntegrity {
    private TeleporterIntegrity() {
    }

    /**
     * Returns true only when the chunk is loaded and the block there is not a teleporter of this
     * color. Shifting by 4 turns block coordinates into chunk coordinates, so x=37 gives chunk 2
     * and x=-1 gives chunk -1.
     */
    public static boolean isConfirmedMissing(ServerLevel level, TeleporterColor color, int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        // An unloaded chunk cannot confirm that the teleporter is gone
        if (!level.getChunkSource().hasChunk(pos.getX() >> 4, pos.getZ() >> 4)) {
            return false;
        }
        // A teleporter of another color also counts as missing, since the slot belongs to this
        // color's network.
        return !(level.getBlockState(pos).getBlock() instanceof TeleporterBlock block) || block.getColor() != color;
    }

    public static boolean pruneIfMissing(ServerLevel level, WorldVariables variables, TeleporterColor color, int x, int y, int z) {
        if (!isConfirmedMissing(level, color, x, y, z)) {
            return false;
        }
        int index = variables.data().findSlot(color, x, y, z);
        if (index < 0) {
            return false;
        }
        // Changes only the in-memory data, so callers that get true must call syncData.
        variables.data().clearSlot(color, index);
        return true;
    }
}
