/*
 * Handles a teleporter click: checks access, picks whose chain of same-color blocks applies, and
 * moves the entity to the next block in that chain, playing a sound at the source.
 */
package net.welreria.rocamocha.procedures;

import java.util.List;
import java.util.UUID;

import net.welreria.rocamocha.LinkingMode;
import net.welreria.rocamocha.TeleporterColor;
import net.welreria.rocamocha.network.WorldVariables;
import net.welreria.rocamocha.platform.Services;
import net.minecraft.class_1297;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

public class TeleporterRightClickedProcedure {
	private static final class_3414 TELEPORT_SOUND = class_7923.field_41172
			.method_10223(class_2960.method_60654("item.chorus_fruit.teleport"));

	public static void execute(class_1936 world, double x, double y, double z, class_1297 entity, TeleporterColor color) {
		if (entity == null)
			return;
		WorldVariables variables = WorldVariables.get(world);
		int clicked = variables.data().findSlot(color, x, y, z);
		if (clicked < 0)
			return;

		// Players without access to this block are stopped here.
		if (entity instanceof class_3222 serverPlayer
				&& !variables.data().canUseBlock(color, clicked, serverPlayer.method_5667())) {
			serverPlayer.method_7353(
					class_2561.method_43470("You do not have permission to use this teleporter"), true);
			return;
		}

		// Resolve the chain. In OWNER mode a non-global block with a known owner uses the
		// owner's chain; otherwise the clicking entity's own chain is used.
		boolean global = variables.data().isGlobal(color, clicked);
		UUID owner = variables.data().getOwner(color, clicked);
		UUID chainOwner = Services.get().getLinkingMode() == LinkingMode.OWNER && !global && owner != null
				? owner : entity.method_5667();
		List<int[]> chain = variables.data().chainFor(chainOwner, color);

		// A chain of zero or one block has nowhere to send the entity; the message needs
		// method_8608 false, method_8503 non-null and a class_3222 entity.
		if (chain.size() <= 1) {
			if (!world.method_8608() && world.method_8503() != null && entity instanceof class_3222 player) {
				player.method_7353(
						class_2561.method_43470("You only have one teleporter of this color"), false);
			}
			return;
		}

		int index = variables.data().indexInChain(chain, x, y, z);
		// The clicked block may be missing from the chosen chain, e.g. a global block resolved to
		// the clicker's chain; index 0 then sends the entity to the chain's second block.
		if (index < 0)
			index = 0;

		// Move to the next block in the chain, wrapping around.
		int offset = 1;
		if (offset < chain.size()) {
			// Wraps to the start: with three blocks and the click at index 2, (2 + 1) % 3 gives 0.
			int[] target = chain.get((index + offset) % chain.size());
			teleport(world, entity, x, y, z, target[0], target[1], target[2]);
		}
	}

	public static void teleport(class_1936 world, class_1297 entity, double sourceX, double sourceY, double sourceZ, double targetX, double targetY, double targetZ) {
		// The entity is placed one block above the target; a class_3222 is also moved through
		// field_13987 to the block center (+0.5), passing method_36454 and method_36455.
		entity.method_5859(targetX, targetY + 1, targetZ);
		if (entity instanceof class_3222 serverPlayer)
			serverPlayer.field_13987.method_14363(targetX + 0.5, targetY + 1, targetZ + 0.5,
					entity.method_36454(), entity.method_36455());
		if (world instanceof class_1937 level) {
			// When method_8608 is false, method_8396 plays the sound at the source block position;
			// otherwise method_8486 plays it at the raw source coordinates.
			if (!level.method_8608()) {
				level.method_8396(null, class_2338.method_49637(sourceX, sourceY, sourceZ),
						TELEPORT_SOUND, class_3419.field_15254, 1, 1);
			} else {
				level.method_8486(sourceX, sourceY, sourceZ, TELEPORT_SOUND,
						class_3419.field_15254, 1, 1, false);
			}
		}
	}
}
