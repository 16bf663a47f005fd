// Stand-in for Minecraft 1.21.1's NbtCompound (intermediary class_2487): named NBT values that are
// stored and read back; a missing or mistyped key reads as the type's empty value, as in the game.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Keys keep insertion order here, while the game's compound is backed by a hash map, so its key
 * order can differ.
 */
public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public class_2520 method_10566(String key, class_2520 value) {
        return entries.put(key, value);
    }

    public class_2520 method_10580(String key) {
        return entries.get(key);
    }

    public void method_10582(String key, String value) {
        entries.put(key, class_2519.method_23256(value));
    }

    public void method_10569(String key, int value) {
        entries.put(key, new class_2497(value));
    }

    public void method_10549(String key, double value) {
        entries.put(key, new class_2489(value));
    }

    public void method_10556(String key, boolean value) {
        entries.put(key, new class_2481((byte) (value ? 1 : 0)));
    }

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    /** Type 99 matches any number, as in the game. */
    public boolean method_10573(String key, int type) {
        class_2520 value = entries.get(key);
        if (value == null) return false;
        return value.method_10711() == type || (type == 99 && value instanceof class_2514);
    }

    private Number number(String key) {
        return entries.get(key) instanceof class_2514 n ? n.value() : 0;
    }

    public int method_10550(String key) {
        return number(key).intValue();
    }

    public double method_10574(String key) {
        return number(key).doubleValue();
    }

    public boolean method_10577(String key) {
        return number(key).byteValue() != 0;
    }

    public String method_10558(String key) {
        return entries.get(key) instanceof class_2519 s ? s.method_10714() : "";
    }

    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    /** A list whose elements are not of the given type reads as an empty list. */
    public class_2499 method_10554(String key, int elementType) {
        if (entries.get(key) instanceof class_2499 list && (list.isEmpty() || list.method_10601() == elementType))
            return list;
        return new class_2499();
    }

    public Set<String> method_10541() {
        return entries.keySet();
    }

    public void method_10551(String key) {
        entries.remove(key);
    }

    @Override
    public byte method_10711() {
        return field_33260;
    }

    @Override
    public class_2487 method_10707() {
        class_2487 copy = new class_2487();
        entries.forEach((k, v) -> copy.entries.put(k, v.method_10707()));
        return copy;
    }

    @Override
    public String toString() {
        // Java map text such as {a=1}, not the game's SNBT form {a:1}.
        return entries.toString();
    }
}
