/*
 * Builds chat menus for teleporters of one colour from the per-world teleporter data in
 * WorldVariables. Each clickable entry runs a /destination_networks command that carries the
 * colour id and the block's coordinates. sendBlockMenu describes one registered block and chooses
 * its buttons from ownership, isAdmin, membership and invite state. sendHeldMenu lists each
 * occupied slot of a colour that the player owns or is a member of. Names come from ownerName,
 * which needs a live server to resolve online players.
 */
package net.welreria.rocamocha;

import java.util.Set;
import java.util.UUID;

import net.welreria.rocamocha.network.WorldVariables;
import net.minecraft.class_124;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.server.MinecraftServer;

/** Server-side text menus for teleporter blocks. Clickable entries are buttons that run a command. */
public final class TeleporterMenu {
	private TeleporterMenu() {
	}

	/**
	 * The returned component has the label in the given colour and command as its click action, so
	 * callers can append several buttons to one line.
	 */
	private static class_5250 button(String label, class_124 color, String command) {
		return class_2561.method_43470(label).method_27696(class_2583.field_24360.method_10977(color)
				.method_10958(new class_2558(class_2558.class_2559.field_11750, command)));
	}

	/**
	 * Joins verb, colour id and the first three values of c with spaces. For example, verb "link"
	 * and c {10, 64, -3} give a command ending in "link", the id, then "10 64 -3". c must hold at
	 * least three values.
	 */
	private static String coordCommand(String verb, TeleporterColor color, int[] c) {
		return "/destination_networks " + verb + " " + color.getId() + " " + c[0] + " " + c[1] + " " + c[2];
	}

	// -------------------------------------------------------------------------
	// Block-click menu.
	// -------------------------------------------------------------------------

	private static String ownerName(MinecraftServer server, UUID id) {
		// A null id marks a slot with no owner.
		if (id == null)
			return "nobody (public)";
		// Only an online player yields a name; an offline one is shown as its raw UUID string.
		class_3222 online = server.method_3760().method_14602(id);
		return online != null ? online.method_7334().getName() : id.toString();
	}

	public static void sendBlockMenu(class_3222 player, TeleporterColor color, int x, int y, int z) {
		WorldVariables vars = WorldVariables.get(player.method_37908());
		// A negative slot means no block of this colour is registered at these coordinates, so the
		// player gets no reply at all.
		int slot = vars.data().findSlot(color, x, y, z);
		if (slot < 0)
			return;
		MinecraftServer server = player.method_5682();
		// The commands below use the coordinates stored in the slot, not the x, y and z passed in.
		int[] coords = vars.data().getSlot(color, slot);
		UUID owner = vars.data().getOwner(color, slot);
		boolean pub = vars.data().isGlobal(color, slot);
		// With no owner, nobody is the owner, so only isAdmin can grant management.
		boolean isOwner = owner != null && owner.equals(player.method_5667());
		boolean isAdmin = player.method_5687(2);
		boolean canManage = isOwner || isAdmin;
		boolean inNetwork = vars.data().isMember(color, slot, player.method_5667());
		// A player may join if the block is global or the owner's invite list holds them. An
		// unowned personal block can't be joined.
		boolean canJoin = pub || (owner != null && vars.data().isInvited(owner, player.method_5667()));
		Set<UUID> members = vars.data().membersOf(color, slot);
		// Header.
		player.method_43496(class_2561.method_43470("Teleporter (").method_27692(class_124.field_1080)
				.method_10852(class_2561.method_43470(coords[0] + " " + coords[1] + " " + coords[2]).method_27692(class_124.field_1075))
				.method_10852(class_2561.method_43470(")").method_27692(class_124.field_1080)));
		// Owner + global/personal.
		player.method_43496(class_2561.method_43470("Owner: ").method_27692(class_124.field_1080)
				.method_10852(class_2561.method_43470(ownerName(server, owner)).method_27692(class_124.field_1054))
				.method_10852(class_2561.method_43470("  Global: ").method_27692(class_124.field_1080))
				.method_10852(class_2561.method_43470(pub ? "yes" : "no").method_27692(pub ? class_124.field_1060 : class_124.field_1061)));

		// Players linked to this teleporter.
		if (!members.isEmpty()) {
			// first keeps the comma only between names, e.g. members A and B give "A, B".
			class_5250 others = class_2561.method_43470("In chains: ").method_27692(class_124.field_1080);
			boolean first = true;
			for (UUID m : members) {
				if (!first)
					others.method_10852(class_2561.method_43470(", ").method_27692(class_124.field_1080));
				others.method_10852(class_2561.method_43470(ownerName(server, m)).method_27692(class_124.field_1068));
				first = false;
			}
			player.method_43496(others);
		}

		// any records whether a button was appended, so an empty line is never sent and a space
		// goes only between buttons.
		class_5250 actions = class_2561.method_43473();
		boolean any = false;
		// Link/unlink for players other than the owner.
		if (!isOwner) {
			if (inNetwork) {
				actions.method_10852(button("[Unlink from my network]", class_124.field_1061, coordCommand("unlink", color, coords)));
				any = true;
			} else if (canJoin) {
				actions.method_10852(button("[Link to my network]", class_124.field_1060, coordCommand("link", color, coords)));
				any = true;
			}
		}
		// Owner / admin actions.
		if (canManage) {
			if (any)
				actions.method_10852(class_2561.method_43470(" "));
			// The toggle sends "off" when the block is global and "on" otherwise, so a personal
			// block offers "global on".
			actions.method_10852(button(pub ? "[Make personal]" : "[Make global]", class_124.field_1065,
					"/destination_networks global " + (pub ? "off" : "on") + " " + color.getId() + " " + coords[0] + " "
							+ coords[1] + " " + coords[2]));
			any = true;
			// Unlink all appears only when at least one player is linked.
			if (!members.isEmpty()) {
				actions.method_10852(class_2561.method_43470(" "));
				actions.method_10852(button("[Unlink all]", class_124.field_1061,
						"/destination_networks unlinkall " + color.getId() + " " + coords[0] + " " + coords[1] + " " + coords[2]));
			}
		}
		if (any)
			player.method_43496(actions);
		// Owner only: assign this block to one of the players on the owner's invite list.
		if (isOwner) {
			// Each invited player becomes a button whose command carries that player's UUID as the
			// assign target.
			Set<UUID> invited = vars.data().invitesOf(player.method_5667());
			if (!invited.isEmpty()) {
				class_5250 assign = class_2561.method_43470("Assign this block: ").method_27692(class_124.field_1080);
				boolean first = true;
				for (UUID target : invited) {
					if (!first)
						assign.method_10852(class_2561.method_43470(" "));
					assign.method_10852(button("[" + ownerName(server, target) + "]", class_124.field_1075,
							"/destination_networks assign " + target + " " + color.getId() + " " + coords[0] + " " + coords[1] + " " + coords[2]));
					first = false;
				}
				player.method_43496(assign);
			}
		}
	}

