// Stand-in for Minecraft 1.21.1's DimensionDataStorage (Mojang names): a level's saved data
// by name, loaded from what was saved before a restart or else created new.
package net.minecraft.world.level.storage;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.saveddata.SavedData;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class DimensionDataStorage {
    private final Map<String, SavedData> loaded = new LinkedHashMap<>();
    private final Map<String, CompoundTag> saved;

    public DimensionDataStorage(Map<String, CompoundTag> saved) {
        this.saved = new HashMap<>(saved);
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> type, String id) {
        SavedData state = loaded.get(id);
        if (state == null) {
            CompoundTag nbt = saved.get(id);
            state = nbt == null ? type.constructor().get()
                    : type.deserializer().apply(nbt.getCompound("data"), new HolderLookup.Provider() {});
            loaded.put(id, state);
        }
        return (T) state;
    }

    /**
     * Writes each state that was marked dirty as the game writes its data files, under "data", through
     * the binary tag format; the others keep what was saved before.
     */
    public Map<String, CompoundTag> save() {
        Map<String, CompoundTag> files = new HashMap<>(saved);
        loaded.forEach((id, state) -> {
            if (!state.isDirty()) return;
            CompoundTag file = new CompoundTag();
            file.put("data", state.save(new CompoundTag(), new HolderLookup.Provider() {}));
            files.put(id, new FriendlyByteBuf().writeNbt(file).readNbt());
        });
        return files;
    }
}
