// Stand-in for Minecraft 1.21.1's NbtDouble (intermediary class_2489).
package net.minecraft;

public final class class_2489 extends class_2514 {
    public class_2489(double value) {
        super(value);
    }

    @Override
    public byte method_10711() {
        return 6;
    }
}
