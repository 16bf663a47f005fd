// Stand-in for Minecraft 1.21.1's Block (intermediary class_2248), with the hooks the game calls.
package net.minecraft;

public class class_2248 extends class_4970 {
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
    }

    public final class_2680 method_9564() {
        return defaultState;
    }

    /** After a placement by an entity. */
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
    }

    /** Before a player's break removes the block. */
    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        return state;
    }

    /** After an explosion removed the block. */
    public void method_9586(class_1937 world, class_2338 pos, class_1927 explosion) {
    }
}
