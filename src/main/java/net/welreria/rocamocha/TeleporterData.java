/*
 * Keeps teleporter slots per colour, invites per owner and recent destinations per player, and
 * converts all of it to and from an nbt compound. Each colour maps to a list of Link records, and
 * a slot's index is its position in that list. Index-taking methods other than setSlot ignore
 * out-of-range indexes or return a default. Placement stores a position with setSlot and then sets
 * the owner by the same coordinates through setOwner. Access checks combine the global flag,
 * owner, members and owner invites; read clears all three stores before loading, and write emits
 * the key layout read expects.
 */
package net.welreria.rocamocha;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class TeleporterData {

    /**
     * Cap on each player's recent list; it is enforced when recording and again when loading, so a
     * longer stored list is cut on read.
     */
    public static final int MAX_RECENT_DESTINATIONS = 10;

    /**
     * One slot: position, owner identity and display name, label, global flag and an explicit
     * member set, all mutated in place by this class's setters.
     */
    public static final class Link {
        public final int[] pos = new int[3];
        public UUID owner;
        public String ownerName = "";
        public String name = "";
        public boolean global;
        public final Set<UUID> members = new HashSet<>();

        /**
         * A slot counts as empty when all three coordinates are zero, so a teleporter placed
         * exactly at 0,0,0 reads as unoccupied and is skipped by every occupancy check.
         */
        public boolean occupied() {
            return pos[0] != 0 || pos[1] != 0 || pos[2] != 0;
        }
    }

    /**
     * Snapshot of one visited destination; the constructor clones the array so later changes to
     * the caller's array do not leak in.
     */
    public static final class RecentDestination {
        public final TeleporterColor color;
        public final int[] pos;

        private RecentDestination(TeleporterColor color, int[] pos) {
            this.color = color;
            this.pos = pos.clone();
        }

        public int x() { return pos[0]; }
        public int y() { return pos[1]; }
        public int z() { return pos[2]; }
    }

    /**
     * Entries are zeroed by clearSlot rather than removed, so slot indexes stay stable; the lists
     * are only emptied by read.
     */
    private final Map<TeleporterColor, List<Link>> links = new EnumMap<>(TeleporterColor.class);

    /**
     * Maps an owner UUID to the players that owner invited; canUseBlock consults it for every
     * owned link of that owner, whatever the colour.
     */
    private final Map<UUID, Set<UUID>> invites = new HashMap<>();
    private final Map<UUID, List<RecentDestination>> recentDestinations = new HashMap<>();

    /**
     * Creates the list on first use, so even a query on an unseen colour inserts an empty list
     * into links.
     */
    private List<Link> slots(TeleporterColor color) {
        return links.computeIfAbsent(color, c -> new ArrayList<>());
    }

    public int slotCount(TeleporterColor color) {
        return slots(color).size();
    }

    /**
     * For a valid index this returns the link's own pos array, so writing to it moves the slot;
     * out of range yields a fresh 0,0,0 array, which reads as empty.
     */
    public int[] getSlot(TeleporterColor color, int idx) {
        List<Link> list = slots(color);
        return idx >= 0 && idx < list.size() ? list.get(idx).pos : new int[3];
    }

    public UUID getOwner(TeleporterColor color, int idx) {
        List<Link> list = slots(color);
        return idx >= 0 && idx < list.size() ? list.get(idx).owner : null;
    }

    public String getName(TeleporterColor color, int idx) {
        List<Link> list = slots(color);
        return idx >= 0 && idx < list.size() ? list.get(idx).name : "";
    }

    public String getOwnerName(TeleporterColor color, int idx) {
        List<Link> list = slots(color);
        return idx >= 0 && idx < list.size() ? list.get(idx).ownerName : "";
    }

    public boolean isGlobal(TeleporterColor color, int idx) {
        List<Link> list = slots(color);
        return idx >= 0 && idx < list.size() && list.get(idx).global;
    }

    public boolean isSlotOccupied(TeleporterColor color, int idx) {
        List<Link> list = slots(color);
        return idx >= 0 && idx < list.size() && list.get(idx).occupied();
    }

    /**
     * Pads the list with empty links up to idx, so findEmptySlot's size() result appends. Doubles
     * truncate toward zero: -3.7 becomes -3. Owner, members, name and ownerName reset.
     */
    public void setSlot(TeleporterColor color, int idx, double x, double y, double z, boolean global) {
        List<Link> list = slots(color);
        while (list.size() <= idx) list.add(new Link());
        Link link = list.get(idx);
        link.pos[0] = (int) x;
        link.pos[1] = (int) y;
        link.pos[2] = (int) z;
        link.owner = null;
        link.ownerName = "";
        link.name = "";
        link.global = global;
        link.members.clear();
    }

    /**
     * Passes a blank name, so the stored ownerName is kept.
     */
    public void setOwner(TeleporterColor color, double x, double y, double z, UUID owner) {
        setOwner(color, x, y, z, owner, "");
    }

    public void setOwner(TeleporterColor color, double x, double y, double z, UUID owner, String ownerName) {
        int idx = findSlot(color, x, y, z);
        Constants.LOG.info("JAKEDBG data.setOwner color={} at {} {} {} index={} owner={}", color.getId(), x, y, z, idx, owner);
        // The slot was found by position, so setSlot must already have stored these exact
        // coordinates; with no match (index -1) nothing changes.
        if (idx >= 0) {
            Link link = slots(color).get(idx);
            link.owner = owner;
            // A null or blank name keeps the stored one, so a later call without a name does not
            // erase it.
            if (ownerName != null && !ownerName.isBlank()) link.ownerName = ownerName;
        }
    }

    public void setName(TeleporterColor color, int idx, String name) {
        List<Link> list = slots(color);
        if (idx >= 0 && idx < list.size()) {
            // Null becomes empty and whitespace is trimmed, so an all-space label is stored as
            // empty and write then omits it.
            list.get(idx).name = name != null ? name.trim() : "";
        }
    }

    public void setGlobal(TeleporterColor color, int idx, boolean global) {
        List<Link> list = slots(color);
        if (idx >= 0 && idx < list.size()) {
            Link link = list.get(idx);
            link.global = global;
            // Making an owned link non-global drops its members, leaving access to the owner and
            // the owner's invitees; unowned links keep their set.
            if (!global && link.owner != null) {
                link.members.clear();
            }
        }
    }

    /**
     * Zeroing pos marks the slot empty so findEmptySlot can hand it out again; name and ownerName
     * stay until setSlot reuses the slot and resets them.
     */
    public void clearSlot(TeleporterColor color, int idx) {
        List<Link> list = slots(color);
        if (idx >= 0 && idx < list.size()) {
            Link link = list.get(idx);
            link.pos[0] = 0;
            link.pos[1] = 0;
            link.pos[2] = 0;
            link.owner = null;
            link.global = false;
            link.members.clear();
        }
    }

    public int findSlot(TeleporterColor color, double x, double y, double z) {
        List<Link> list = slots(color);
        for (int i = 0; i < list.size(); i++) {
            int[] p = list.get(i).pos;
            // Compares ints with doubles exactly, so only whole-number coordinates can match: 5.0
            // finds a slot at 5, but 5.5 finds nothing.
            if (p[0] == x && p[1] == y && p[2] == z) return i;
        }
        return -1;
    }

    /**
     * Returns the first unoccupied index, or size() when none is free, so setSlot with that index
     * appends one link; three occupied slots give 3.
     */
    public int findEmptySlot(TeleporterColor color) {
        List<Link> list = slots(color);
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).occupied()) return i;
        }
        return list.size();
    }

    /**
     * Link defines no equals, so this finds the identical object, such as one returned by
     * accessibleLinks, not a link with equal fields.
     */
    public int indexOf(TeleporterColor color, Link link) {
        return slots(color).indexOf(link);
    }

    /**
     * Returns the first other occupied slot at the same position as idx, or -1 when idx is out of
     * range, empty or unique.
     */
    public int findDuplicateSlot(TeleporterColor color, int idx) {
        List<Link> list = slots(color);
        if (idx < 0 || idx >= list.size()) return -1;
        Link link = list.get(idx);
        if (!link.occupied()) return -1;
        for (int i = 0; i < list.size(); i++) {
            if (i == idx) continue;
            Link other = list.get(i);
            if (other.occupied()
                    && other.pos[0] == link.pos[0]
                    && other.pos[1] == link.pos[1]
                    && other.pos[2] == link.pos[2]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Counts occupied slots of this colour whose owner equals uuid; unowned links never match.
     */
    public int countOwned(TeleporterColor color, UUID uuid) {
        int count = 0;
        for (Link link : slots(color)) {
            if (link.occupied() && uuid.equals(link.owner)) count++;
        }
        return count;
    }

    public void addMember(TeleporterColor color, int idx, UUID uuid) {
        List<Link> list = slots(color);
        if (idx >= 0 && idx < list.size()) list.get(idx).members.add(uuid);
    }

    public boolean removeMember(TeleporterColor color, int idx, UUID uuid) {
        List<Link> list = slots(color);
        return idx >= 0 && idx < list.size() && list.get(idx).members.remove(uuid);
    }

    public boolean isMember(TeleporterColor color, int idx, UUID uuid) {
        List<Link> list = slots(color);
        return idx >= 0 && idx < list.size() && list.get(idx).members.contains(uuid);
    }

    /**
     * The result is a read-only view of the live set, so it reflects later member changes; an
     * out-of-range index gives an empty set.
     */
    public Set<UUID> membersOf(TeleporterColor color, int idx) {
        List<Link> list = slots(color);
        return idx >= 0 && idx < list.size() ? Collections.unmodifiableSet(list.get(idx).members) : Collections.emptySet();
    }

    public void clearMembers(TeleporterColor color, int idx) {
        List<Link> list = slots(color);
        if (idx >= 0 && idx < list.size()) list.get(idx).members.clear();
    }

    /**
     * An unowned slot, including one at an out-of-range index since getOwner then returns null,
     * counts as owned by anyone.
     */
    public boolean isOwner(TeleporterColor color, int idx, UUID uuid) {
        UUID owner = getOwner(color, idx);
        return owner == null || owner.equals(uuid);
    }

    /**
     * Checks in order: an out-of-range index denies and global allows; for an owned link the
     * owner, its members or anyone the owner invited may use it, and an unowned link allows
     * everyone.
     */
    public boolean canUseBlock(TeleporterColor color, int idx, UUID uuid) {
        List<Link> list = slots(color);
        if (idx < 0 || idx >= list.size()) return false;
        Link link = list.get(idx);
        if (link.global) return true;
        if (link.owner != null) {
            if (link.owner.equals(uuid)) return true;
            if (link.members.contains(uuid)) return true;

            return isInvited(link.owner, uuid);
        }
        return true;
    }

    /**
     * Unlike canUseBlock, an out-of-range index allows breaking; members and invites never grant
     * it, only the owner does, or anyone if the link is unowned.
     */
    public boolean canBreakBlock(TeleporterColor color, int idx, UUID uuid) {
        List<Link> list = slots(color);
        if (idx < 0 || idx >= list.size()) return true;
        UUID owner = list.get(idx).owner;
        return owner == null || owner.equals(uuid);
    }

    /**
     * Copies positions of occupied links that are global, unowned, owned by the player or list the
     * player as a member. Owner invites are not consulted here, and a null player sees only global
     * and unowned links.
     */
    public List<int[]> chainFor(UUID playerUuid, TeleporterColor color) {
        List<int[]> result = new ArrayList<>();
        for (Link link : slots(color)) {
            if (!link.occupied()) continue;
            if (link.global || link.owner == null
                    || (playerUuid != null && (playerUuid.equals(link.owner) || link.members.contains(playerUuid)))) {
                result.add(link.pos.clone());
            }
        }
        return result;
    }

    /**
     * Same filter as chainFor, but returns the live Link objects, which indexOf can locate again.
     */
    public List<Link> accessibleLinks(UUID playerUuid, TeleporterColor color) {
        List<Link> result = new ArrayList<>();
        for (Link link : slots(color)) {
            if (!link.occupied()) continue;
            if (link.global || link.owner == null
                    || (playerUuid != null && (playerUuid.equals(link.owner) || link.members.contains(playerUuid)))) {
                result.add(link);
            }
        }
        return result;
    }

    /**
     * Concatenates colours in TeleporterColor.values() order, so a position in this list is not a
     * slot index.
     */
    public List<Link> accessibleLinks(UUID playerUuid) {
        List<Link> result = new ArrayList<>();
        for (TeleporterColor color : TeleporterColor.values()) {
            result.addAll(accessibleLinks(playerUuid, color));
        }
        return result;
    }

    public void recordRecentDestination(UUID playerUuid, TeleporterColor color, int x, int y, int z) {
        if (playerUuid == null || color == null) return;
        List<RecentDestination> list = recentDestinations.computeIfAbsent(playerUuid, ignored -> new ArrayList<>());
        // Drops an existing matching entry so the destination moves to the front instead of
        // appearing twice.
        list.removeIf(entry -> entry.color == color && entry.x() == x && entry.y() == y && entry.z() == z);
        list.add(0, new RecentDestination(color, new int[]{x, y, z}));
        // Example: with ten entries and a new destination the list reaches eleven, and the oldest
        // entry at index 10 is removed.
        if (list.size() > MAX_RECENT_DESTINATIONS) {
            list.subList(MAX_RECENT_DESTINATIONS, list.size()).clear();
        }
    }

    public List<RecentDestination> recentDestinations(UUID playerUuid) {
        if (playerUuid == null) return List.of();
        // Returns an unmodifiable copy, so callers cannot change the stored history.
        return List.copyOf(recentDestinations.getOrDefault(playerUuid, List.of()));
    }

    /**
     * Uses the same exact int-to-double match as findSlot, applied to a list such as the one
     * chainFor returns.
     */
    public int indexInChain(List<int[]> chain, double x, double y, double z) {
        for (int i = 0; i < chain.size(); i++) {
            int[] p = chain.get(i);
            if (p[0] == x && p[1] == y && p[2] == z) return i;
        }
        return -1;
    }

    public void invite(UUID owner, UUID target) {
        invites.computeIfAbsent(owner, k -> new HashSet<>()).add(target);
    }

    /**
     * A set left empty by the last removal stays in invites; write emits it as an empty list, and
     * read does not restore it.
     */
    public boolean removeInvite(UUID owner, UUID target) {
        Set<UUID> set = invites.get(owner);
        return set != null && set.remove(target);
    }

    public boolean isInvited(UUID owner, UUID target) {
        Set<UUID> set = invites.get(owner);
        return set != null && set.contains(target);
    }

    /**
     * Returns the stored set itself when present, not a copy; an owner without invites gets an
     * immutable empty set.
     */
    public Set<UUID> invitesOf(UUID owner) {
        return invites.getOrDefault(owner, Collections.emptySet());
    }

    /**
     * Removes member from each link owner holds in every colour; the owner's invites are left
     * untouched.
     */
    public void purgeMember(UUID owner, UUID member) {
        for (List<Link> list : links.values()) {
            for (Link link : list) {
                if (owner.equals(link.owner)) link.members.remove(member);
            }
        }
    }

    /**
     * Slot keys are the colour id, a field letter and a 1-based index, so slot 0 uses keys ending
     * in x1, y1 and z1. Reading a colour stops at the first index whose x key method_10545 does
     * not find.
     */
    public void read(net.minecraft.class_2487 nbt) {
        for (TeleporterColor color : TeleporterColor.values()) {
            List<Link> list = slots(color);
            list.clear();
            for (int i = 0; nbt.method_10545(color.getId() + "x" + (i + 1)); i++) {
                Link link = new Link();
                link.pos[0] = (int) nbt.method_10574(color.getId() + "x" + (i + 1));
                link.pos[1] = (int) nbt.method_10574(color.getId() + "y" + (i + 1));
                link.pos[2] = (int) nbt.method_10574(color.getId() + "z" + (i + 1));
                String ownerKey = color.getId() + "o" + (i + 1);
                if (nbt.method_10545(ownerKey)) {
                    try {
                        // An unparsable owner string leaves the link unowned instead of aborting
                        // the load.
                        link.owner = UUID.fromString(nbt.method_10558(ownerKey));
                    } catch (IllegalArgumentException ignored) {
                    }
                }
                String ownerNameKey = color.getId() + "n" + (i + 1);
                if (nbt.method_10545(ownerNameKey)) link.ownerName = nbt.method_10558(ownerNameKey);
                String nameKey = color.getId() + "l" + (i + 1);
                if (nbt.method_10545(nameKey)) link.name = nbt.method_10558(nameKey);
                String globalKey = color.getId() + "g" + (i + 1);
                // A missing g key means global, so a slot stored without the flag loads as usable
                // by everyone.
                link.global = !nbt.method_10545(globalKey) || nbt.method_10577(globalKey);
                String membersKey = color.getId() + "k" + (i + 1);
                // Members are read only when the k key passes the method_10573 check.
                if (nbt.method_10573(membersKey, net.minecraft.class_2520.field_33259)) {
                    net.minecraft.class_2499 members = nbt.method_10554(membersKey, net.minecraft.class_2520.field_33258);
                    for (int m = 0; m < members.size(); m++) {
                        try {
                            // Each malformed member string is skipped on its own, and the rest
                            // still load.
                            link.members.add(UUID.fromString(members.method_10608(m)));
                        } catch (IllegalArgumentException ignored) {
                        }
                    }
                }
                list.add(link);
            }
        }

        // These are cleared even when the tags below are absent, so old invites and history never
        // survive a read.
        invites.clear();
        recentDestinations.clear();
        if (nbt.method_10573("permissions", net.minecraft.class_2520.field_33260)) {
            net.minecraft.class_2487 perms = nbt.method_10562("permissions");
            for (String key : perms.method_10541()) {
                UUID owner;
                try {
                    owner = UUID.fromString(key);
                } catch (IllegalArgumentException e) {
                    continue;
                }
                net.minecraft.class_2499 list = perms.method_10554(key, net.minecraft.class_2520.field_33258);
                Set<UUID> set = new HashSet<>();
                for (int i = 0; i < list.size(); i++) {
                    try {
                        set.add(UUID.fromString(list.method_10608(i)));
                    } catch (IllegalArgumentException ignored) {
                    }
                }
                // An owner whose strings all failed, or whose list was empty, gets no entry.
                if (!set.isEmpty()) invites.put(owner, set);
            }
        }
        if (nbt.method_10573("recent_destinations", net.minecraft.class_2520.field_33260)) {
            net.minecraft.class_2487 recent = nbt.method_10562("recent_destinations");
            for (String key : recent.method_10541()) {
                // A key that is not a UUID throws before the player's list is created, so that
                // player is skipped entirely.
                try {
                    UUID playerUuid = UUID.fromString(key);
                    net.minecraft.class_2499 list = recent.method_10554(key, net.minecraft.class_2520.field_33260);
                    List<RecentDestination> entries = recentDestinations.computeIfAbsent(playerUuid, ignored -> new ArrayList<>());
                    // Loads at most MAX_RECENT_DESTINATIONS entries per player in stored order,
                    // which write keeps newest first.
                    for (int i = 0; i < Math.min(list.size(), MAX_RECENT_DESTINATIONS); i++) {
                        net.minecraft.class_2487 entry = list.method_10602(i);
                        TeleporterColor color = TeleporterColor.byId(entry.method_10558("color"));
                        // Entries whose colour id byId cannot resolve are dropped.
                        if (color == null) continue;
                        entries.add(new RecentDestination(color, new int[]{
                                entry.method_10550("x"),
                                entry.method_10550("y"),
                                entry.method_10550("z")
                        }));
                    }
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
    }

    /**
     * Writes every slot, empty ones included, under the same 1-based keys, so indexes survive a
     * round trip; the g flag is always written.
     */
    public net.minecraft.class_2487 write(net.minecraft.class_2487 nbt) {
        for (TeleporterColor color : TeleporterColor.values()) {
            List<Link> list = slots(color);
            for (int i = 0; i < list.size(); i++) {
                Link link = list.get(i);
                nbt.method_10549(color.getId() + "x" + (i + 1), link.pos[0]);
                nbt.method_10549(color.getId() + "y" + (i + 1), link.pos[1]);
                nbt.method_10549(color.getId() + "z" + (i + 1), link.pos[2]);
                if (link.owner != null) {
                    nbt.method_10582(color.getId() + "o" + (i + 1), link.owner.toString());
                }
                // Blank owner names and labels are omitted, and read then keeps the empty default.
                if (!link.ownerName.isBlank()) {
                    nbt.method_10582(color.getId() + "n" + (i + 1), link.ownerName);
                }
                if (!link.name.isBlank()) {
                    nbt.method_10582(color.getId() + "l" + (i + 1), link.name);
                }
                nbt.method_10556(color.getId() + "g" + (i + 1), link.global);
                if (!link.members.isEmpty()) {
                    net.minecraft.class_2499 members = new net.minecraft.class_2499();
                    for (UUID m : link.members) {
                        members.add(net.minecraft.class_2519.method_23256(m.toString()));
                    }
                    nbt.method_10566(color.getId() + "k" + (i + 1), members);
                }
            }
        }
        // Invites and recent history go into compounds keyed by UUID strings, which is the form
        // read parses.
        net.minecraft.class_2487 perms = new net.minecraft.class_2487();
        invites.forEach((owner, targets) -> {
            net.minecraft.class_2499 list = new net.minecraft.class_2499();
            for (UUID t : targets) list.add(net.minecraft.class_2519.method_23256(t.toString()));
            perms.method_10566(owner.toString(), list);
        });
        nbt.method_10566("permissions", perms);

        net.minecraft.class_2487 recent = new net.minecraft.class_2487();
        recentDestinations.forEach((playerUuid, list) -> {
            net.minecraft.class_2499 entries = new net.minecraft.class_2499();
            for (RecentDestination entry : list) {
                net.minecraft.class_2487 tag = new net.minecraft.class_2487();
                tag.method_10582("color", entry.color.getId());
                tag.method_10569("x", entry.x());
                tag.method_10569("y", entry.y());
                tag.method_10569("z", entry.z());
                entries.add(tag);
            }
            recent.method_10566(playerUuid.toString(), entries);
        });
        nbt.method_10566("recent_destinations", recent);
        return nbt;
    }
}
