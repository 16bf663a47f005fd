// Stand-in for Minecraft 1.21.1's AbstractNbtNumber (intermediary class_2514): a numeric NBT value.
package net.minecraft;

public abstract class class_2514 implements class_2520 {
    private final Number value;

    protected class_2514(Number value) {
        this.value = value;
    }

    public Number value() {
        return value;
    }

    @Override
    public class_2520 method_10707() {
        return this;
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
