// Stand-in for Minecraft 1.21.1's ServerPlayNetworkHandler (intermediary class_3244).
package net.minecraft;

public class class_3244 {
    private final class_3222 player;

    public class_3244(class_3222 player) {
        this.player = player;
    }

    public class_3222 method_32311() {
        return player;
    }

    /**
     * Moves the player at once; the game sends a packet and waits for the client to confirm.
     */
    public void method_14363(double x, double y, double z, float yaw, float pitch) {
        player.method_5814(x, y, z);
        player.method_5808(yaw, pitch);
    }
}
