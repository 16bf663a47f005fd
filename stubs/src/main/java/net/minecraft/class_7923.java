// Stand-in for Minecraft 1.21.1's Registries (intermediary class_7923), holding the vanilla entries
// that the host itself needs: air, and the sounds that are played.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_2248> field_41175 = new class_2378<>();
    public static final class_2378<class_1792> field_41178 = new class_2378<>();
    public static final class_2378<class_3414> field_41172 = new class_2378<>();

    static {
        class_2378.method_10230(field_41175, class_2960.method_60654("air"), class_2246.field_10124);
        class_2960 teleport = class_2960.method_60654("item.chorus_fruit.teleport");
        class_2378.method_10230(field_41172, teleport, new class_3414(teleport));
    }

    private class_7923() {
    }
}
