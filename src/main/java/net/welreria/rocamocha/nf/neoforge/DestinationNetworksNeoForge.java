/*
 * NeoForge entry point for the mod: it installs the platform helper, registers the config, the
 * block, item and tab registries and the network payload handlers on the mod bus, and subscribes
 * this instance to game events. Those game-event handlers stop non-owners from breaking
 * teleporters and push the level's teleporter data to players on login and dimension change. The
 * platform helper is set first because handlers, items and commands reach config and networking
 * through Services.get().
 */
package net.welreria.rocamocha.nf.neoforge;

import net.welreria.rocamocha.nf.block.TeleporterBlock;
import net.welreria.rocamocha.nf.command.TeleporterCommands;
import net.welreria.rocamocha.nf.network.TeleporterPickerPayload;
import net.welreria.rocamocha.nf.network.TeleporterRenameHandler;
import net.welreria.rocamocha.nf.network.TeleporterRenamePayload;
import net.welreria.rocamocha.nf.network.TeleporterSelectionHandler;
import net.welreria.rocamocha.nf.network.TeleporterSelectionPayload;
import net.welreria.rocamocha.nf.network.TeleporterSyncPayload;
import net.welreria.rocamocha.nf.network.WorldVariables;
import net.welreria.rocamocha.nf.platform.Services;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@Mod("destination_networks")
public class DestinationNetworksNeoForge {
    public DestinationNetworksNeoForge(IEventBus modEventBus, ModContainer container) {
        Services.setPlatform(new NeoForgePlatformHelper());
        // Registers the @SubscribeEvent instance methods below on the game bus; networking goes on
        // the mod bus instead.
        NeoForge.EVENT_BUS.register(this);

        modEventBus.addListener(this::registerNetworking);
        container.registerConfig(ModConfig.Type.COMMON, NeoForgeConfig.SPEC);

        // Each deferred register, including the ones under the second namespace, must be attached
        // to the mod bus, or its entries are never created.
        NeoForgeBlocks.REGISTRY.register(modEventBus);
        NeoForgeBlocks.LEGACY_REGISTRY.register(modEventBus);
        NeoForgeItems.REGISTRY.register(modEventBus);
        NeoForgeItems.LEGACY_REGISTRY.register(modEventBus);
        NeoForgeTabs.REGISTRY.register(modEventBus);
    }

    private void registerNetworking(final RegisterPayloadHandlersEvent event) {
        final PayloadRegistrar registrar = event.registrar("destination_networks");
        // Sync data is handed to WorldVariables.applyClient as received, without enqueueWork,
        // unlike the picker payload below.
        registrar.playToClient(TeleporterSyncPayload.TYPE, TeleporterSyncPayload.STREAM_CODEC,
                (payload, context) -> WorldVariables.applyClient(payload));
        registrar.playToClient(TeleporterPickerPayload.TYPE, TeleporterPickerPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> NeoForgeClient.openPicker(payload)));
        registrar.playToServer(TeleporterSelectionPayload.TYPE, TeleporterSelectionPayload.STREAM_CODEC,
                (payload, context) -> {
                    // Server-bound payloads are ignored unless the sender is a ServerPlayer.
                    if (context.player() instanceof ServerPlayer sp) {
                        TeleporterSelectionHandler.handle(sp, payload);
                    }
                });
        registrar.playToServer(TeleporterRenamePayload.TYPE, TeleporterRenamePayload.STREAM_CODEC,
                (payload, context) -> {
                    if (context.player() instanceof ServerPlayer sp) {
                        TeleporterRenameHandler.handle(sp, payload);
                    }
                });
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(TeleporterCommands.build());
    }

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        // Only breaks of teleporter blocks by server players are checked; every other break passes
        // untouched.
        if (event.getState().getBlock() instanceof TeleporterBlock block
                && event.getPlayer() instanceof ServerPlayer sp) {
            WorldVariables wd = WorldVariables.get(sp.level());
            // The slot is looked up by color and exact coordinates, then checked against the
            // breaker's UUID; a false result cancels the break, so the block stays and the player
            // gets a status-bar message.
            int slot = wd.data().findSlot(block.getColor(), event.getPos().getX(),
                    event.getPos().getY(), event.getPos().getZ());
            if (!wd.data().canBreakBlock(block.getColor(), slot, sp.getUUID())) {
                event.setCanceled(true);
                sp.displayClientMessage(Component.literal("Only the owner can break this teleporter"), true);
            }
        }
    }

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            // Sends the full sync payload for the player's current level so the client starts with
            // a complete copy.
            Services.get().sendToPlayer(sp, WorldVariables.get(sp.level()).makePayload());
        }
    }

    @SubscribeEvent
    public void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            // Resends using the level the player is in when the event fires, so the client copy
            // follows the player.
            Services.get().sendToPlayer(sp, WorldVariables.get(sp.level()).makePayload());
        }
    }
}
