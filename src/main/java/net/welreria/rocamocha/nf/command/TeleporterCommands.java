/*
 * Builds the "destination_networks" Brigadier command tree that lets players manage teleporter
 * invites, membership links, global status, ownership and names. Most executors read a color and
 * x/y/z arguments, resolve them to a slot index with findSlot, check the caller's rights, change
 * the per-level data held by WorldVariables and then call syncData. The rights checked are
 * ownership, invites, membership or permission level 2, depending on the subcommand. Coordinate
 * tab-completion comes from the caller's own chain for the typed color, narrowed by any x and y
 * already entered. Executors return 1 on success and 0 on failure, except list, which returns the
 * number of invitees.
 */
package net.welreria.rocamocha.nf.command;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.welreria.rocamocha.nf.TeleporterColor;
import net.welreria.rocamocha.nf.network.WorldVariables;
import net.welreria.rocamocha.nf.platform.Services;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** Player and administrator commands for managing teleporter destination networks. */
public final class TeleporterCommands {
    /**
     * Private so the class is never instantiated; it only holds static command-building members.
     */
    private TeleporterCommands() {
    }

    /**
     * Offers the id of every TeleporterColor for the color argument, whatever the caller has
     * linked.
     */
    private static final SuggestionProvider<CommandSourceStack> COLOR_SUGGESTIONS =
            (context, builder) -> {
                for (TeleporterColor color : TeleporterColor.values()) builder.suggest(color.getId());
                return builder.buildFuture();
            };

    /**
     * Suggests each x coordinate from the caller's chain once; the set drops repeats, so a chain
     * of [10,64,5] and [10,70,8] suggests 10 a single time.
     */
    private static final SuggestionProvider<CommandSourceStack> X_SUGGESTIONS =
            (context, builder) -> {
                var suggested = new HashSet<Integer>();
                for (int[] pos : chain(context)) {
                    if (suggested.add(pos[0])) builder.suggest(pos[0]);
                }
                return builder.buildFuture();
            };

    /**
     * Suggests y values only from chain positions whose x equals the typed x; when x cannot be
     * read, optionalInt gives null and every position counts. With x=10 and positions [10,64,5],
     * [12,64,9] and [10,70,8], it suggests 64 and 70.
     */
    private static final SuggestionProvider<CommandSourceStack> Y_SUGGESTIONS =
            (context, builder) -> {
                Integer x = optionalInt(context, "x");
                var suggested = new HashSet<Integer>();
                for (int[] pos : chain(context)) {
                    if ((x == null || pos[0] == x) && suggested.add(pos[1])) builder.suggest(pos[1]);
                }
                return builder.buildFuture();
            };

    /**
     * Narrows like Y_SUGGESTIONS but on both typed x and y, so only z values of positions matching
     * both are offered; either filter is skipped when its argument is absent.
     */
    private static final SuggestionProvider<CommandSourceStack> Z_SUGGESTIONS =
            (context, builder) -> {
                Integer x = optionalInt(context, "x");
                Integer y = optionalInt(context, "y");
                var suggested = new HashSet<Integer>();
                for (int[] pos : chain(context)) {
                    if ((x == null || pos[0] == x) && (y == null || pos[1] == y)
                            && suggested.add(pos[2])) {
                        builder.suggest(pos[2]);
                    }
                }
                return builder.buildFuture();
            };

