// Stand-in for Minecraft 1.21.1's NbtInt (intermediary class_2497).
package net.minecraft;

public final class class_2497 extends class_2514 {
    public class_2497(int value) {
        super(value);
    }

    @Override
    public byte method_10711() {
        return 3;
    }
}
