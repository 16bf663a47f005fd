/*
 * Sets up the mod's common side on Fabric. It installs the Fabric platform helper, loads config
 * and registers blocks and items. It registers the four payload types and the server receivers for
 * selection and rename, then hooks the creative tab, the commands and a block-break guard.
 * WorldVariables data is pushed to a player on join and after each world change, so the client
 * holds the data for the world it is in.
 */
package net.welreria.rocamocha.fabric;

import net.welreria.rocamocha.block.TeleporterBlock;
import net.welreria.rocamocha.command.TeleporterCommands;
import net.welreria.rocamocha.network.TeleporterPickerPayload;
import net.welreria.rocamocha.network.TeleporterRenameHandler;
import net.welreria.rocamocha.network.TeleporterRenamePayload;
import net.welreria.rocamocha.network.TeleporterSelectionHandler;
import net.welreria.rocamocha.network.TeleporterSelectionPayload;
import net.welreria.rocamocha.network.TeleporterSyncPayload;
import net.welreria.rocamocha.network.WorldVariables;
import net.welreria.rocamocha.platform.Services;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7706;

public class DestinationNetworksFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        // Runs first so that later calls through Services find the Fabric helper, whose getters
        // read the values FabricConfig.load() sets on the next line.
        Services.setPlatform(new FabricPlatformHelper());
        FabricConfig.load();
        FabricBlocks.register();

        // Fabric expects a payload type to be registered before a receiver is registered for it,
        // so these four lines stay above the registerGlobalReceiver calls.
        PayloadTypeRegistry.playS2C().register(TeleporterSyncPayload.TYPE, TeleporterSyncPayload.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(TeleporterPickerPayload.TYPE, TeleporterPickerPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(TeleporterSelectionPayload.TYPE, TeleporterSelectionPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(TeleporterRenamePayload.TYPE, TeleporterRenamePayload.STREAM_CODEC);

        ServerPlayNetworking.registerGlobalReceiver(TeleporterSelectionPayload.TYPE,
                (payload, context) -> TeleporterSelectionHandler.handle(context.player(), payload));
        ServerPlayNetworking.registerGlobalReceiver(TeleporterRenamePayload.TYPE,
                (payload, context) -> TeleporterRenameHandler.handle(context.player(), payload));

        // Only the primary items go into the tab; the legacy_teleports items from FabricBlocks are
        // left out.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).register(entries -> {
            for (class_1792 item : FabricBlocks.items().values()) {
                entries.method_45421(item);
            }
        });

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                dispatcher.register(TeleporterCommands.build()));

        // Returning false cancels the break. Only a TeleporterBlock broken by a class_3222 player
        // is checked: its slot is found from the block's color and the three values taken from
        // pos, and canBreakBlock decides from color, slot and the player's method_5667() result.
        // Any other block or player falls through to the final return true.
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {
            if (state.method_26204() instanceof TeleporterBlock block && player instanceof class_3222 serverPlayer) {
                WorldVariables variables = WorldVariables.get(serverPlayer.method_37908());
                int slot = variables.data().findSlot(block.getColor(), pos.method_10263(), pos.method_10264(), pos.method_10260());
                if (!variables.data().canBreakBlock(block.getColor(), slot, serverPlayer.method_5667())) {
                    serverPlayer.method_7353(class_2561.method_43470("Only the owner can break this teleporter"), true);
                    return false;
                }
            }
            return true;
        });

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.method_32311();
            ServerPlayNetworking.send(player, WorldVariables.get(player.method_37908()).makePayload());
        });

        // Fires after the move, so the payload is built from the WorldVariables of the world the
        // player is in by then.
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register((player, origin, destination) ->
                ServerPlayNetworking.send(player, WorldVariables.get(player.method_37908()).makePayload()));
    }
}
