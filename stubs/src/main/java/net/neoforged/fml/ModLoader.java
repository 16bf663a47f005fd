// Stand-in for FML's mod loading (not served by any reachable registry), doing the loader's part: it
// finds the @Mod class among the classes beside META-INF/neoforge.mods.toml, constructs it with the
// mod bus and its container, registers the @EventBusSubscriber classes on their bus, loads the
// registered configs, then posts the registration, payload, colour-handler and creative-tab events.
// main() then starts the stand-in game, prints what the mod registered and reads the console.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import host.Console;
import host.NeoForgeGame;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static final Map<ResourceKey<CreativeModeTab>, List<Item>> TABS = new HashMap<>();
    private static RegisterColorHandlersEvent.Block blockColors;
    private static RegisterColorHandlersEvent.Item itemColors;

    private ModLoader() {
    }

    public static RegisterColorHandlersEvent.Block blockColors() {
        return blockColors;
    }

    public static RegisterColorHandlersEvent.Item itemColors() {
        return itemColors;
    }

    public static List<Item> tabContents(ResourceKey<CreativeModeTab> tab) {
        return TABS.getOrDefault(tab, List.of());
    }

    /** Loads the mods once, with config/ under the game directory. */
    public static synchronized void load(Path gameDir) throws IOException, ReflectiveOperationException {
        if (blockColors != null) return;
        URL modsToml = ModLoader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        if (modsToml == null) throw new IllegalStateException("No META-INF/neoforge.mods.toml on the classpath");
        String modId;
        try (Reader reader = new InputStreamReader(modsToml.openStream(), StandardCharsets.UTF_8)) {
            List<Config> mods = new TomlParser().parse(reader).get("mods");
            // Only the first [[mods]] entry is read; FML loads every mod the file lists.
            modId = mods.get(0).get("modId");
        }
        Path root;
        try {
            root = Path.of(modsToml.toURI()).getParent().getParent();
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        }
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                try {
                    classes.add(Class.forName(name.substring(0, name.length() - 6), false, ModLoader.class.getClassLoader()));
                } catch (LinkageError ignored) {
                    // A class that cannot be loaded here is not one of the mod's NeoForge classes.
                }
            }
        }

        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(modId, modBus);
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) construct(type, modBus, container);
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            // The modid attribute is ignored here, so every subscriber that lists CLIENT is
            // registered; FML registers only those whose modid matches the mod being loaded.
            if (subscriber == null || !List.of(subscriber.value()).contains(Dist.CLIENT)) continue;
            (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
        }
        for (ModConfig config : container.getConfigs())
            config.spec().load(gameDir.resolve("config").resolve(config.fileName()));
        for (Registry<?> registry : BuiltInRegistries.REGISTRIES)
            modBus.post(new RegisterEvent(registry));
        modBus.post(new RegisterPayloadHandlersEvent());
        blockColors = modBus.post(new RegisterColorHandlersEvent.Block());
        itemColors = modBus.post(new RegisterColorHandlersEvent.Item());
        for (ResourceLocation tab : BuiltInRegistries.CREATIVE_MODE_TAB.keySet()) {
            ResourceKey<CreativeModeTab> key = ResourceKey.create(net.minecraft.core.registries.Registries.CREATIVE_MODE_TAB, tab);
            TABS.put(key, modBus.post(new BuildCreativeModeTabContentsEvent(key)).entries());
        }
    }

    /** Calls the constructor that takes what FML hands a mod: its bus, its container, the dist. */
    private static void construct(Class<?> type, IEventBus modBus, ModContainer container) throws ReflectiveOperationException {
        for (Constructor<?> constructor : type.getConstructors()) {
            Object[] args = new Object[constructor.getParameterCount()];
            Class<?>[] params = constructor.getParameterTypes();
            boolean fits = true;
            for (int i = 0; i < params.length; i++) {
                if (params[i] == IEventBus.class) args[i] = modBus;
                else if (params[i] == ModContainer.class) args[i] = container;
                else if (params[i] == Dist.class) args[i] = Dist.CLIENT;
                else fits = false;
            }
            if (fits) {
                constructor.newInstance(args);
                return;
            }
        }
        throw new IllegalStateException(type + " has no constructor FML can call");
    }

    public static void main(String[] args) throws Exception {
        load(Path.of("").toAbsolutePath());
        NeoForgeGame game = new NeoForgeGame();
        game.printRegistrations();
        Console.run(game);
    }
}
