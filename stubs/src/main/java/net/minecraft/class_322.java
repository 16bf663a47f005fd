// Stand-in for Minecraft 1.21.1's BlockColorProvider (intermediary class_322): a block's tint.
package net.minecraft;

@FunctionalInterface
public interface class_322 {
    int method_1697(class_2680 state, class_1920 world, class_2338 pos, int tintIndex);
}
