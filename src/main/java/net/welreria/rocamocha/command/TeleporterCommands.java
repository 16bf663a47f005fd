/*
 * Registers a Brigadier command tree under the literal "destination_networks" whose subcommands
 * edit teleporter data held in WorldVariables: invites between players, membership of a slot in a
 * color chain, the global flag, the owner and the display name. Each block-level handler parses
 * the color and x y z, turns them into a slot index with findSlot, checks the caller's rights
 * against that slot, changes the data, then calls syncData on the caller's world before replying.
 * The suggestion providers read the caller's own chain for the typed color, so tab completion
 * narrows x, then y, then z. Handlers return 1 on success and 0 on any refusal, except list, which
 * returns the number of invitees.
 */
package net.welreria.rocamocha.command;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.welreria.rocamocha.TeleporterColor;
import net.welreria.rocamocha.network.WorldVariables;
import net.welreria.rocamocha.platform.Services;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Holds only static members; the private constructor below keeps it from being instantiated.
 */
public final class TeleporterCommands {

	private TeleporterCommands() {
	}

	/**
	 * Offers every TeleporterColor id for the color argument, whether or not the player has built
	 * a block of that color.
	 */
	private static final SuggestionProvider<class_2168> COLOR_SUGGESTIONS =
			(context, builder) -> {
				for (TeleporterColor color : TeleporterColor.values())
					builder.suggest(color.getId());
				return builder.buildFuture();
			};

	// suggests the x of each block in the player's chain for the typed color
	private static final SuggestionProvider<class_2168> X_SUGGESTIONS =
			(context, builder) -> {
				// The set removes duplicate x values because several blocks in a chain can share
				// an x; blocks at (10,64,5) and (10,70,5) give a single suggestion of 10.
				Set<Integer> seen = new HashSet<>();
				for (int[] pos : chain(context))
					if (seen.add(pos[0]))
						builder.suggest(pos[0]);
				return builder.buildFuture();
			};

	// only suggests positions matching the coordinates typed so far
	private static final SuggestionProvider<class_2168> Y_SUGGESTIONS =
			(context, builder) -> {
				// optionalInt gives null while x is not parsed yet, and the filter is then skipped
				// so every y in the chain is offered.
				Integer x = optionalInt(context, "x");
				Set<Integer> seen = new HashSet<>();
				for (int[] pos : chain(context)) {
					if (x != null && pos[0] != x) continue;
					if (seen.add(pos[1])) builder.suggest(pos[1]);
				}
				return builder.buildFuture();
			};

	private static final SuggestionProvider<class_2168> Z_SUGGESTIONS =
			(context, builder) -> {
				// Filters on x and y before offering z; with a chain of (10,64,5), (10,70,8) and
				// (12,64,9) and the input x=10 y=64, only 5 is suggested.
				Integer x = optionalInt(context, "x");
				Integer y = optionalInt(context, "y");
				Set<Integer> seen = new HashSet<>();
				for (int[] pos : chain(context)) {
					if (x != null && pos[0] != x) continue;
					if (y != null && pos[1] != y) continue;
					if (seen.add(pos[2])) builder.suggest(pos[2]);
				}
				return builder.buildFuture();
			};

