/*
 * Holds the four server settings as static fields with built-in defaults and overrides them from
 * destination_networks.json in the Fabric config directory. It then bounds the two numeric values
 * and writes the result back to the file. The getters expose the values, and FabricPlatformHelper
 * forwards them to common code.
 */
package net.welreria.rocamocha.fabric;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.welreria.rocamocha.Constants;
import net.welreria.rocamocha.LinkingMode;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3518;
import net.minecraft.class_3532;

public class FabricConfig {
    /**
     * Upper bound that load() clamps maxTeleportersPerColor to.
     */
    public static final int MAX_CONFIGURABLE_TELEPORTERS = 1024;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * These defaults stay in effect for any key the file lacks, and for all four keys when no file
     * exists.
     */
    private static LinkingMode linkingMode = LinkingMode.OWNER;
    private static boolean newBlocksGlobalByDefault = true;
    private static int maxTeleportersPerColor = 10;
    private static int invitePermissionLevel = 0;

    public static void load() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve("destination_networks.json");
        // A parse failure or a wrong-typed value is logged and not rethrown. Keys read before the
        // failing one keep their new values, and later keys keep their defaults.
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path)) {
                JsonObject json = class_3518.method_15255(reader);
                if (json.has("linkingMode")) {
                    linkingMode = LinkingMode.byName(json.get("linkingMode").getAsString());
                }
                if (json.has("newBlocksGlobalByDefault")) {
                    newBlocksGlobalByDefault = json.get("newBlocksGlobalByDefault").getAsBoolean();
                }
                if (json.has("maxTeleportersPerColor")) {
                    maxTeleportersPerColor = json.get("maxTeleportersPerColor").getAsInt();
                }
                if (json.has("invitePermissionLevel")) {
                    invitePermissionLevel = json.get("invitePermissionLevel").getAsInt();
                }
            } catch (IOException | RuntimeException e) {
                Constants.LOG.warn("Failed to read {}, using defaults", path, e);
            }
        }
        // Clamped after the read whether or not a file existed. For example, a stored
        // maxTeleportersPerColor of 0 becomes 1 and 5000 becomes 1024, and an
        // invitePermissionLevel of 7 becomes 4.
        maxTeleportersPerColor = class_3532.method_15340(maxTeleportersPerColor, 1, MAX_CONFIGURABLE_TELEPORTERS);
        invitePermissionLevel = class_3532.method_15340(invitePermissionLevel, 0, 4);
        // The file is always rewritten. A first run therefore creates it with the defaults, and
        // out-of-range values on disk are replaced by their clamped ones.
        save(path);
    }

    private static void save(Path path) {
        // Only these four keys are written, so any other key in the file is dropped. linkingMode
        // is stored by its enum name().
        JsonObject json = new JsonObject();
        json.addProperty("linkingMode", linkingMode.name());
        json.addProperty("newBlocksGlobalByDefault", newBlocksGlobalByDefault);
        json.addProperty("maxTeleportersPerColor", maxTeleportersPerColor);
        json.addProperty("invitePermissionLevel", invitePermissionLevel);
        try {
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(json, writer);
            }
        } catch (IOException e) {
            // A write failure is only logged, and the in-memory values stay in use.
            Constants.LOG.warn("Failed to write {}", path, e);
        }
    }

    public static LinkingMode getLinkingMode() {
        return linkingMode;
    }

    public static boolean isNewBlocksGlobalByDefault() {
        return newBlocksGlobalByDefault;
    }

    public static int getMaxTeleportersPerColor() {
        return maxTeleportersPerColor;
    }

    public static int getInvitePermissionLevel() {
        return invitePermissionLevel;
    }
}
