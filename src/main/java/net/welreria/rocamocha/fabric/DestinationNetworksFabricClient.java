/*
 * Sets up the client side. It applies incoming WorldVariables sync payloads and opens
 * FabricTeleporterPickerScreen when a picker payload arrives. It also registers tint providers so
 * that every teleporter block and item, primary and legacy alike, is colored by its
 * TeleporterBlock's getTintColor().
 */
package net.welreria.rocamocha.fabric;

import java.util.stream.Stream;

import net.welreria.rocamocha.block.TeleporterBlock;
import net.welreria.rocamocha.network.TeleporterPickerPayload;
import net.welreria.rocamocha.network.TeleporterSyncPayload;
import net.welreria.rocamocha.network.WorldVariables;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_310;

public class DestinationNetworksFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Both receivers hand their work to context.client().execute, so applyClient and the
        // screen change run as tasks on the client's executor rather than inside the receiver
        // callback itself.
        ClientPlayNetworking.registerGlobalReceiver(TeleporterSyncPayload.TYPE,
                (payload, context) -> context.client().execute(() -> WorldVariables.applyClient(payload)));
        ClientPlayNetworking.registerGlobalReceiver(TeleporterPickerPayload.TYPE,
                (payload, context) -> context.client().execute(() ->
                        class_310.method_1551().method_1507(new FabricTeleporterPickerScreen(payload))));

        // The unchecked cast holds because this provider is registered only for blocks from
        // FabricBlocks, and register() creates each of them as a TeleporterBlock. tintIndex is
        // ignored, so every tinted layer gets the same color.
        ColorProviderRegistry.BLOCK.register(
                (state, world, pos, tintIndex) -> ((TeleporterBlock) state.method_26204()).getTintColor(),
                Stream.concat(FabricBlocks.blocks().values().stream(), FabricBlocks.legacyBlocks().values().stream())
                        .toArray(class_2248[]::new));

        ColorProviderRegistry.ITEM.register(
                (stack, tintIndex) -> {
                    class_1792 item = stack.method_7909();
                    if (item instanceof class_1747 blockItem) {
                        class_2248 block = blockItem.method_7711();
                        if (block instanceof TeleporterBlock teleporter) {
                            return teleporter.getTintColor();
                        }
                    }
                    // 0xFFFFFF (white) is the fallback when the stack's item is not a class_1747
                    // wrapping a TeleporterBlock.
                    return 0xFFFFFF;
                },
                Stream.concat(FabricBlocks.items().values().stream(), FabricBlocks.legacyItems().values().stream())
                        .toArray(class_1792[]::new));
    }
}
