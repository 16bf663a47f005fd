/*
 * Keeps the world's teleporter data as saved data in the server level's storage and mirrors it to
 * clients. Server code fetches the stored instance with get, changes its data, then calls syncData
 * to mark it for saving and push a full snapshot to the dimension. Clients hold one static copy
 * that applyClient overwrites.
 */
package net.welreria.rocamocha.nf.network;

import net.welreria.rocamocha.nf.TeleporterData;
import net.welreria.rocamocha.nf.platform.Services;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.saveddata.SavedData;

public class WorldVariables extends SavedData {
    public static final String DATA_NAME = "jake_teleports_worldvars";
    /**
     * Returned by get for any non-server level, so all client-side reads share this instance.
     */
    public static WorldVariables clientSide = new WorldVariables();

    private final TeleporterData data = new TeleporterData();

    public TeleporterData data() {
        return data;
    }

    public static WorldVariables load(CompoundTag tag, HolderLookup.Provider lookupProvider) {
        WorldVariables variables = new WorldVariables();
        variables.data.read(tag);
        return variables;
    }

    @Override
    public CompoundTag save(CompoundTag nbt, HolderLookup.Provider lookupProvider) {
        return data.write(nbt);
    }

    public TeleporterSyncPayload makePayload() {
        return new TeleporterSyncPayload(data.write(new CompoundTag()));
    }

    /**
     * Marks the data dirty first, so the change is saved even when the world is not a server level
     * and nothing is sent.
     */
    public void syncData(LevelAccessor world) {
        setDirty();
        if (world instanceof ServerLevel level) {
            Services.get().sendToDimension(level, makePayload());
        }
    }

    /**
     * computeIfAbsent loads the saved tag through load or creates an empty instance. Later calls
     * for the same level return that same instance.
     */
    public static WorldVariables get(LevelAccessor world) {
        if (world instanceof ServerLevel level) {
            return level.getDataStorage().computeIfAbsent(new SavedData.Factory<>(WorldVariables::new, WorldVariables::load, DataFixTypes.LEVEL), DATA_NAME);
        }
        return clientSide;
    }

    public static void applyClient(TeleporterSyncPayload payload) {
        clientSide.data.read(payload.data());
    }
}