	/**
	 * Only invite, uninvite and list carry a requires predicate, so only they are hidden from
	 * sources that fail canInvite; the other subcommands have no requires and depend on the checks
	 * inside each handler. Rename declares its own x y z nodes without suggestions because a
	 * greedy name argument follows z.
	 */
	public static LiteralArgumentBuilder<class_2168> build() {
		return class_2170.method_9247("destination_networks")
				.then(class_2170.method_9247("invite").requires(TeleporterCommands::canInvite)
						.then(class_2170.method_9244("player", class_2186.method_9305())
								.executes(ctx -> modifyInvite(ctx, true))))
				.then(class_2170.method_9247("uninvite").requires(TeleporterCommands::canInvite)
						.then(class_2170.method_9244("player", class_2186.method_9305())
								.executes(ctx -> modifyInvite(ctx, false))))
				.then(class_2170.method_9247("list").requires(TeleporterCommands::canInvite)
						.executes(TeleporterCommands::list))
				.then(class_2170.method_9247("link")
						.then(class_2170.method_9244("color", StringArgumentType.word())
								.suggests(COLOR_SUGGESTIONS)
								.then(coordinateArguments(ctx -> link(ctx, true)))))
				.then(class_2170.method_9247("unlink")
						.then(class_2170.method_9244("color", StringArgumentType.word())
								.suggests(COLOR_SUGGESTIONS)
								.then(coordinateArguments(ctx -> link(ctx, false)))))
				.then(class_2170.method_9247("global")
						.then(class_2170.method_9247("on")
								.then(class_2170.method_9244("color", StringArgumentType.word())
										.suggests(COLOR_SUGGESTIONS)
										.then(coordinateArguments(ctx -> setGlobal(ctx, true)))))
						.then(class_2170.method_9247("off")
								.then(class_2170.method_9244("color", StringArgumentType.word())
										.suggests(COLOR_SUGGESTIONS)
										.then(coordinateArguments(ctx -> setGlobal(ctx, false))))))
				.then(class_2170.method_9247("unlinkall")
						.then(class_2170.method_9244("color", StringArgumentType.word())
								.suggests(COLOR_SUGGESTIONS)
								.then(coordinateArguments(TeleporterCommands::unlinkAll))))
				.then(class_2170.method_9247("assign")
						.then(class_2170.method_9244("target", StringArgumentType.word())
								.then(class_2170.method_9244("color", StringArgumentType.word())
										.suggests(COLOR_SUGGESTIONS)
										.then(coordinateArguments(TeleporterCommands::assign)))))
				.then(class_2170.method_9247("rename")
						.then(class_2170.method_9244("color", StringArgumentType.word())
								.suggests(COLOR_SUGGESTIONS)
								.then(class_2170.method_9244("x", IntegerArgumentType.integer())
										.then(class_2170.method_9244("y", IntegerArgumentType.integer())
												.then(class_2170.method_9244("z", IntegerArgumentType.integer())
														.then(class_2170.method_9244("name", StringArgumentType.greedyString())
																.executes(TeleporterCommands::rename)))))));
	}

	/**
	 * Builds the shared x, y, z chain with its suggestion providers; only the z node is
	 * executable, so input missing a coordinate fails parsing before the handler runs. The names
	 * "x", "y" and "z" must match what the handlers and optionalInt read.
	 */
	private static RequiredArgumentBuilder<class_2168, Integer> coordinateArguments(
			Command<class_2168> command) {
		return class_2170.method_9244("x", IntegerArgumentType.integer()).suggests(X_SUGGESTIONS)
				.then(class_2170.method_9244("y", IntegerArgumentType.integer()).suggests(Y_SUGGESTIONS)
						.then(class_2170.method_9244("z", IntegerArgumentType.integer()).suggests(Z_SUGGESTIONS)
								.executes(command)));
	}

	/**
	 * The required level comes from the platform Services rather than a constant, and is passed to
	 * the source's permission test.
	 */
	private static boolean canInvite(class_2168 source) {
		return source.method_9259(Services.get().getInvitePermissionLevel());
	}

	/**
	 * Every caller handles a null result: link, setGlobal, unlinkAll and assign reply "Unknown
	 * color", and rename turns it into a not-found index.
	 */
	private static TeleporterColor color(CommandContext<class_2168> ctx) {
		return TeleporterColor.byId(StringArgumentType.getString(ctx, "color"));
	}

