// Stand-in for Minecraft 1.21.1's NbtList (intermediary class_2499): a list of NBT values of one type.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> values = new ArrayList<>();

    @Override
    public class_2520 get(int index) {
        return values.get(index);
    }

    @Override
    public int size() {
        return values.size();
    }

    @Override
    public class_2520 set(int index, class_2520 value) {
        // Unlike add, there is no type check here, while the game also rejects a mismatched
        // element on set.
        return values.set(index, value);
    }

    @Override
    public void add(int index, class_2520 value) {
        if (!values.isEmpty() && value.method_10711() != method_10601())
            throw new UnsupportedOperationException("Trying to add tag of type " + value.method_10711() + " to list of " + method_10601());
        values.add(index, value);
    }

    @Override
    public class_2520 remove(int index) {
        return values.remove(index);
    }

    /** The element type, 0 for an empty list. */
    public byte method_10601() {
        return values.isEmpty() ? 0 : values.get(0).method_10711();
    }

    public String method_10608(int index) {
        return index >= 0 && index < values.size() && values.get(index) instanceof class_2519 s ? s.method_10714() : "";
    }

    public class_2487 method_10602(int index) {
        return index >= 0 && index < values.size() && values.get(index) instanceof class_2487 c ? c : new class_2487();
    }

    @Override
    public byte method_10711() {
        return field_33259;
    }

    @Override
    public class_2499 method_10707() {
        class_2499 copy = new class_2499();
        for (class_2520 value : values) copy.values.add(value.method_10707());
        return copy;
    }
}
