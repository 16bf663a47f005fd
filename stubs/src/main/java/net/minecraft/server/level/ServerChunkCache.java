// Stand-in for Minecraft 1.21.1's ServerChunkCache (Mojang names): a chunk is loaded while
// a player of its level is within the view distance of it.
package net.minecraft.server.level;

public class ServerChunkCache {
    public static final int VIEW_DISTANCE = 10;
    private final ServerLevel level;

    ServerChunkCache(ServerLevel level) {
        this.level = level;
    }

    public boolean hasChunk(int chunkX, int chunkZ) {
        for (ServerPlayer player : level.players()) {
            int px = (int) Math.floor(player.getX()) >> 4;
            int pz = (int) Math.floor(player.getZ()) >> 4;
            if (Math.abs(px - chunkX) <= VIEW_DISTANCE && Math.abs(pz - chunkZ) <= VIEW_DISTANCE)
                return true;
        }
        return false;
    }
}
