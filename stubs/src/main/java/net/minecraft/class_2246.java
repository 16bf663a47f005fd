// Stand-in for Minecraft 1.21.1's Blocks (intermediary class_2246): air only.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = new class_2248(class_4970.class_2251.method_9637());

    private class_2246() {
    }
}
