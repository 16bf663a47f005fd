package net.welreria.rocamocha.nf.neoforge;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import host.Console;
import host.NeoForgeGame;
import host.Transcript;
import net.neoforged.fml.ModLoader;
import net.minecraft.client.Minecraft;
import net.welreria.rocamocha.nf.TeleporterColor;
import net.welreria.rocamocha.nf.TeleporterData;
import net.welreria.rocamocha.nf.network.WorldVariables;

/**
 * Starts the NeoForge half once per test run as the stand-in loader does, with a config file that
 * caps each colour at 3, and gives each test a new server driven by console lines.
 */
abstract class NeoForgeHost {
    static final Path RUN_DIR;
    static final TeleporterColor RED = TeleporterColor.RED;

    static {
        try {
            RUN_DIR = Files.createTempDirectory("neoforge-run");
            Files.createDirectories(RUN_DIR.resolve("config"));
            Files.writeString(RUN_DIR.resolve("config/destination_networks-common.toml"), """
                    [teleporters]
                    linkingMode = "owner"
                    maxTeleportersPerColor = 3
                    invitePermissionLevel = 9
                    newBlocksGlobalByDefault = "yes"
                    """);
            ModLoader.load(RUN_DIR);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    final NeoForgeGame game = new NeoForgeGame();

    NeoForgeHost() {
        Minecraft.getInstance().setScreen(null);
        Transcript.take();
    }

    /** Runs console lines and answers what they printed. */
    List<String> run(String... lines) {
        for (String line : lines) Console.execute(game, line);
        return Transcript.take();
    }

    TeleporterData data() {
        return WorldVariables.get(game.level("overworld")).data();
    }

    int slot(int x, int y, int z) {
        return data().findSlot(RED, x, y, z);
    }
}
