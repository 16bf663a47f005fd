/*
 * Client-only mod-bus subscriber that opens the teleporter picker screen and tints every
 * teleporter block and item in both registries. Every tint index gets the same color, taken from
 * TeleporterBlock.getTintColor.
 */
package net.welreria.rocamocha.nf.neoforge;

import java.util.ArrayList;
import java.util.List;

import net.welreria.rocamocha.nf.block.TeleporterBlock;
import net.welreria.rocamocha.nf.network.TeleporterPickerPayload;
import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class NeoForgeClient {
    /**
     * Reached from the picker payload handler inside enqueueWork, so setScreen runs on the client
     * thread.
     */
    public static void openPicker(TeleporterPickerPayload payload) {
        Minecraft.getInstance().setScreen(new NeoForgeTeleporterPickerScreen(payload));
    }

    @SubscribeEvent
    public static void registerBlockColors(RegisterColorHandlersEvent.Block event) {
        // Blocks from both maps are gathered so a single handler covers all of them.
        List<Block> blocks = new ArrayList<>();
        for (DeferredBlock<Block> block : NeoForgeBlocks.teleporters().values()) {
            blocks.add(block.get());
        }
        for (DeferredHolder<Block, Block> block : NeoForgeBlocks.legacyTeleporters().values()) {
            blocks.add(block.get());
        }
        event.register(
                (state, level, pos, tintIndex) -> ((TeleporterBlock) state.getBlock()).getTintColor(),
                blocks.toArray(new Block[0]));
    }

    @SubscribeEvent
    public static void registerItemColors(RegisterColorHandlersEvent.Item event) {
        for (DeferredBlock<Block> block : NeoForgeBlocks.teleporters().values()) {
            // Each lambda captures its own holder, and asItem gives the TeleporterBlockItem that
            // NeoForgeItems registered for that block.
            event.register(
                    (ItemStack stack, int tintIndex) -> ((TeleporterBlock) block.get()).getTintColor(),
                    block.get().asItem());
        }
        for (DeferredHolder<Block, Block> block : NeoForgeBlocks.legacyTeleporters().values()) {
            event.register(
                    (ItemStack stack, int tintIndex) -> ((TeleporterBlock) block.get()).getTintColor(),
                    block.get().asItem());
        }
    }
}
