// Stand-in for Minecraft 1.21.1's PacketByteBuf (intermediary class_2540): a byte buffer that NBT is
// written to in the game's binary tag format and read back from, as a packet crosses the network.
package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class class_2540 {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private DataInputStream in;

    public class_2540 method_10794(class_2520 nbt) {
        try {
            DataOutputStream data = new DataOutputStream(out);
            data.writeByte(nbt.method_10711());
            write(data, nbt);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    /**
     * Returns null for any root tag that is not a compound and applies no size limit; the game's
     * readNbt gives null only for an end tag and throws for other types.
     */
    public class_2487 method_10798() {
        try {
            if (in == null) in = new DataInputStream(new ByteArrayInputStream(out.toByteArray()));
            byte type = in.readByte();
            return type == 10 ? (class_2487) read(in, type) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Counts every byte ever written, where the game's buffer counts only the bytes not yet read.
     */
    public int readableBytes() {
        return out.size();
    }

    private static void write(DataOutputStream out, class_2520 tag) throws IOException {
        switch (tag.method_10711()) {
            case 1 -> out.writeByte(((class_2514) tag).value().byteValue());
            case 3 -> out.writeInt(((class_2514) tag).value().intValue());
            case 6 -> out.writeDouble(((class_2514) tag).value().doubleValue());
            case 8 -> out.writeUTF(((class_2519) tag).method_10714());
            case 9 -> {
                class_2499 list = (class_2499) tag;
                out.writeByte(list.method_10601());
                out.writeInt(list.size());
                for (class_2520 element : list) write(out, element);
            }
            case 10 -> {
                class_2487 compound = (class_2487) tag;
                for (String key : compound.method_10541()) {
                    class_2520 value = compound.method_10580(key);
                    out.writeByte(value.method_10711());
                    out.writeUTF(key);
                    write(out, value);
                }
                out.writeByte(0);
            }
            default -> throw new IOException("Unknown tag type " + tag.method_10711());
        }
    }

    private static class_2520 read(DataInputStream in, byte type) throws IOException {
        switch (type) {
            case 1: return new class_2481(in.readByte());
            case 3: return new class_2497(in.readInt());
            case 6: return new class_2489(in.readDouble());
            case 8: return class_2519.method_23256(in.readUTF());
            case 9: {
                byte elementType = in.readByte();
                class_2499 list = new class_2499();
                for (int i = in.readInt(); i > 0; i--) list.add(read(in, elementType));
                return list;
            }
            case 10: {
                class_2487 compound = new class_2487();
                for (byte t = in.readByte(); t != 0; t = in.readByte()) {
                    String key = in.readUTF();
                    compound.method_10566(key, read(in, t));
                }
                return compound;
            }
            default: throw new IOException("Unknown tag type " + type);
        }
    }
}
