/*
 * Per-world saved state wrapping one TeleporterData. On the server it is fetched or created from
 * the world's data storage under DATA_NAME and written as NBT on save. Any other world gets the
 * static clientSide copy, which applyClient overwrites from each sync payload.
 */
package net.welreria.rocamocha.network;

import net.welreria.rocamocha.TeleporterData;
import net.welreria.rocamocha.platform.Services;
import net.minecraft.class_18;
import net.minecraft.class_1936;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_4284;
import net.minecraft.class_7225;

public class WorldVariables extends class_18 {
	public static final String DATA_NAME = "robin_teleports_worldvars";
	public static WorldVariables clientSide = new WorldVariables();
	private final TeleporterData data = new TeleporterData();

	public TeleporterData data() {
		return data;
	}

	public static WorldVariables load(class_2487 tag, class_7225.class_7874 lookupProvider) {
		WorldVariables variables = new WorldVariables();
		variables.data.read(tag);
		return variables;
	}

	@Override
	public class_2487 method_75(class_2487 nbt, class_7225.class_7874 lookupProvider) {
		return data.write(nbt);
	}

	public TeleporterSyncPayload makePayload() {
		return new TeleporterSyncPayload(data.write(new class_2487()));
	}

	/**
	 * Marks the state dirty so it is saved, then sends the full data to every player in that
	 * dimension. On a non-server world it only marks the client copy.
	 */
	public void syncData(class_1936 world) {
		this.method_80();
		if (world instanceof class_3218 level)
			Services.get().sendToDimension(level, makePayload());
	}

	public static WorldVariables get(class_1936 world) {
		if (world instanceof class_3218 level) {
			return level.method_17983().method_17924(new class_18.class_8645<>(WorldVariables::new, WorldVariables::load, class_4284.field_19212), DATA_NAME);
		}
		return clientSide;
	}

	public static void applyClient(TeleporterSyncPayload payload) {
		clientSide.data.read(payload.data());
	}
}
