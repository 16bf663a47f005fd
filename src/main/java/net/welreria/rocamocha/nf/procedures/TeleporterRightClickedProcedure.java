/*
 * Handles a teleporter click: checks access, picks whose chain of same-color blocks applies, and
 * moves the entity to the next block in that chain, playing a sound at the source.
 */
package net.welreria.rocamocha.nf.procedures;

import java.util.List;
import java.util.UUID;

import net.welreria.rocamocha.nf.LinkingMode;
import net.welreria.rocamocha.nf.TeleporterColor;
import net.welreria.rocamocha.nf.network.WorldVariables;
import net.welreria.rocamocha.nf.platform.Services;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

public class TeleporterRightClickedProcedure {
	private static final SoundEvent TELEPORT_SOUND = BuiltInRegistries.SOUND_EVENT
			.get(ResourceLocation.parse("item.chorus_fruit.teleport"));

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, TeleporterColor color) {
		if (entity == null)
			return;
		WorldVariables variables = WorldVariables.get(world);
		int clicked = variables.data().findSlot(color, x, y, z);
		if (clicked < 0)
			return;

		// Players without access to this block are stopped here.
		if (entity instanceof ServerPlayer serverPlayer
				&& !variables.data().canUseBlock(color, clicked, serverPlayer.getUUID())) {
			serverPlayer.displayClientMessage(
					Component.literal("You do not have permission to use this teleporter"), true);
			return;
		}

		// Resolve the chain. In OWNER mode a non-global block with a known owner uses the
		// owner's chain; otherwise the clicking entity's own chain is used.
		boolean global = variables.data().isGlobal(color, clicked);
		UUID owner = variables.data().getOwner(color, clicked);
		UUID chainOwner = Services.get().getLinkingMode() == LinkingMode.OWNER && !global && owner != null
				? owner : entity.getUUID();
		List<int[]> chain = variables.data().chainFor(chainOwner, color);

		// A chain of zero or one block has nowhere to send the entity; only a server player is
		// told, and on the client nothing is shown.
		if (chain.size() <= 1) {
			if (!world.isClientSide() && world.getServer() != null && entity instanceof ServerPlayer player) {
				player.displayClientMessage(
						Component.literal("You only have one teleporter of this color"), false);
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

	public static void teleport(LevelAccessor world, Entity entity, double sourceX, double sourceY, double sourceZ, double targetX, double targetY, double targetZ) {
		// The entity lands one block above the target; a server player is also moved through its
		// connection to the block center (+0.5), keeping its yaw and pitch.
		entity.teleportTo(targetX, targetY + 1, targetZ);
		if (entity instanceof ServerPlayer serverPlayer)
			serverPlayer.connection.teleport(targetX + 0.5, targetY + 1, targetZ + 0.5,
					entity.getYRot(), entity.getXRot());
		if (world instanceof Level level) {
			// On the server a null player means no one is excluded from hearing the sound; the
			// client plays it only locally.
			if (!level.isClientSide()) {
				level.playSound(null, BlockPos.containing(sourceX, sourceY, sourceZ),
						TELEPORT_SOUND, SoundSource.NEUTRAL, 1, 1);
			} else {
				level.playLocalSound(sourceX, sourceY, sourceZ, TELEPORT_SOUND,
						SoundSource.NEUTRAL, 1, 1, false);
			}
		}
	}
}
