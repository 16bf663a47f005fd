// Stand-in for Fabric Loader (not served by any reachable registry), doing the loader's part: it reads
// fabric.mod.json from the classpath and calls every main entrypoint, then every client entrypoint.
// main() then starts the stand-in game, prints what the mod registered and reads the console.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import host.Console;
import host.FabricGame;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();
    private Path gameDir = Path.of("").toAbsolutePath();
    private boolean loaded;

    private FabricLoaderImpl() {
    }

    @Override
    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public void setGameDir(Path gameDir) {
        this.gameDir = gameDir;
    }

    /** Loads the mods once: every main entrypoint, then every client entrypoint. */
    public synchronized void load() throws IOException, ReflectiveOperationException {
        if (loaded) return;
        loaded = true;
        List<String> main = new ArrayList<>();
        List<String> client = new ArrayList<>();
        for (URL url : Collections.list(getClass().getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
                if (entrypoints == null) continue;
                if (entrypoints.has("main")) for (JsonElement e : entrypoints.getAsJsonArray("main")) main.add(e.getAsString());
                if (entrypoints.has("client")) for (JsonElement e : entrypoints.getAsJsonArray("client")) client.add(e.getAsString());
            }
        }
        for (String name : main)
            ((ModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitialize();
        for (String name : client)
            ((ClientModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitializeClient();
    }

    public static void main(String[] args) throws Exception {
        INSTANCE.load();
        FabricGame game = new FabricGame();
        game.printRegistrations();
        Console.run(game);
    }
}
