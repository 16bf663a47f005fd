// Stand-in for Minecraft 1.21.1's BlockItem (Mojang names): placing sets the block, which
// calls its added hook, then calls its placed-by hook, as the game does.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties settings) {
        super(settings);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block getBlock() {
        return block;
    }

    public InteractionResult place(BlockPlaceContext context) {
        Level world = context.getLevel();
        BlockPos pos = context.getClickedPos();
        if (!world.getBlockState(pos).isAir())
            return InteractionResult.FAIL;
        BlockState state = block.defaultBlockState();
        world.setBlock(pos, state, 11);
        block.setPlacedBy(world, pos, state, context.getPlayer(), context.getItemInHand());
        return InteractionResult.SUCCESS;
    }
}
