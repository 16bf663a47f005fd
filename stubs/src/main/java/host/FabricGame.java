// Part of the stand-in host (stubs/): the Fabric face of the stand-in game, in intermediary names.
// It runs a server with the three dimensions, fires the Fabric API events as the game reaches them,
// and carries out the console's player actions; restart saves every world and starts from the save.
package host;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1927;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_26;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_322;
import net.minecraft.class_3222;
import net.minecraft.class_326;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_3965;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class FabricGame implements Game {
    public static final List<String> DIMENSIONS = List.of("overworld", "the_nether", "the_end");
    private MinecraftServer server;
    private final Map<String, class_3218> worlds = new LinkedHashMap<>();
    private class_2170 commandManager;
    private class_3222 acting;

    /** Starts a new server with empty worlds. */
    public FabricGame() {
        start(new HashMap<>(), new HashMap<>(), new HashMap<>());
    }

    private void start(Map<String, Map<String, class_2487>> saves, Map<String, Map<class_2338, class_2680>> blocks,
                       Map<UUID, Integer> operators) {
        server = new MinecraftServer(operators);
        worlds.clear();
        for (String dimension : DIMENSIONS) {
            class_3218 world = new class_3218(server, class_2960.method_60654(dimension), new class_26(saves.getOrDefault(dimension, Map.of())));
            world.blocks().putAll(blocks.getOrDefault(dimension, Map.of()));
            worlds.put(dimension, world);
        }
        commandManager = new class_2170();
        for (CommandRegistrationCallback callback : CommandRegistrationCallback.EVENT.listeners())
            callback.register(commandManager.method_9235(), new net.minecraft.class_7157() {}, class_2170.class_5364.field_25419);
    }

    public MinecraftServer server() {
        return server;
    }

    public class_3218 world(String dimension) {
        return worlds.get(dimension);
    }

    public class_3222 player(String name) {
        return server.method_3760().method_14566(name);
    }

    public class_3222 acting() {
        if (acting == null) throw new IllegalStateException("no player has joined");
        return acting;
    }

    /** Prints the mod's blocks and items with their tints, the functional-blocks tab, commands and payloads. */
    public void printRegistrations() {
        for (class_2960 id : class_7923.field_41175.method_10235()) {
            if (id.method_12836().equals("minecraft")) continue;
            class_2248 block = class_7923.field_41175.method_10223(id);
            class_322 tint = ColorProviderRegistry.BLOCK.get(block);
            Transcript.println("block " + id + " tint " + (tint == null ? "none" : hex(tint.method_1697(block.method_9564(), null, null, 0))));
        }
        for (class_2960 id : class_7923.field_41178.method_10235()) {
            class_1792 item = class_7923.field_41178.method_10223(id);
            class_326 tint = ColorProviderRegistry.ITEM.get(item);
            Transcript.println("item " + id + " tint " + (tint == null ? "none" : hex(tint.method_1704(new class_1799(item), 0))));
        }
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).listeners().forEach(listener -> listener.modifyEntries(entries));
        Transcript.println("tab functional_blocks: " + entries.items().stream()
                .map(item -> String.valueOf(class_7923.field_41178.method_10221(item))).collect(Collectors.joining(", ")));
        for (CommandNode<class_2168> node : commandManager.method_9235().getRoot().getChildren())
            Transcript.println("command /" + node.getName());
        PayloadTypeRegistry.playS2C().codecs().keySet().forEach(id -> Transcript.println("payload s2c " + id));
        PayloadTypeRegistry.playC2S().codecs().keySet().forEach(id -> Transcript.println("payload c2s " + id));
    }

    private static String hex(int rgb) {
        return String.format("#%06X", rgb & 0xFFFFFF);
    }

    @Override
    public void join(String name) {
        // A name already online only becomes the acting player again; a real server that sees a
        // duplicate login drops the older connection first.
        if (player(name) != null) {
            actAs(name);
            return;
        }
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        class_3218 world = worlds.get("overworld");
        class_3222 player = new class_3222(server, world, new GameProfile(uuid, name));
        player.method_5814(0, 64, 0);
        enter(player, world);
        Transcript.println("* " + name + " joined");
    }

    private void enter(class_3222 player, class_3218 world) {
        // Only Join listeners fire; Fabric also fires Init before Join and Disconnect when a
        // player leaves, and this class fires no Disconnect, not even on restart.
        server.method_3760().method_14571().add(player);
        world.method_18456().add(player);
        acting = player;
        class_310.method_1551().connect(server, player.method_5667());
        for (ServerPlayConnectionEvents.Join listener : ServerPlayConnectionEvents.JOIN.listeners())
            listener.onPlayReady(player.field_13987, payload -> ServerPlayNetworking.send(player, payload), server);
    }

    @Override
    public void actAs(String name) {
        class_3222 player = player(name);
        if (player == null) throw new IllegalArgumentException(name + " is not online");
        acting = player;
        class_310.method_1551().connect(server, player.method_5667());
    }

    @Override
    public void op(String name, int level) {
        class_3222 player = player(name);
        if (player == null) throw new IllegalArgumentException(name + " is not online");
        server.operators().put(player.method_5667(), level);
        Transcript.println("* " + name + " has permission level " + level);
    }

    private class_2338 pos(int x, int y, int z) {
        return new class_2338(x, y, z);
    }

    private class_1792 item(String id) {
        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(id));
        if (item == null) throw new IllegalArgumentException("unknown item " + id);
        return item;
    }

    @Override
    public void place(String id, int x, int y, int z) {
        class_3222 player = acting();
        if (!(item(id) instanceof class_1747 blockItem)) throw new IllegalArgumentException(id + " is not a block item");
        class_1799 stack = new class_1799(blockItem);
        player.method_6122(class_1268.field_5808, stack);
        class_1750 context = new class_1750(player.method_37908(), player, class_1268.field_5808, stack, new class_3965(pos(x, y, z)));
        if (blockItem.method_7712(context) == net.minecraft.class_1269.field_5812)
            Transcript.println("* placed " + id + " at " + x + " " + y + " " + z);
    }

    @Override
    public void hold(String id) {
        class_3222 player = acting();
        class_1792 item = item(id);
        player.method_6122(class_1268.field_5808, new class_1799(item));
        item.method_7836(player.method_37908(), player, class_1268.field_5808);
    }

    /** The block the player acts on, or null, saying so, where there is none. */
    private class_2680 blockAt(class_3222 player, class_2338 pos) {
        class_2680 state = player.method_37908().method_8320(pos);
        if (!state.method_26215()) return state;
        Transcript.println("* nothing at " + pos);
        return null;
    }

    @Override
    public void use(int x, int y, int z, boolean sneaking) {
        class_3222 player = acting();
        class_2680 state = blockAt(player, pos(x, y, z));
        if (state == null) return;
        player.method_5660(sneaking);
        try {
            state.method_26204().method_55766(state, player.method_37908(), pos(x, y, z), player, new class_3965(pos(x, y, z)));
        } finally {
            player.method_5660(false);
        }
    }

    @Override
    public void breakBlock(int x, int y, int z) {
        class_3222 player = acting();
        class_2338 pos = pos(x, y, z);
        class_2680 state = blockAt(player, pos);
        if (state == null) return;
        // Only Before fires, and a refusal just returns; Fabric also fires Canceled on a refusal
        // and After once the block is broken.
        for (PlayerBlockBreakEvents.Before listener : PlayerBlockBreakEvents.BEFORE.listeners())
            if (!listener.beforeBlockBreak(player.method_37908(), player, pos, state, null)) return;
        state.method_26204().method_9576(player.method_37908(), pos, state, player);
        player.method_37908().method_8501(pos, class_2246.field_10124.method_9564());
        Transcript.println("* broke " + class_7923.field_41175.method_10221(state.method_26204()) + " at " + pos);
    }

    @Override
    public void explode(int x, int y, int z) {
        class_3222 player = acting();
        class_2338 pos = pos(x, y, z);
        class_2680 state = blockAt(player, pos);
        if (state == null) return;
        // Only the one position is touched; a real explosion breaks blocks over a radius and harms
        // entities.
        player.method_37908().method_8501(pos, class_2246.field_10124.method_9564());
        state.method_26204().method_9586(player.method_37908(), pos, new class_1927(player.method_37908(), pos));
        Transcript.println("* exploded " + class_7923.field_41175.method_10221(state.method_26204()) + " at " + pos);
    }

    @Override
    public void travel(String dimension) {
        class_3222 player = acting();
        class_3218 destination = worlds.get(dimension);
        if (destination == null) throw new IllegalArgumentException("unknown dimension " + dimension);
        class_3218 origin = (class_3218) player.method_37908();
        if (origin == destination) return;
        origin.method_18456().remove(player);
        destination.method_18456().add(player);
        player.setWorld(destination);
        for (ServerEntityWorldChangeEvents.AfterPlayerChange listener : ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.listeners())
            listener.afterChangeWorld(player, origin, destination);
        where();
    }

    @Override
    public void where() {
        class_3222 player = acting();
        Transcript.println("* " + player.method_7334().getName() + " is in " + ((class_3218) player.method_37908()).dimension()
                + " at " + player.method_23317() + " " + player.method_23318() + " " + player.method_23321());
    }

    private class_437 openScreen() {
        class_437 screen = class_310.method_1551().field_1755;
        if (screen == null) throw new IllegalStateException("no screen is open");
        return screen;
    }

    private List<class_4185> buttons(class_437 screen) {
        List<class_4185> buttons = new ArrayList<>();
        for (class_339 child : screen.method_25396())
            if (child instanceof class_4185 button) buttons.add(button);
        return buttons;
    }

    @Override
    public void screen() {
        class_437 screen = class_310.method_1551().field_1755;
        if (screen == null) {
            Transcript.println("* no screen is open");
            return;
        }
        Transcript.println("* screen: " + screen.method_25440().getString());
        List<class_4185> buttons = buttons(screen);
        for (int i = 0; i < buttons.size(); i++)
            Transcript.println("*   " + (i + 1) + ". " + buttons.get(i).method_25369().getString());
        for (class_339 child : screen.method_25396())
            if (child instanceof class_342 field) Transcript.println("*   text field: " + field.method_1882());
    }

    @Override
    public void click(int button) {
        List<class_4185> buttons = buttons(openScreen());
        if (button < 1 || button > buttons.size()) throw new IllegalArgumentException("no button " + button);
        buttons.get(button - 1).method_25306();
    }

    @Override
    public void type(String text) {
        for (class_339 child : openScreen().method_25396())
            if (child instanceof class_342 field) {
                field.method_1852(text);
                return;
            }
        throw new IllegalStateException("the screen has no text field");
    }

    @Override
    public void restart() {
        Map<String, Map<String, class_2487>> saves = new HashMap<>();
        Map<String, Map<class_2338, class_2680>> blocks = new HashMap<>();
        worlds.forEach((dimension, world) -> {
            saves.put(dimension, world.method_17983().save());
            blocks.put(dimension, new HashMap<>(world.blocks()));
        });
        List<class_3222> online = new ArrayList<>(server.method_3760().method_14571());
        String actingName = acting == null ? null : acting.method_7334().getName();
        class_310.method_1551().method_1507(null);
        start(saves, blocks, server.operators());
        Transcript.println("* server restarted");
        // Players who were online are rebuilt and rejoin at once; stopping a real server
        // disconnects them until they join again.
        for (class_3222 old : online) {
            class_3218 world = worlds.get(((class_3218) old.method_37908()).dimension().method_12832());
            class_3222 player = new class_3222(server, world, old.method_7334());
            player.method_5814(old.method_23317(), old.method_23318(), old.method_23321());
            enter(player, world);
        }
        if (actingName != null) actAs(actingName);
    }

    @Override
    public void suggest(String partial) {
        ParseResults<class_2168> parse = commandManager.method_9235().parse(partial, new class_2168(server, acting()));
        List<String> suggestions = commandManager.method_9235().getCompletionSuggestions(parse).join().getList();
        Transcript.println("* suggestions: " + (suggestions.isEmpty() ? "(none)" : String.join(" ", suggestions)));
    }

    @Override
    public void command(String command) {
        class_2168 source = new class_2168(server, acting());
        try {
            commandManager.method_9235().execute(command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        }
    }
}
