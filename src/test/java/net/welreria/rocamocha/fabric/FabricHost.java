package net.welreria.rocamocha.fabric;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import host.Console;
import host.FabricGame;
import host.Transcript;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_310;
import net.welreria.rocamocha.TeleporterColor;
import net.welreria.rocamocha.TeleporterData;
import net.welreria.rocamocha.network.WorldVariables;

/**
 * Starts the Fabric half once per test run as the stand-in loader does, with a config file that
 * caps each colour at 3, and gives each test a new server driven by console lines.
 */
abstract class FabricHost {
    static final Path RUN_DIR;
    static final TeleporterColor RED = TeleporterColor.RED;

    static {
        try {
            RUN_DIR = Files.createTempDirectory("fabric-run");
            Files.createDirectories(RUN_DIR.resolve("config"));
            Files.writeString(RUN_DIR.resolve("config/destination_networks.json"),
                    "{\"linkingMode\": \"owner\", \"maxTeleportersPerColor\": 3, \"invitePermissionLevel\": -2}");
            FabricLoaderImpl.INSTANCE.setGameDir(RUN_DIR);
            FabricLoaderImpl.INSTANCE.load();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    final FabricGame game = new FabricGame();

    FabricHost() {
        class_310.method_1551().method_1507(null);
        Transcript.take();
    }

    /** Runs console lines and answers what they printed. */
    List<String> run(String... lines) {
        for (String line : lines) Console.execute(game, line);
        return Transcript.take();
    }

    TeleporterData data() {
        return WorldVariables.get(game.world("overworld")).data();
    }

    int slot(int x, int y, int z) {
        return data().findSlot(RED, x, y, z);
    }
}
