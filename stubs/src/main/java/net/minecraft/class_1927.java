// Stand-in for Minecraft 1.21.1's Explosion (intermediary class_1927).
package net.minecraft;

public class class_1927 {
    private final class_1937 world;
    private final class_2338 center;

    public class_1927(class_1937 world, class_2338 center) {
        this.world = world;
        this.center = center;
    }
}
