// Stand-in for NeoForge's RegisterColorHandlersEvent: posted on the mod bus to collect the tint of each
// block and item.
package net.neoforged.neoforge.client.event;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.client.color.block.BlockColor;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;

public abstract class RegisterColorHandlersEvent extends Event {
    public static class Block extends RegisterColorHandlersEvent {
        private final Map<net.minecraft.world.level.block.Block, BlockColor> colors = new IdentityHashMap<>();

        public void register(BlockColor color, net.minecraft.world.level.block.Block... blocks) {
            for (net.minecraft.world.level.block.Block block : blocks) colors.put(block, color);
        }

        /**
         * A lookup the real event lacks; NeoForge stores the colours in the game's BlockColors,
         * reached through getBlockColors.
         */
        public BlockColor get(net.minecraft.world.level.block.Block block) {
            return colors.get(block);
        }
    }

    public static class Item extends RegisterColorHandlersEvent {
        private final Map<net.minecraft.world.item.Item, ItemColor> colors = new IdentityHashMap<>();

        public void register(ItemColor color, ItemLike... items) {
            for (ItemLike item : items) colors.put(item.asItem(), color);
        }

        public ItemColor get(net.minecraft.world.item.Item item) {
            return colors.get(item);
        }
    }
}
