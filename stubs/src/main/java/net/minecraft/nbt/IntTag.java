// Stand-in for Minecraft 1.21.1's IntTag (Mojang names).
package net.minecraft.nbt;

public final class IntTag extends NumericTag {
    public IntTag(int value) {
        super(value);
    }

    @Override
    public byte getId() {
        return 3;
    }
}
