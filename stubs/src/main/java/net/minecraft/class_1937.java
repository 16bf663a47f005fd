// Stand-in for Minecraft 1.21.1's World (intermediary class_1937): block states by position.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import host.Transcript;

/**
 * Block states live in a map, reading as air where unset. A set runs only the new block's added
 * hook, never the old block's replaced hook or neighbour updates, and always returns true.
 */
public abstract class class_1937 implements class_1936 {
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final class_2960 dimension;

    protected class_1937(class_2960 dimension) {
        this.dimension = dimension;
    }

    public class_2960 dimension() {
        return dimension;
    }

    public Map<class_2338, class_2680> blocks() {
        return blocks;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    /** Sets the state; a new block is told through its added hook, on the server. */
    public boolean method_8501(class_2338 pos, class_2680 state) {
        class_2680 old = state.method_26215() ? blocks.remove(pos) : blocks.put(pos, state);
        if (old == null) old = class_2246.field_10124.method_9564();
        if (!method_8608() && old.method_26204() != state.method_26204())
            state.method_26204().method_9615(state, this, pos, old, false);
        return true;
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        // Prints a transcript line instead of playing a sound.
        Transcript.println("* sound " + (sound == null ? "none" : sound.id()) + " at " + pos + " in " + dimension);
    }

    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {
        method_8396(null, class_2338.method_49637(x, y, z), sound, category, volume, pitch);
    }
}
