// Stand-in for Minecraft 1.21.1's ItemGroups (intermediary class_7706): the keys of the vanilla tabs.
package net.minecraft;

public final class class_7706 {
    private static final class_2960 ITEM_GROUP = class_2960.method_60654("item_group");
    public static final class_5321<class_1761> field_40197 = new class_5321<>(ITEM_GROUP, class_2960.method_60654("functional_blocks"));

    private class_7706() {
    }
}
