/*
 * Builds clickable chat menus for teleporters of one color, reading ownership, global flag, chain
 * members and invites from the level's WorldVariables data and turning them into system messages.
 * Every button carries a RUN_COMMAND click event whose /destination_networks command embeds the
 * color id and block coordinates, so clicking just sends a command and the menus themselves change
 * nothing. The class holds no state; each call reads fresh data and works out which buttons this
 * particular player may see.
 */
package net.welreria.rocamocha.nf;

import java.util.Set;
import java.util.UUID;

import net.welreria.rocamocha.nf.network.WorldVariables;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Click-driven teleporter menus. Both variants are plain chat lines with click
 * events running /destination_networks commands:
 *
 * <ul>
 *   <li>{@link #sendBlockMenu}: everything about ONE block — owner, global
 *       status, who it's chained with, and the actions allowed for THIS player
 *       relative to it.</li>
 *   <li>{@link #sendHeldMenu}: the caller's network entries for one color
 *       only.</li>
 * </ul>
 */
public final class TeleporterMenu {
	private TeleporterMenu() {
	}

	/**
	 * Clicking the label makes the client run the command string as if the player typed it.
	 */
	private static MutableComponent button(String label, ChatFormatting color, String command) {
		return Component.literal(label).withStyle(Style.EMPTY
				.withColor(color)
				.withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, command)));
	}

	/**
	 * Example: subcommand "unlink" with pos {10, 64, -3} gives "/destination_networks unlink
	 * <color id> 10 64 -3"; pos must hold at least three ints.
	 */
	private static String coordCommand(String subcommand, TeleporterColor color, int[] pos) {
		return "/destination_networks " + subcommand + " " + color.getId() + " " + pos[0] + " " + pos[1] + " " + pos[2];
	}

	/** Resolves an owner/member UUID to a printable name; falls back to the UUID string when offline. */
	private static String ownerName(MinecraftServer server, UUID owner) {
		if (owner == null)
			return "nobody (public)";
		ServerPlayer online = server.getPlayerList().getPlayer(owner);
		if (online != null)
			return online.getGameProfile().getName();
		return owner.toString();
	}

	public static void sendBlockMenu(ServerPlayer player, TeleporterColor color, int x, int y, int z) {
		WorldVariables vars = WorldVariables.get(player.level());
		// A negative slot means nothing is recorded for this color at these coordinates, so the
		// player silently gets no output.
		int slot = vars.data().findSlot(color, x, y, z);
		if (slot < 0)
			return; // No recorded slot at this position — no menu.
		MinecraftServer server = player.getServer();
		// Buttons and the header use the stored slot coordinates, not the x, y, z arguments.
		int[] pos = vars.data().getSlot(color, slot);
		UUID owner = vars.data().getOwner(color, slot);
		boolean global = vars.data().isGlobal(color, slot);
		// An ownerless slot makes isOwner false for everyone, so only operators can manage it.
		boolean isOwner = owner != null && owner.equals(player.getUUID());
		// Permission level 2 lets operators toggle global and unlink all on any block, including
		// ones they neither own nor belong to.
		boolean isOp = player.hasPermissions(2);
		boolean canManage = isOwner || isOp;
		boolean isMember = vars.data().isMember(color, slot, player.getUUID());
		// The invite is looked up in the owner's invite list, so an ownerless block can only be
		// linked when it is global.
		boolean hasInvite = owner != null && vars.data().isInvited(owner, player.getUUID());
		Set<UUID> members = vars.data().membersOf(color, slot);

		player.sendSystemMessage(Component.literal("Teleporter (").withStyle(ChatFormatting.GRAY)
				.append(Component.literal(pos[0] + " " + pos[1] + " " + pos[2])
						.withStyle(ChatFormatting.AQUA))
				.append(Component.literal(")").withStyle(ChatFormatting.GRAY)));

		player.sendSystemMessage(Component.literal("Owner: ").withStyle(ChatFormatting.GRAY)
				.append(Component.literal(ownerName(server, owner))
						.withStyle(ChatFormatting.YELLOW))
				.append(Component.literal("  Global: ").withStyle(ChatFormatting.GRAY))
				.append(Component.literal(global ? "yes" : "no")
						.withStyle(global ? ChatFormatting.GREEN : ChatFormatting.RED)));

		if (!members.isEmpty()) {
			MutableComponent memberLine = Component.literal("In chains: ").withStyle(ChatFormatting.GRAY);
			boolean first = true;
			for (UUID m : members) {
				if (!first)
					memberLine.append(Component.literal(", ").withStyle(ChatFormatting.GRAY));
				memberLine.append(Component.literal(ownerName(server, m))
						.withStyle(ChatFormatting.WHITE));
				first = false;
			}
			player.sendSystemMessage(memberLine);
		}

		MutableComponent actions = Component.empty();
		boolean any = false;
		// The owner never sees link or unlink on their own block; a member sees unlink even if the
		// block is also global or invited.
		if (!isOwner) {
			if (isMember) {
				actions.append(button("[Unlink from my network]", ChatFormatting.RED,
						coordCommand("unlink", color, pos)));
				any = true;
			} else if (global || hasInvite) {
				actions.append(button("[Link to my network]", ChatFormatting.GREEN,
						coordCommand("link", color, pos)));
				any = true;
			}
		}
		if (canManage) {
			// The separating space is added only when a link or unlink button already comes before
			// it.
			if (any)
				actions.append(Component.literal(" "));
			// The label and the on/off argument both flip on the current flag: a global block
			// offers "[Make personal]" with "off".
			actions.append(button(global ? "[Make personal]" : "[Make global]", ChatFormatting.GOLD,
					"/destination_networks global " + (global ? "off" : "on") + " " + color.getId()
							+ " " + pos[0] + " " + pos[1] + " " + pos[2]));
			any = true;
			if (!members.isEmpty()) {
				actions.append(Component.literal(" "));
				actions.append(button("[Unlink all]", ChatFormatting.RED,
						"/destination_networks unlinkall " + color.getId()
								+ " " + pos[0] + " " + pos[1] + " " + pos[2]));
			}
		}
		// Example: a non-owner, non-member, non-operator on a personal block without an invite
		// gets no button at all, so the empty line is not sent.
		if (any)
			player.sendSystemMessage(actions);

		// The owner gets one assign button per player in their invite list.
		if (isOwner) {
			// The player is the owner here, so this is their own invite list.
			Set<UUID> invited = vars.data().invitesOf(player.getUUID());
			if (!invited.isEmpty()) {
				MutableComponent assignLine = Component.literal("Assign this block: ")
						.withStyle(ChatFormatting.GRAY);
				boolean first = true;
				for (UUID target : invited) {
					if (!first)
						assignLine.append(Component.literal(" "));
					// The target's UUID goes into the command in its string form, even when the
					// label shows a name.
					assignLine.append(button("[" + ownerName(server, target) + "]",
							ChatFormatting.AQUA,
							"/destination_networks assign " + target + " " + color.getId()
									+ " " + pos[0] + " " + pos[1] + " " + pos[2]));
					first = false;
				}
				player.sendSystemMessage(assignLine);
			}
		}
	}

	/**
	 * Lists every owned teleporter of {@code color} that the caller owns or is a
	 * member of. Owned entries get an unlink-all button when they have members,
	 * the others an unlink button.
	 */
	public static void sendHeldMenu(ServerPlayer player, TeleporterColor color) {
		WorldVariables vars = WorldVariables.get(player.level());
		MinecraftServer server = player.getServer();
		player.sendSystemMessage(Component.literal("Teleporters: " + color.getId())
				.withStyle(ChatFormatting.GRAY));
		boolean any = false;
		int total = vars.data().slotCount(color);
		// Slot indexes may have gaps, so unoccupied indexes are skipped.
		for (int i = 0; i < total; i++) {
			if (!vars.data().isSlotOccupied(color, i))
				continue;
			UUID owner = vars.data().getOwner(color, i);
			if (owner == null)
				continue; // ownerless blocks are not listed
			boolean isOwner = owner.equals(player.getUUID());
			boolean isMember = vars.data().isMember(color, i, player.getUUID());
			if (!isOwner && !isMember)
				continue; // someone else's block the caller isn't linked to
			any = true;
			int[] pos = vars.data().getSlot(color, i);
			boolean global = vars.data().isGlobal(color, i);
			MutableComponent row = Component.literal(pos[0] + " " + pos[1] + " " + pos[2])
					.withStyle(ChatFormatting.AQUA)
					.append(Component.literal(" (" + ownerName(server, owner)
							+ (global ? ", global" : "") + ")")
							.withStyle(ChatFormatting.DARK_GRAY))
					.append(Component.literal(" "));
			if (isOwner) {
				// An owned entry with no members still gets a row, just without a button.
				if (!vars.data().membersOf(color, i).isEmpty())
					row.append(button("[Unlink all]", ChatFormatting.RED,
							"/destination_networks unlinkall " + color.getId()
									+ " " + pos[0] + " " + pos[1] + " " + pos[2]));
			} else {
				row.append(button("[Unlink]", ChatFormatting.RED, coordCommand("unlink", color, pos)));
			}
			player.sendSystemMessage(row);
		}
		// This second pass counts every occupied slot, including ownerless ones and those of other
		// players, to tell the two empty cases apart: for example, 3 occupied slots none of which
		// involve the caller gives "3 exist but are public or owned by others".
		if (!any) {
			int placed = 0;
			for (int i = 0; i < total; i++)
				if (vars.data().isSlotOccupied(color, i))
					placed++;
			if (placed == 0) {
				player.sendSystemMessage(Component.literal("No teleporters of this color yet")
						.withStyle(ChatFormatting.RED));
			} else {
				player.sendSystemMessage(Component.literal(
						"No teleporters of this color in your network (" + placed
								+ " exist but are public or owned by others)")
						.withStyle(ChatFormatting.RED));
			}
		}
	}
}
