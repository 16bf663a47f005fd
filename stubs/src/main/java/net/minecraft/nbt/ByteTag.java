// Stand-in for Minecraft 1.21.1's ByteTag (Mojang names).
package net.minecraft.nbt;

public final class ByteTag extends NumericTag {
    public ByteTag(byte value) {
        super(value);
    }

    @Override
    public byte getId() {
        return 1;
    }
}
