// Part of the stand-in host (stubs/): the NeoForge face of the stand-in game, in Mojang names. It runs
// a server with the three dimensions, posts NeoForge's game events as the game reaches them, and
// carries out the console's player actions; restart saves every level and starts from the save.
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

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockColor;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class NeoForgeGame implements Game {
    public static final List<String> DIMENSIONS = List.of("overworld", "the_nether", "the_end");
    private MinecraftServer server;
    private final Map<String, ServerLevel> levels = new LinkedHashMap<>();
    private Commands commands;
    private ServerPlayer acting;

    /** Starts a new server with empty levels. */
    public NeoForgeGame() {
        start(new HashMap<>(), new HashMap<>(), new HashMap<>());
    }

    private void start(Map<String, Map<String, CompoundTag>> saves, Map<String, Map<BlockPos, BlockState>> blocks,
                       Map<UUID, Integer> operators) {
        server = new MinecraftServer(operators);
        levels.clear();
        for (String dimension : DIMENSIONS) {
            ServerLevel level = new ServerLevel(server, ResourceLocation.parse(dimension), new DimensionDataStorage(saves.getOrDefault(dimension, Map.of())));
            level.blocks().putAll(blocks.getOrDefault(dimension, Map.of()));
            levels.put(dimension, level);
        }
        commands = new Commands();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    public MinecraftServer server() {
        return server;
    }

    public ServerLevel level(String dimension) {
        return levels.get(dimension);
    }

    public ServerPlayer player(String name) {
        return server.getPlayerList().getPlayerByName(name);
    }

    public ServerPlayer acting() {
        if (acting == null) throw new IllegalStateException("no player has joined");
        return acting;
    }

    /** Prints the mod's blocks and items with their tints, the functional-blocks tab, commands and payloads. */
    public void printRegistrations() {
        for (ResourceLocation id : BuiltInRegistries.BLOCK.keySet()) {
            if (id.getNamespace().equals("minecraft")) continue;
            Block block = BuiltInRegistries.BLOCK.get(id);
            BlockColor tint = ModLoader.blockColors().get(block);
            Transcript.println("block " + id + " tint " + (tint == null ? "none" : hex(tint.getColor(block.defaultBlockState(), null, null, 0))));
        }
        for (ResourceLocation id : BuiltInRegistries.ITEM.keySet()) {
            Item item = BuiltInRegistries.ITEM.get(id);
            ItemColor tint = ModLoader.itemColors().get(item);
            Transcript.println("item " + id + " tint " + (tint == null ? "none" : hex(tint.getColor(new ItemStack(item), 0))));
        }
        Transcript.println("tab functional_blocks: " + ModLoader.tabContents(CreativeModeTabs.FUNCTIONAL_BLOCKS).stream()
                .map(item -> String.valueOf(BuiltInRegistries.ITEM.getKey(item))).collect(Collectors.joining(", ")));
        for (CommandNode<CommandSourceStack> node : commands.getDispatcher().getRoot().getChildren())
            Transcript.println("command /" + node.getName());
        PayloadRegistrar.TO_CLIENT.keySet().forEach(id -> Transcript.println("payload s2c " + id));
        PayloadRegistrar.TO_SERVER.keySet().forEach(id -> Transcript.println("payload c2s " + id));
    }

    private static String hex(int rgb) {
        return String.format("#%06X", rgb & 0xFFFFFF);
    }

    @Override
    public void join(String name) {
        if (player(name) != null) {
            actAs(name);
            return;
        }
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        ServerLevel level = levels.get("overworld");
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(uuid, name));
        // Players join at 0, 64, 0 in the overworld, not at the world's spawn point as in the
        // game.
        player.setPos(0, 64, 0);
        enter(player, level);
        Transcript.println("* " + name + " joined");
    }

    private void enter(ServerPlayer player, ServerLevel level) {
        server.getPlayerList().getPlayers().add(player);
        level.players().add(player);
        acting = player;
        Minecraft.getInstance().connect(server, player.getUUID());
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    @Override
    public void actAs(String name) {
        ServerPlayer player = player(name);
        if (player == null) throw new IllegalArgumentException(name + " is not online");
        acting = player;
        Minecraft.getInstance().connect(server, player.getUUID());
    }

    @Override
    public void op(String name, int level) {
        ServerPlayer player = player(name);
        if (player == null) throw new IllegalArgumentException(name + " is not online");
        server.operators().put(player.getUUID(), level);
        Transcript.println("* " + name + " has permission level " + level);
    }

    private BlockPos pos(int x, int y, int z) {
        return new BlockPos(x, y, z);
    }

    private Item item(String id) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
        if (item == null) throw new IllegalArgumentException("unknown item " + id);
        return item;
    }

    @Override
    public void place(String id, int x, int y, int z) {
        ServerPlayer player = acting();
        if (!(item(id) instanceof BlockItem blockItem)) throw new IllegalArgumentException(id + " is not a block item");
        ItemStack stack = new ItemStack(blockItem);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        BlockPlaceContext context = new BlockPlaceContext(player.level(), player, InteractionHand.MAIN_HAND, stack, new BlockHitResult(pos(x, y, z)));
        if (blockItem.place(context) == InteractionResult.SUCCESS)
            Transcript.println("* placed " + id + " at " + x + " " + y + " " + z);
    }

    @Override
    public void hold(String id) {
        ServerPlayer player = acting();
        Item item = item(id);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        item.use(player.level(), player, InteractionHand.MAIN_HAND);
    }

    /** The block the player acts on, or null, saying so, where there is none. */
    private BlockState blockAt(ServerPlayer player, BlockPos pos) {
        BlockState state = player.level().getBlockState(pos);
        if (!state.isAir()) return state;
        Transcript.println("* nothing at " + pos);
        return null;
    }

    @Override
    public void use(int x, int y, int z, boolean sneaking) {
        ServerPlayer player = acting();
        BlockState state = blockAt(player, pos(x, y, z));
        if (state == null) return;
        player.setShiftKeyDown(sneaking);
        try {
            state.getBlock().useWithoutItem(state, player.level(), pos(x, y, z), player, new BlockHitResult(pos(x, y, z)));
        } finally {
            player.setShiftKeyDown(false);
        }
    }

    @Override
    public void breakBlock(int x, int y, int z) {
        ServerPlayer player = acting();
        BlockPos pos = pos(x, y, z);
        BlockState state = blockAt(player, pos);
        if (state == null) return;
        if (NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(player.level(), pos, state, player)).isCanceled()) return;
        state.getBlock().playerWillDestroy(player.level(), pos, state, player);
        player.level().setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        Transcript.println("* broke " + BuiltInRegistries.BLOCK.getKey(state.getBlock()) + " at " + pos);
    }

    @Override
    public void explode(int x, int y, int z) {
        ServerPlayer player = acting();
        BlockPos pos = pos(x, y, z);
        BlockState state = blockAt(player, pos);
        if (state == null) return;
        player.level().setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        state.getBlock().wasExploded(player.level(), pos, new Explosion(player.level(), pos));
        Transcript.println("* exploded " + BuiltInRegistries.BLOCK.getKey(state.getBlock()) + " at " + pos);
    }

    @Override
    public void travel(String dimension) {
        ServerPlayer player = acting();
        ServerLevel destination = levels.get(dimension);
        if (destination == null) throw new IllegalArgumentException("unknown dimension " + dimension);
        ServerLevel origin = (ServerLevel) player.level();
        if (origin == destination) return;
        origin.players().remove(player);
        destination.players().add(player);
        player.setLevel(destination);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player, origin.dimension(), destination.dimension()));
        where();
    }

    @Override
    public void where() {
        ServerPlayer player = acting();
        Transcript.println("* " + player.getGameProfile().getName() + " is in " + ((ServerLevel) player.level()).dimension()
                + " at " + player.getX() + " " + player.getY() + " " + player.getZ());
    }

    private Screen openScreen() {
        Screen screen = Minecraft.getInstance().screen;
        if (screen == null) throw new IllegalStateException("no screen is open");
        return screen;
    }

    private List<Button> buttons(Screen screen) {
        List<Button> buttons = new ArrayList<>();
        for (AbstractWidget child : screen.children())
            if (child instanceof Button button) buttons.add(button);
        return buttons;
    }

    @Override
    public void screen() {
        Screen screen = Minecraft.getInstance().screen;
        if (screen == null) {
            Transcript.println("* no screen is open");
            return;
        }
        Transcript.println("* screen: " + screen.getTitle().getString());
        List<Button> buttons = buttons(screen);
        for (int i = 0; i < buttons.size(); i++)
            Transcript.println("*   " + (i + 1) + ". " + buttons.get(i).getMessage().getString());
        for (AbstractWidget child : screen.children())
            if (child instanceof EditBox field) Transcript.println("*   text field: " + field.getValue());
    }

    @Override
    public void click(int button) {
        List<Button> buttons = buttons(openScreen());
        if (button < 1 || button > buttons.size()) throw new IllegalArgumentException("no button " + button);
        buttons.get(button - 1).onPress();
    }

    @Override
    public void type(String text) {
        for (AbstractWidget child : openScreen().children())
            if (child instanceof EditBox field) {
                field.setValue(text);
                return;
            }
        throw new IllegalStateException("the screen has no text field");
    }

    @Override
    public void restart() {
        Map<String, Map<String, CompoundTag>> saves = new HashMap<>();
        Map<String, Map<BlockPos, BlockState>> blocks = new HashMap<>();
        levels.forEach((dimension, level) -> {
            saves.put(dimension, level.getDataStorage().save());
            blocks.put(dimension, new HashMap<>(level.blocks()));
        });
        List<ServerPlayer> online = new ArrayList<>(server.getPlayerList().getPlayers());
        String actingName = acting == null ? null : acting.getGameProfile().getName();
        Minecraft.getInstance().setScreen(null);
        start(saves, blocks, server.operators());
        Transcript.println("* server restarted");
        for (ServerPlayer old : online) {
            ServerLevel level = levels.get(((ServerLevel) old.level()).dimension().getPath());
            ServerPlayer player = new ServerPlayer(server, level, old.getGameProfile());
            player.setPos(old.getX(), old.getY(), old.getZ());
            enter(player, level);
        }
        if (actingName != null) actAs(actingName);
    }

    @Override
    public void suggest(String partial) {
        ParseResults<CommandSourceStack> parse = commands.getDispatcher().parse(partial, new CommandSourceStack(server, acting()));
        List<String> suggestions = commands.getDispatcher().getCompletionSuggestions(parse).join().getList();
        Transcript.println("* suggestions: " + (suggestions.isEmpty() ? "(none)" : String.join(" ", suggestions)));
    }

    @Override
    public void command(String command) {
        CommandSourceStack source = new CommandSourceStack(server, acting());
        try {
            commands.getDispatcher().execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        }
    }
}