	// -------------------------------------------------------------------------
	// Held-teleporter listing.
	// -------------------------------------------------------------------------

	public static void sendHeldMenu(class_3222 player, TeleporterColor color) {
		WorldVariables vars = WorldVariables.get(player.method_37908());
		MinecraftServer server = player.method_5682();
		player.method_43496(class_2561.method_43470("Teleporters: " + color.getId()).method_27692(class_124.field_1080));
		boolean any = false;
		int occupied = 0;
		// Walks every slot index of the colour. Empty slots are skipped and are not counted.
		for (int i = 0; i < vars.data().slotCount(color); i++) {
			if (!vars.data().isSlotOccupied(color, i))
				continue;
			// occupied is counted before the owner and visibility checks. This lets the final
			// message tell a colour with no blocks from one where none are visible.
			occupied++;
			UUID owner = vars.data().getOwner(color, i);
			// Unowned blocks are skipped even when the player is linked to them.
			if (owner == null)
				continue; // unowned block
			// Only your own teleporters or ones you are linked to.
			boolean mineOwn = owner.equals(player.method_5667());
			boolean visible = mineOwn || vars.data().isMember(color, i, player.method_5667());
			if (!visible)
				continue;
			any = true;
			int[] c = vars.data().getSlot(color, i);
			boolean pub = vars.data().isGlobal(color, i);
			class_5250 line = class_2561.method_43470(c[0] + " " + c[1] + " " + c[2]).method_27692(class_124.field_1075)
					.method_10852(class_2561.method_43470(" (" + ownerName(server, owner) + (pub ? ", global" : "") + ")")
							.method_27692(class_124.field_1063))
					.method_10852(class_2561.method_43470(" "));
			if (mineOwn) {
				if (!vars.data().membersOf(color, i).isEmpty())
					line.method_10852(button("[Unlink all]", class_124.field_1061, "/destination_networks unlinkall " + color.getId()
							+ " " + c[0] + " " + c[1] + " " + c[2]));
			} else {
				// Leave a shared network.
				line.method_10852(button("[Unlink]", class_124.field_1061, coordCommand("unlink", color, c)));
			}
			player.method_43496(line);
		}
		// For example, three occupied slots with none visible produce "... (3 exist but are public
		// or owned by others)".
		if (!any) {
			if (occupied == 0)
				player.method_43496(class_2561.method_43470("No teleporters of this color yet").method_27692(class_124.field_1061));
			else
				player.method_43496(class_2561.method_43470("No teleporters of this color in your network (" + occupied + " exist but are public or owned by others)")
						.method_27692(class_124.field_1061));
		}
	}
}