	private static Integer optionalInt(CommandContext<class_2168> ctx, String name) {
		// CommandContext.getArgument throws IllegalArgumentException when no argument of that name
		// has been parsed, which is the normal case while an earlier argument is still being
		// completed.
		try {
			return ctx.getArgument(name, Integer.class);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	// every slot of the player's chain for the color typed so far (empty until it is set)
	private static List<int[]> chain(CommandContext<class_2168> ctx) {
		TeleporterColor color;
		// Same fallback as optionalInt: while the color itself is being typed there is no color
		// argument yet, so no positions are suggested.
		try {
			color = TeleporterColor.byId(StringArgumentType.getString(ctx, "color"));
		} catch (IllegalArgumentException e) {
			return List.of();
		}
		// A null player makes the method return an empty list rather than throw inside a
		// suggestion provider.
		class_3222 player = ctx.getSource().method_44023();
		if (color == null || player == null) return List.of();
		// The chain is looked up by the player's UUID and color, so suggestions list only that
		// player's own chain.
		return WorldVariables.get(player.method_37908())
				.data().chainFor(player.method_5667(), color);
	}

	private static int modifyInvite(CommandContext<class_2168> ctx, boolean add)
			throws CommandSyntaxException {
		// This call is declared to throw CommandSyntaxException, and Brigadier reports it to the
		// sender instead of running the rest of the method.
		class_3222 owner = ctx.getSource().method_9207();
		class_3222 target = class_2186.method_9315(ctx, "player");
		// Self-invites are refused before WorldVariables is touched, so nothing is stored or
		// synced.
		if (owner.method_5667().equals(target.method_5667())) {
			ctx.getSource().method_9213(class_2561.method_43470("You cannot invite yourself"));
			return 0;
		}
		var variables = WorldVariables.get(owner.method_37908());
		String targetName = target.method_7334().getName();
		if (add) {
			variables.data().invite(owner.method_5667(), target.method_5667());
			owner.method_43496(
					class_2561.method_43470("Invited " + targetName + " to use your teleporters"));
		} else {
			// Uninviting calls both removeInvite and purgeMember for the same owner and target
			// pair.
			variables.data().removeInvite(owner.method_5667(), target.method_5667());
			variables.data().purgeMember(owner.method_5667(), target.method_5667());
			owner.method_43496(
					class_2561.method_43470("Removed " + targetName + " from your teleporters"));
		}
		// syncData runs once after either branch, after the data has been changed.
		variables.syncData(owner.method_37908());
		return 1;
	}

	private static int list(CommandContext<class_2168> ctx) throws CommandSyntaxException {
		class_3222 owner = ctx.getSource().method_9207();
		// An empty invite set returns 0, so the command counts as failed when there is nobody to
		// list.
		Set<UUID> invited = WorldVariables.get(owner.method_37908()).data().invitesOf(owner.method_5667());
		if (invited.isEmpty()) {
			owner.method_43496(class_2561.method_43470("You have not invited anyone"));
			return 0;
		}
		owner.method_43496(class_2561.method_43470("Players allowed to use your teleporters:"));
		for (UUID uuid : invited) {
			// Invitees are looked up by UUID among online players; anyone offline is printed as
			// the raw UUID because no name is available here.
			class_3222 online = ctx.getSource().method_9211().method_3760().method_14602(uuid);
			owner.method_43496(class_2561.method_43470(" - "
					+ (online != null ? online.method_7334().getName() : uuid.toString())));
		}
		// The command result equals the number of invitees, e.g. 3 invited players give 3.
		return invited.size();
	}

	private static int link(CommandContext<class_2168> ctx, boolean add)
			throws CommandSyntaxException {
		class_3222 player = ctx.getSource().method_9207();
		TeleporterColor color = color(ctx);
		if (color == null) {
			ctx.getSource().method_9213(class_2561.method_43470("Unknown color"));
			return 0;
		}
		int x = IntegerArgumentType.getInteger(ctx, "x");
		int y = IntegerArgumentType.getInteger(ctx, "y");
		int z = IntegerArgumentType.getInteger(ctx, "z");
		var variables = WorldVariables.get(player.method_37908());
		// A negative index means no slot of this color exists at these coordinates; every handler
		// in this class treats index < 0 as not found.
		int index = variables.data().findSlot(color, x, y, z);
		if (index < 0) {
			ctx.getSource().method_9213(
					class_2561.method_43470("No " + color.getId() + " teleporter at " + x + " " + y + " " + z));
			return 0;
		}
		boolean global = variables.data().isGlobal(color, index);
		boolean owner = variables.data().isOwner(color, index, player.method_5667());
		UUID blockOwner = variables.data().getOwner(color, index);
		// An invitation counts only if the block has an owner, so an unowned block can never be
		// linked through an invite.
		boolean invited = blockOwner != null
				&& variables.data().isInvited(blockOwner, player.method_5667());
		boolean member = variables.data().isMember(color, index, player.method_5667());
		// global, owned or invited teleporters may be linked; a member may always unlink themselves
		boolean allowed = global || owner || invited || (!add && member);
		if (!allowed) {
			ctx.getSource().method_9213(
					class_2561.method_43470("You do not have permission to link that teleporter"));
			return 0;
		}
		// addMember and removeMember run only after the permission check, which applies to both
		// directions.
		if (add) variables.data().addMember(color, index, player.method_5667());
		else variables.data().removeMember(color, index, player.method_5667());
		variables.syncData(player.method_37908());
		player.method_43496(class_2561.method_43470((add ? "Linked " : "Unlinked ") + x + " " + y + " " + z
				+ " (" + color.getId() + ")"));
		return 1;
	}

	private static int setGlobal(CommandContext<class_2168> ctx, boolean global)
			throws CommandSyntaxException {
		class_3222 player = ctx.getSource().method_9207();
		TeleporterColor color = color(ctx);
		if (color == null) {
			ctx.getSource().method_9213(class_2561.method_43470("Unknown color"));
			return 0;
		}
		int x = IntegerArgumentType.getInteger(ctx, "x");
		int y = IntegerArgumentType.getInteger(ctx, "y");
		int z = IntegerArgumentType.getInteger(ctx, "z");
		var variables = WorldVariables.get(player.method_37908());
		// Looks up the slot exactly as link does, and refuses coordinates that hold no block of
		// this color.
		int index = variables.data().findSlot(color, x, y, z);
		if (index < 0) {
			ctx.getSource().method_9213(
					class_2561.method_43470("No " + color.getId() + " teleporter at " + x + " " + y + " " + z));
			return 0;
		}
		// The caller passes if isOwner accepts them or the method_5687(2) check does; the refusal
		// message describes the second case as an operator.
		if (!variables.data().isOwner(color, index, player.method_5667()) && !player.method_5687(2)) {
			ctx.getSource()
					.method_9213(class_2561.method_43470("Only the owner (or an operator) can change this"));
			return 0;
		}
		// Only the flag for this one slot changes; link later reads it through isGlobal to let any
		// player link.
		variables.data().setGlobal(color, index, global);
		variables.syncData(player.method_37908());
		player.method_43496(
				class_2561.method_43470("Teleporter " + x + " " + y + " " + z + " is now "
						+ (global ? "global" : "personal")));
		return 1;
	}

	private static int unlinkAll(CommandContext<class_2168> ctx)
			throws CommandSyntaxException {
		class_3222 player = ctx.getSource().method_9207();
		TeleporterColor color = color(ctx);
		if (color == null) {
			ctx.getSource().method_9213(class_2561.method_43470("Unknown color"));
			return 0;
		}
		int x = IntegerArgumentType.getInteger(ctx, "x");
		int y = IntegerArgumentType.getInteger(ctx, "y");
		int z = IntegerArgumentType.getInteger(ctx, "z");
		var variables = WorldVariables.get(player.method_37908());
		int index = variables.data().findSlot(color, x, y, z);
		if (index < 0) {
			ctx.getSource().method_9213(
					class_2561.method_43470("No " + color.getId() + " teleporter at " + x + " " + y + " " + z));
			return 0;
		}
		// getOwner can return null for an unowned block, so the null test comes before equals; a
		// non-owner then needs method_5687(2).
		UUID owner = variables.data().getOwner(color, index);
		boolean isOwner = owner != null && owner.equals(player.method_5667());
		if (!isOwner && !player.method_5687(2)) {
			ctx.getSource().method_9213(
					class_2561.method_43470("Only the owner (or an operator) can unlink everyone"));
			return 0;
		}
		// clearMembers empties the slot's member list as a whole, including the owner if they were
		// linked.
		variables.data().clearMembers(color, index);
		variables.syncData(player.method_37908());
		player.method_43496(class_2561.method_43470("Unlinked everyone from " + x + " " + y + " " + z + " ("
				+ color.getId() + ")"));
		return 1;
	}

	private static int assign(CommandContext<class_2168> ctx) throws CommandSyntaxException {
		class_3222 player = ctx.getSource().method_9207();
		String targetArg = StringArgumentType.getString(ctx, "target");
		TeleporterColor color = color(ctx);
		if (color == null) {
			ctx.getSource().method_9213(class_2561.method_43470("Unknown color"));
			return 0;
		}
		int x = IntegerArgumentType.getInteger(ctx, "x");
		int y = IntegerArgumentType.getInteger(ctx, "y");
		int z = IntegerArgumentType.getInteger(ctx, "z");
		// The target is resolved before the slot lookup, so a bad name is reported as "Unknown
		// player" even when the coordinates are also wrong.
		UUID target = resolveTarget(ctx, targetArg);
		if (target == null) {
			ctx.getSource().method_9213(class_2561.method_43470("Unknown player: " + targetArg));
			return 0;
		}
		var variables = WorldVariables.get(player.method_37908());
		int index = variables.data().findSlot(color, x, y, z);
		if (index < 0) {
			ctx.getSource().method_9213(
					class_2561.method_43470("No " + color.getId() + " teleporter at " + x + " " + y + " " + z));
			return 0;
		}
		UUID owner = variables.data().getOwner(color, index);
		// The three checks below apply only to a caller who fails method_5687(2): the block must
		// have an owner, the caller must be that owner, and the target must be someone the caller
		// invited. A caller who passes skips all three and may assign unowned blocks.
		if (!player.method_5687(2)) {
			if (owner == null) {
				ctx.getSource().method_9213(
						class_2561.method_43470("Only an operator can assign an unowned teleporter"));
				return 0;
			}
			if (!owner.equals(player.method_5667())) {
				ctx.getSource().method_9213(
						class_2561.method_43470("Only the owner or an operator can assign this teleporter"));
				return 0;
			}
			if (!variables.data().isInvited(player.method_5667(), target)) {
				ctx.getSource().method_9213(class_2561.method_43470(
						"You can only assign this block to a player you have invited"));
				return 0;
			}
		}
		// setOwner takes the coordinates instead of the slot index that the other setters use; the
		// index found above serves only the checks.
		variables.data().setOwner(color, x, y, z, target);
		variables.syncData(player.method_37908());
		player.method_43496(
				class_2561.method_43470("Assigned teleporter " + x + " " + y + " " + z + " to " + targetArg));
		return 1;
	}

	private static int rename(CommandContext<class_2168> ctx) throws CommandSyntaxException {
		class_3222 player = ctx.getSource().method_9207();
		TeleporterColor color = color(ctx);
		// The name is trimmed before the length check, so "  hub  " counts as 3 characters and is
		// stored as "hub".
		String name = StringArgumentType.getString(ctx, "name").trim();
		int x = IntegerArgumentType.getInteger(ctx, "x");
		int y = IntegerArgumentType.getInteger(ctx, "y");
		int z = IntegerArgumentType.getInteger(ctx, "z");
		var variables = WorldVariables.get(player.method_37908());
		// An unknown color becomes index -1, so it is reported as "No teleporter at" rather than
		// "Unknown color".
		int index = color == null ? -1 : variables.data().findSlot(color, x, y, z);
		if (index < 0) {
			ctx.getSource().method_9213(class_2561.method_43470("No teleporter at " + x + " " + y + " " + z));
			return 0;
		}
		if (!variables.data().isOwner(color, index, player.method_5667()) && !player.method_5687(2)) {
			ctx.getSource().method_9213(class_2561.method_43470("Only the owner (or an operator) can rename this"));
			return 0;
		}
		// The length limit is checked after ownership, so a non-owner sees the permission error
		// even for an overlong name; String.length counts UTF-16 units.
		if (name.length() > 32) {
			ctx.getSource().method_9213(class_2561.method_43470("Teleporter names must be 32 characters or fewer"));
			return 0;
		}
		variables.data().setName(color, index, name);
		variables.syncData(player.method_37908());
		player.method_43496(class_2561.method_43470("Renamed teleporter " + x + " " + y + " " + z));
		return 1;
	}

	// accepts a UUID, otherwise looks the name up among online players
	private static UUID resolveTarget(CommandContext<class_2168> ctx, String arg) {
		// UUID.fromString throws IllegalArgumentException for text that is not a UUID, which sends
		// control to the name lookup; a player who is offline can therefore be targeted only by
		// UUID.
		try {
			return UUID.fromString(arg);
		} catch (IllegalArgumentException e) {
			// A name with no matching online player yields null, which assign reports as "Unknown
			// player".
			class_3222 online = ctx.getSource().method_9211().method_3760().method_14566(arg);
			return online != null ? online.method_5667() : null;
		}
	}
}
