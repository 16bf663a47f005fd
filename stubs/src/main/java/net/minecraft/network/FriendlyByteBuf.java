// Stand-in for Minecraft 1.21.1's FriendlyByteBuf (Mojang names): a byte buffer that NBT is
// written to in the game's binary tag format and read back from, as a packet crosses the network.
package net.minecraft.network;

import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private DataInputStream in;

    public FriendlyByteBuf writeNbt(Tag nbt) {
        try {
            DataOutputStream data = new DataOutputStream(out);
            data.writeByte(nbt.getId());
            write(data, nbt);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    public CompoundTag readNbt() {
        try {
            // Snapshot taken at the first read, so later writes are never read, unlike the game's
            // buffer.
            if (in == null) in = new DataInputStream(new ByteArrayInputStream(out.toByteArray()));
            byte type = in.readByte();
            // Other root types give null with their payload unread; the game gives null only for
            // an end tag and throws otherwise.
            return type == 10 ? (CompoundTag) read(in, type) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int readableBytes() {
        // Counts every byte written, even once read; the game's count drops as bytes are read.
        return out.size();
    }

    private static void write(DataOutputStream out, Tag tag) throws IOException {
        switch (tag.getId()) {
            case 1 -> out.writeByte(((NumericTag) tag).getAsNumber().byteValue());
            case 3 -> out.writeInt(((NumericTag) tag).getAsNumber().intValue());
            case 6 -> out.writeDouble(((NumericTag) tag).getAsNumber().doubleValue());
            case 8 -> out.writeUTF(((StringTag) tag).getAsString());
            case 9 -> {
                ListTag list = (ListTag) tag;
                out.writeByte(list.getElementType());
                out.writeInt(list.size());
                for (Tag element : list) write(out, element);
            }
            case 10 -> {
                CompoundTag compound = (CompoundTag) tag;
                for (String key : compound.getAllKeys()) {
                    Tag value = compound.get(key);
                    out.writeByte(value.getId());
                    out.writeUTF(key);
                    write(out, value);
                }
                out.writeByte(0);
            }
            default -> throw new IOException("Unknown tag type " + tag.getId());
        }
    }

    private static Tag read(DataInputStream in, byte type) throws IOException {
        switch (type) {
            case 1: return new ByteTag(in.readByte());
            case 3: return new IntTag(in.readInt());
            case 6: return new DoubleTag(in.readDouble());
            case 8: return StringTag.valueOf(in.readUTF());
            case 9: {
                byte elementType = in.readByte();
                ListTag list = new ListTag();
                for (int i = in.readInt(); i > 0; i--) list.add(read(in, elementType));
                return list;
            }
            case 10: {
                CompoundTag compound = new CompoundTag();
                for (byte t = in.readByte(); t != 0; t = in.readByte()) {
                    String key = in.readUTF();
                    compound.put(key, read(in, t));
                }
                return compound;
            }
            default: throw new IOException("Unknown tag type " + type);
        }
    }
}
