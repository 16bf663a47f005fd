// Stand-in for Minecraft 1.21.1's PersistentStateManager (intermediary class_26): a level's saved data
// by name, loaded from what was saved before a restart or else created new.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_26 {
    private final Map<String, class_18> loaded = new LinkedHashMap<>();
    private final Map<String, class_2487> saved;

    public class_26(Map<String, class_2487> saved) {
        this.saved = new HashMap<>(saved);
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        class_18 state = loaded.get(id);
        if (state == null) {
            class_2487 nbt = saved.get(id);
            state = nbt == null ? type.constructor().get()
                    : type.deserializer().apply(nbt.method_10562("data"), new class_7225.class_7874() {});
            loaded.put(id, state);
        }
        return (T) state;
    }

    /**
     * Writes each state that was marked dirty as the game writes its data files, under "data", through
     * the binary tag format; the others keep what was saved before.
     */
    public Map<String, class_2487> save() {
        Map<String, class_2487> files = new HashMap<>(saved);
        loaded.forEach((id, state) -> {
            if (!state.method_79()) return;
            class_2487 file = new class_2487();
            file.method_10566("data", state.method_75(new class_2487(), new class_7225.class_7874() {}));
            files.put(id, new class_2540().method_10794(file).method_10798());
        });
        return files;
    }
}
