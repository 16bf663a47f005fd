/*
 * Block item for a colored teleporter. It refuses placement when the placing player already owns
 * the configured maximum of teleporters of that color, counting owned rows in the world's
 * teleporter data. Used from the hand on the server, it opens a teleporter menu for its color.
 */
package net.welreria.rocamocha.item;

import net.welreria.rocamocha.Constants;
import net.welreria.rocamocha.TeleporterMenu;
import net.welreria.rocamocha.block.TeleporterBlock;
import net.welreria.rocamocha.network.WorldVariables;
import net.welreria.rocamocha.platform.Services;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class TeleporterBlockItem extends class_1747 {
	private final TeleporterBlock teleporter;

	public TeleporterBlockItem(TeleporterBlock block, class_1792.class_1793 properties) {
		super(block, properties);
		this.teleporter = block;
	}

	@Override
	public class_1269 method_7712(class_1750 context) {
		class_1657 player = context.method_8036();
		// Placements without a player skip the limit check entirely.
		if (player != null) {
			Constants.LOG.info("ROBINDBG item.place client={} player={} color={}", context.method_8045().method_8608(), player.method_5667(), teleporter.getColor().getId());
			WorldVariables variables = WorldVariables.get(context.method_8045());
			int limit = Services.get().getMaxTeleportersPerColor();
			// This runs on both sides, and on the client WorldVariables.get returns the last
			// synced copy. With a limit of 3, a player owning 3 rows gets 3 >= 3 and placement
			// fails.
			if (variables.data().countOwned(teleporter.getColor(), player.method_5667()) >= limit) {
				// Both sides refuse the placement, but only the server sends the action-bar
				// message.
				if (!context.method_8045().method_8608())
					player.method_7353(class_2561.method_43470("You already have " + limit + " teleporters of this color"), true);
				return class_1269.field_5814;
			}
		}
		return super.method_7712(context);
	}

	@Override
	public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
		if (!level.method_8608() && player instanceof class_3222 serverPlayer) {
			TeleporterMenu.sendHeldMenu(serverPlayer, teleporter.getColor());
		}
		return class_1271.method_22427(player.method_5998(hand));
	}
}
