// Stand-in for Minecraft 1.21.1's CompoundTag (Mojang names): named NBT values that are stored and
// read back; a missing or mistyped key reads as the type's empty value, as in the game.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag put(String key, Tag value) {
        return tags.put(key, value);
    }

    public Tag get(String key) {
        return tags.get(key);
    }

    public void putString(String key, String value) {
        tags.put(key, StringTag.valueOf(value));
    }

    public void putInt(String key, int value) {
        tags.put(key, new IntTag(value));
    }

    public void putDouble(String key, double value) {
        tags.put(key, new DoubleTag(value));
    }

    public void putBoolean(String key, boolean value) {
        tags.put(key, new ByteTag((byte) (value ? 1 : 0)));
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    /** Type 99 matches any number, as in the game. */
    public boolean contains(String key, int type) {
        Tag tag = tags.get(key);
        if (tag == null) return false;
        return tag.getId() == type || (type == 99 && tag instanceof NumericTag);
    }

    private Number number(String key) {
        return tags.get(key) instanceof NumericTag n ? n.getAsNumber() : 0;
    }

    public int getInt(String key) {
        return number(key).intValue();
    }

    public double getDouble(String key) {
        return number(key).doubleValue();
    }

    public boolean getBoolean(String key) {
        return number(key).byteValue() != 0;
    }

    public String getString(String key) {
        return tags.get(key) instanceof StringTag s ? s.getAsString() : "";
    }

    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** A list whose elements are not of the given type reads as an empty list. */
    public ListTag getList(String key, int elementType) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.getElementType() == elementType))
            return list;
        return new ListTag();
    }

    public Set<String> getAllKeys() {
        return tags.keySet();
    }

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.copy()));
        return copy;
    }

    @Override
    public String toString() {
        return tags.toString();
    }
}
