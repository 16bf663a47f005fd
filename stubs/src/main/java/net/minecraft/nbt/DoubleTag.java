// Stand-in for Minecraft 1.21.1's DoubleTag (Mojang names).
package net.minecraft.nbt;

public final class DoubleTag extends NumericTag {
    public DoubleTag(double value) {
        super(value);
    }

    @Override
    public byte getId() {
        return 6;
    }
}