    /**
     * Only invite, uninvite and list carry a requires gate, so sources below the invite level
     * cannot run them; every other subcommand is open to all and does its own rights check inside
     * the executor. Rename builds its x/y/z nodes by hand without suggestions, and its greedy name
     * argument takes the rest of the input, spaces included, so it has to be the last node.
     */
    public static LiteralArgumentBuilder<CommandSourceStack> build() {
        return Commands
                .literal("destination_networks")
                .then(Commands.literal("invite")
                        .requires(TeleporterCommands::canInvite)
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(context -> modifyInvite(context, true))))
                .then(Commands.literal("uninvite")
                        .requires(TeleporterCommands::canInvite)
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(context -> modifyInvite(context, false))))
                .then(Commands.literal("list")
                        .requires(TeleporterCommands::canInvite)
                        .executes(TeleporterCommands::list))
                .then(Commands.literal("link")
                        .then(Commands.argument("color", StringArgumentType.word())
                                .suggests(COLOR_SUGGESTIONS)
                                .then(coordinateArguments(context -> link(context, true)))))
                .then(Commands.literal("unlink")
                        .then(Commands.argument("color", StringArgumentType.word())
                                .suggests(COLOR_SUGGESTIONS)
                                .then(coordinateArguments(context -> link(context, false)))))
                .then(Commands.literal("global")
                        .then(Commands.literal("on")
                                .then(Commands.argument("color", StringArgumentType.word())
                                        .suggests(COLOR_SUGGESTIONS)
                                        .then(coordinateArguments(context -> setGlobal(context, true)))))
                        .then(Commands.literal("off")
                                .then(Commands.argument("color", StringArgumentType.word())
                                        .suggests(COLOR_SUGGESTIONS)
                                        .then(coordinateArguments(context -> setGlobal(context, false))))))
                .then(Commands.literal("unlinkall")
                        .then(Commands.argument("color", StringArgumentType.word())
                                .suggests(COLOR_SUGGESTIONS)
                                .then(coordinateArguments(TeleporterCommands::unlinkAll))))
                .then(Commands.literal("assign")
                        .then(Commands.argument("target", StringArgumentType.word())
                                .then(Commands.argument("color", StringArgumentType.word())
                                        .suggests(COLOR_SUGGESTIONS)
                                        .then(coordinateArguments(TeleporterCommands::assign)))))
                .then(Commands.literal("rename")
                        .then(Commands.argument("color", StringArgumentType.word())
                                .suggests(COLOR_SUGGESTIONS)
                                .then(Commands.argument("x", IntegerArgumentType.integer())
                                        .then(Commands.argument("y", IntegerArgumentType.integer())
                                                .then(Commands.argument("z", IntegerArgumentType.integer())
                                                        .then(Commands.argument("name", StringArgumentType.greedyString())
                                                                .executes(TeleporterCommands::rename)))))));
    }

    /**
     * Shared x, y, z chain with the coordinate suggesters attached; the given command runs only
     * once all three integers are present, which is why executors can read them unguarded.
     */
    private static RequiredArgumentBuilder<CommandSourceStack, Integer> coordinateArguments(
            com.mojang.brigadier.Command<CommandSourceStack> command) {
        return Commands.argument("x", IntegerArgumentType.integer())
                .suggests(X_SUGGESTIONS)
                .then(Commands.argument("y", IntegerArgumentType.integer())
                        .suggests(Y_SUGGESTIONS)
                        .then(Commands.argument("z", IntegerArgumentType.integer())
                                .suggests(Z_SUGGESTIONS)
                                .executes(command)));
    }

    /**
     * The required level comes from the platform service rather than a fixed number, and it is
     * checked against the command source's permission level.
     */
    private static boolean canInvite(CommandSourceStack source) {
        return source.hasPermission(Services.get().getInvitePermissionLevel());
    }

    /**
     * Callers treat a null result as an unknown color id and report failure.
     */
    private static TeleporterColor color(CommandContext<CommandSourceStack> context) {
        return TeleporterColor.byId(StringArgumentType.getString(context, "color"));
    }

    /**
     * Brigadier's getArgument throws IllegalArgumentException when no argument of that name was
     * parsed, so this turns "not typed yet" into null for the suggestion filters.
     */
    private static Integer optionalInt(CommandContext<CommandSourceStack> context, String name) {
        try {
            return context.getArgument(name, Integer.class);
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    /**
     * Returns the caller's chain for the typed color as [x, y, z] triples. It returns an empty
     * list when the color argument is missing, the id is unknown, or the source is not a player
     * (getPlayer is null for console or command-block sources), so the suggesters then offer
     * nothing.
     */
    private static java.util.List<int[]> chain(CommandContext<CommandSourceStack> context) {
        TeleporterColor color;
        try {
            color = TeleporterColor.byId(StringArgumentType.getString(context, "color"));
        } catch (IllegalArgumentException ignored) {
            return java.util.List.of();
        }
        ServerPlayer player = context.getSource().getPlayer();
        return color == null || player == null ? java.util.List.of() :
                WorldVariables.get(player.level()).data().chainFor(player.getUUID(), color);
    }

    /**
     * Both the owner and the target must be players; getPlayerOrException and EntityArgument throw
     * CommandSyntaxException otherwise, and Brigadier reports that to the source.
     */
    private static int modifyInvite(CommandContext<CommandSourceStack> context, boolean invite)
            throws CommandSyntaxException {
        ServerPlayer owner = context.getSource().getPlayerOrException();
        ServerPlayer target = EntityArgument.getPlayer(context, "player");
        // Compares UUIDs rather than entity objects, so the check holds for the same account.
        if (owner.getUUID().equals(target.getUUID())) {
            context.getSource().sendFailure(Component.literal("You cannot invite yourself"));
            return 0;
        }
        WorldVariables variables = WorldVariables.get(owner.level());
        String targetName = target.getGameProfile().getName();
        if (invite) {
            variables.data().invite(owner.getUUID(), target.getUUID());
            owner.sendSystemMessage(Component.literal("Invited " + targetName + " to use your teleporters"));
        } else {
            variables.data().removeInvite(owner.getUUID(), target.getUUID());
            // Uninviting a player also drops them as a member of the owner's teleporters.
            variables.data().purgeMember(owner.getUUID(), target.getUUID());
            owner.sendSystemMessage(Component.literal("Removed " + targetName + " from your teleporters"));
        }
        // Runs after either branch, so an invite and an uninvite both go through the same sync
        // step before success is reported.
        variables.syncData(owner.level());
        return 1;
    }

    /**
     * Lists the caller's invitees; the return value is the count, so an empty set yields 0 and the
     * command counts as unsuccessful.
     */
    private static int list(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer owner = context.getSource().getPlayerOrException();
        Set<UUID> invited = WorldVariables.get(owner.level()).data().invitesOf(owner.getUUID());
        if (invited.isEmpty()) {
            owner.sendSystemMessage(Component.literal("You have not invited anyone"));
            return 0;
        }
        owner.sendSystemMessage(Component.literal("Players allowed to use your teleporters:"));
        for (UUID uuid : invited) {
            // Only online players can be resolved to a name through the player list; offline
            // invitees are printed as their raw UUID string.
            ServerPlayer online = context.getSource().getServer().getPlayerList().getPlayer(uuid);
            owner.sendSystemMessage(Component.literal(
                    " - " + (online != null ? online.getGameProfile().getName() : uuid.toString())));
        }
        return invited.size();
    }

    /**
     * Adds or removes the caller as a member of one teleporter slot, depending on add.
     */
    private static int link(CommandContext<CommandSourceStack> context, boolean add) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().getPlayerOrException();
        TeleporterColor color = color(context);
        if (color == null) {
            context.getSource().sendFailure(Component.literal("Unknown color"));
            return 0;
        }
        int x = IntegerArgumentType.getInteger(context, "x");
        int y = IntegerArgumentType.getInteger(context, "y");
        int z = IntegerArgumentType.getInteger(context, "z");
        WorldVariables variables = WorldVariables.get(player.level());
        // A negative index means no teleporter of this color exists at these coordinates;
        // otherwise the index identifies the block in every later data call.
        int index = variables.data().findSlot(color, x, y, z);
        if (index < 0) {
            context.getSource().sendFailure(
                    Component.literal("No " + color.getId() + " teleporter at " + x + " " + y + " " + z));
            return 0;
        }
        // A player may link a global block, their own block, or a block whose owner invited them;
        // a current member may always unlink.
        boolean global = variables.data().isGlobal(color, index);
        boolean owner = variables.data().isOwner(color, index, player.getUUID());
        // An unowned block has a null owner, so the invite check is guarded and counts as false.
        UUID blockOwner = variables.data().getOwner(color, index);
        boolean invited = blockOwner != null && variables.data().isInvited(blockOwner, player.getUUID());
        boolean member = variables.data().isMember(color, index, player.getUUID());
        // With add false, a member who is not owner, not invited and not on a global block passes
        // through the member term; the same player with add true fails, because member only counts
        // for unlinking.
        if (!(global || owner || invited || (!add && member))) {
            context.getSource().sendFailure(Component.literal("You do not have permission to link that teleporter"));
            return 0;
        }
        if (add) {
            variables.data().addMember(color, index, player.getUUID());
        } else {
            variables.data().removeMember(color, index, player.getUUID());
        }
        // Sync happens only after a successful change; every failure path returns before touching
        // data.
        variables.syncData(player.level());
        player.sendSystemMessage(Component.literal((add ? "Linked " : "Unlinked ") + x + " " + y + " " + z
                + " (" + color.getId() + ")"));
        return 1;
    }

    /**
     * Switches a slot between global and personal; only the block owner or a player at permission
     * level 2 may do this.
     */
    private static int setGlobal(CommandContext<CommandSourceStack> context, boolean global)
            throws CommandSyntaxException {
        ServerPlayer player = context.getSource().getPlayerOrException();
        TeleporterColor color = color(context);
        if (color == null) {
            context.getSource().sendFailure(Component.literal("Unknown color"));
            return 0;
        }
        int x = IntegerArgumentType.getInteger(context, "x");
        int y = IntegerArgumentType.getInteger(context, "y");
        int z = IntegerArgumentType.getInteger(context, "z");
        WorldVariables variables = WorldVariables.get(player.level());
        int index = variables.data().findSlot(color, x, y, z);
        if (index < 0) {
            context.getSource().sendFailure(
                    Component.literal("No " + color.getId() + " teleporter at " + x + " " + y + " " + z));
            return 0;
        }
        // Level 2 is the operator threshold used by every operator override in this class.
        if (!variables.data().isOwner(color, index, player.getUUID()) && !player.hasPermissions(2)) {
            context.getSource().sendFailure(Component.literal("Only the owner (or an operator) can change this"));
            return 0;
        }
        variables.data().setGlobal(color, index, global);
        variables.syncData(player.level());
        player.sendSystemMessage(Component.literal("Teleporter " + x + " " + y + " " + z + " is now "
                + (global ? "global" : "personal")));
        return 1;
    }

    /**
     * Clears every member of one slot, not just the caller.
     */
    private static int unlinkAll(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().getPlayerOrException();
        TeleporterColor color = color(context);
        if (color == null) {
            context.getSource().sendFailure(Component.literal("Unknown color"));
            return 0;
        }
        int x = IntegerArgumentType.getInteger(context, "x");
        int y = IntegerArgumentType.getInteger(context, "y");
        int z = IntegerArgumentType.getInteger(context, "z");
        WorldVariables variables = WorldVariables.get(player.level());
        int index = variables.data().findSlot(color, x, y, z);
        if (index < 0) {
            context.getSource().sendFailure(
                    Component.literal("No " + color.getId() + " teleporter at " + x + " " + y + " " + z));
            return 0;
        }
        UUID owner = variables.data().getOwner(color, index);
        // Compares getOwner directly, guarding null, so an unowned block can only be cleared by an
        // operator.
        boolean isOwner = owner != null && owner.equals(player.getUUID());
        if (!isOwner && !player.hasPermissions(2)) {
            context.getSource().sendFailure(
                    Component.literal("Only the owner (or an operator) can unlink everyone"));
            return 0;
        }
        variables.data().clearMembers(color, index);
        variables.syncData(player.level());
        player.sendSystemMessage(Component.literal(
                "Unlinked everyone from " + x + " " + y + " " + z + " (" + color.getId() + ")"));
        return 1;
    }

    /**
     * Hands ownership of a slot to another player given by UUID or online name.
     */
    private static int assign(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().getPlayerOrException();
        String targetArg = StringArgumentType.getString(context, "target");
        TeleporterColor color = color(context);
        if (color == null) {
            context.getSource().sendFailure(Component.literal("Unknown color"));
            return 0;
        }
        int x = IntegerArgumentType.getInteger(context, "x");
        int y = IntegerArgumentType.getInteger(context, "y");
        int z = IntegerArgumentType.getInteger(context, "z");
        // Resolved before the slot lookup, so an unknown player is reported even when the
        // coordinates are also wrong.
        UUID target = resolveTarget(context, targetArg);
        if (target == null) {
            context.getSource().sendFailure(Component.literal("Unknown player: " + targetArg));
            return 0;
        }
        WorldVariables variables = WorldVariables.get(player.level());
        int index = variables.data().findSlot(color, x, y, z);
        if (index < 0) {
            context.getSource().sendFailure(
                    Component.literal("No " + color.getId() + " teleporter at " + x + " " + y + " " + z));
            return 0;
        }
        UUID owner = variables.data().getOwner(color, index);
        if (!player.hasPermissions(2)) {
            // The owner reassigns their own block to one of their invitees; only an operator can
            // grab an unowned block.
            if (owner == null) {
                context.getSource().sendFailure(
                        Component.literal("Only an operator can assign an unowned teleporter"));
                return 0;
            }
            if (!owner.equals(player.getUUID())) {
                context.getSource().sendFailure(
                        Component.literal("Only the owner or an operator can assign this teleporter"));
                return 0;
            }
            // The invite is looked up with the caller as owner and the assignee as invitee, so a
            // non-operator can only pass the block to someone they invited.
            if (!variables.data().isInvited(player.getUUID(), target)) {
                context.getSource().sendFailure(
                        Component.literal("You can only assign this block to a player you have invited"));
                return 0;
            }
        }
        // Unlike the other setters, setOwner takes the coordinates rather than the slot index; the
        // index above is used only to confirm the block exists.
        variables.data().setOwner(color, x, y, z, target);
        variables.syncData(player.level());
        // Echoes the target exactly as typed, so an assignment by UUID shows the UUID rather than
        // a player name.
        player.sendSystemMessage(Component.literal("Assigned teleporter " + x + " " + y + " " + z + " to " + targetArg));
        return 1;
    }

    /**
     * Sets the display name of a slot the caller owns, or any slot for a player at permission
     * level 2.
     */
    private static int rename(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().getPlayerOrException();
        TeleporterColor color = color(context);
        // Trimmed before the length check, so surrounding spaces do not count toward the limit: "
        // Base  " is stored as "Base".
        String name = StringArgumentType.getString(context, "name").trim();
        int x = IntegerArgumentType.getInteger(context, "x");
        int y = IntegerArgumentType.getInteger(context, "y");
        int z = IntegerArgumentType.getInteger(context, "z");
        WorldVariables variables = WorldVariables.get(player.level());
        // An unknown color becomes index -1, which shares the not-found path; that is why this
        // message omits the color, unlike the other executors.
        int index = color == null ? -1 : variables.data().findSlot(color, x, y, z);
        if (index < 0) {
            context.getSource().sendFailure(Component.literal("No teleporter at " + x + " " + y + " " + z));
            return 0;
        }
        // Ownership is checked before the length limit, so a non-owner sees the permission failure
        // even for an over-long name.
        if (!variables.data().isOwner(color, index, player.getUUID()) && !player.hasPermissions(2)) {
            context.getSource().sendFailure(Component.literal("Only the owner (or an operator) can rename this"));
            return 0;
        }
        // A 33-character trimmed name is rejected, while exactly 32 is accepted.
        if (name.length() > 32) {
            context.getSource().sendFailure(Component.literal("Teleporter names must be 32 characters or fewer"));
            return 0;
        }
        variables.data().setName(color, index, name);
        variables.syncData(player.level());
        player.sendSystemMessage(Component.literal("Renamed teleporter " + x + " " + y + " " + z));
        return 1;
    }

    /**
     * Tries to parse the argument as a UUID first, which lets offline players be given by UUID.
     * Any other text is looked up by name among online players only, and null means neither way
     * matched; "Steve" fails the parse and then resolves only if Steve is connected.
     */
    private static UUID resolveTarget(CommandContext<CommandSourceStack> context, String arg) {
        try {
            return UUID.fromString(arg);
        } catch (IllegalArgumentException ignored) {
            ServerPlayer online = context.getSource().getServer().getPlayerList().getPlayerByName(arg);
            return online != null ? online.getUUID() : null;
        }
    }

}
