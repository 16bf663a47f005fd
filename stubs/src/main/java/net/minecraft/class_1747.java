// Stand-in for Minecraft 1.21.1's BlockItem (intermediary class_1747): placing sets the block, which
// calls its added hook, then calls its placed-by hook, as the game does.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
    }

    public class_2248 method_7711() {
        return block;
    }

    public class_1269 method_7712(class_1750 context) {
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        if (!world.method_8320(pos).method_26215())
            return class_1269.field_5814;
        class_2680 state = block.method_9564();
        world.method_8501(pos, state);
        block.method_9567(world, pos, state, context.method_8036(), context.method_8041());
        return class_1269.field_5812;
    }
}
