// Stand-in for Minecraft 1.21.1's NbtByte (intermediary class_2481).
package net.minecraft;

public final class class_2481 extends class_2514 {
    public class_2481(byte value) {
        super(value);
    }

    @Override
    public byte method_10711() {
        return 1;
    }
}
