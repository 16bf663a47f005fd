// Stand-in for Minecraft 1.21.1's ServerChunkManager (intermediary class_3215): a chunk is loaded while
// a player of its world is within the view distance of it.
package net.minecraft;

public class class_3215 {
    public static final int VIEW_DISTANCE = 10;
    private final class_3218 world;

    class_3215(class_3218 world) {
        this.world = world;
    }

    public boolean method_12123(int chunkX, int chunkZ) {
        for (class_3222 player : world.method_18456()) {
            int px = (int) Math.floor(player.method_23317()) >> 4;
            int pz = (int) Math.floor(player.method_23321()) >> 4;
            if (Math.abs(px - chunkX) <= VIEW_DISTANCE && Math.abs(pz - chunkZ) <= VIEW_DISTANCE)
                return true;
        }
        return false;
    }
}
