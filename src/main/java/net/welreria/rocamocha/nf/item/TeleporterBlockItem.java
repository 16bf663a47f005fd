/*
 * Block item for a colored teleporter that refuses placement once the placing player already owns
 * the configured maximum of that color, and opens a teleporter menu when used in the air.
 * Placement reads the cap from the platform service and the owned count from the level's
 * WorldVariables data; this class only reads that count and leaves normal placement to BlockItem.
 */
package net.welreria.rocamocha.nf.item;

import net.welreria.rocamocha.nf.Constants;
import net.welreria.rocamocha.nf.TeleporterMenu;
import net.welreria.rocamocha.nf.block.TeleporterBlock;
import net.welreria.rocamocha.nf.network.WorldVariables;
import net.welreria.rocamocha.nf.platform.Services;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;

/**
 * BlockItem that enforces the per-color-per-owner teleporter cap on placement
 * and opens the teleporter menu when the held item is used.
 */
public class TeleporterBlockItem extends BlockItem {
    /**
     * Kept alongside BlockItem's own block reference so color lookups need no cast.
     */
    private final TeleporterBlock teleporter;

    public TeleporterBlockItem(TeleporterBlock block, Item.Properties properties) {
        super(block, properties);
        this.teleporter = block;
    }

    @Override
    public InteractionResult place(BlockPlaceContext context) {
        Player player = context.getPlayer();
        // With no player, as in placement not done by a player, the cap check is skipped and
        // placement goes ahead.
        if (player != null) {
            Constants.LOG.info("JAKEDBG item.place client={} player={} color={}",
                    context.getLevel().isClientSide(), player.getUUID(), teleporter.getColor().getId());
            // The cap check runs on both the client and the server pass, since nothing here limits
            // it to one side.
            WorldVariables worldVariables = WorldVariables.get(context.getLevel());
            int maxPerColor = Services.get().getMaxTeleportersPerColor();
            int owned = worldVariables.data().countOwned(teleporter.getColor(), player.getUUID());
            // Example: with a cap of 10, a player already owning 10 of this color gets FAIL, while
            // one owning 9 falls through to normal placement.
            if (owned >= maxPerColor) {
                // The message is shown only from the server pass; both passes still return FAIL,
                // so neither side places the block.
                if (!context.getLevel().isClientSide()) {
                    player.displayClientMessage(Component.literal(
                            "You already have " + maxPerColor + " teleporters of this color"), true);
                }
                return InteractionResult.FAIL;
            }
        }
        return super.place(context);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // The menu is sent only from the server to a ServerPlayer; the client pass just returns
        // success with the unchanged held stack.
        if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
            TeleporterMenu.sendHeldMenu(serverPlayer, teleporter.getColor());
        }
        return InteractionResultHolder.success(player.getItemInHand(hand));
    }
}
