/*
 * Keeps per-color lists of teleporter slots, each a Link holding a block position, owner, display
 * names, a global flag and a member set, plus per-owner invite sets and each player's recent
 * destinations. Slots are addressed by color and index, and a slot whose position is (0,0,0)
 * counts as empty and can be reused. Access checks combine the global flag, ownership, slot
 * membership and the owner's invites. read rebuilds all three maps from an NBT compound, and write
 * stores them back under the same flat per-slot keys.
 */
package net.welreria.rocamocha.nf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

public class TeleporterData {
	/**
	 * Per-player cap, applied both when recording a destination and when reading saved ones.
	 */
	public static final int MAX_RECENT_DESTINATIONS = 10;

	/**
	 * One slot; its fields are public and are changed in place by the outer class.
	 */
	public static final class Link {
		public final int[] pos = new int[3];
		public UUID owner;
		public String ownerName = "";
		public String name = "";
		public boolean global;
		public final Set<UUID> members = new HashSet<>();

		/**
		 * A slot is empty exactly when all three coordinates are zero, which is the value
		 * clearSlot writes.
		 */
		public boolean occupied() {
			return pos[0] != 0 || pos[1] != 0 || pos[2] != 0;
		}
	}

	public static final class RecentDestination {
		public final TeleporterColor color;
		public final int[] pos;

		/**
		 * Copies pos so that later changes to the caller's array do not alter the stored entry.
		 */
		private RecentDestination(TeleporterColor color, int[] pos) {
			this.color = color;
			this.pos = pos.clone();
		}

		public int x() {
			return pos[0];
		}

		public int y() {
			return pos[1];
		}

		public int z() {
			return pos[2];
		}
	}

	/**
	 * Slot lists per color; a slot's index in its list is its identity, so outside read entries
	 * are only cleared and reused, never removed.
	 */
	private final Map<TeleporterColor, List<Link>> links = new EnumMap<>(TeleporterColor.class);
	/**
	 * Maps an owner UUID to the players that owner invited; in canUseBlock an invite grants use of
	 * every slot that owner holds.
	 */
	private final Map<UUID, Set<UUID>> invites = new HashMap<>();
	/**
	 * Newest-first list per player, kept at most MAX_RECENT_DESTINATIONS long.
	 */
	private final Map<UUID, List<RecentDestination>> recentDestinations = new HashMap<>();

	/**
	 * Creates the list on first access, so even read-only lookups add an empty entry for the
	 * color.
	 */
	private List<Link> slots(TeleporterColor color) {
		return links.computeIfAbsent(color, key -> new ArrayList<>());
	}

	public int slotCount(TeleporterColor color) {
		return slots(color).size();
	}

	/**
	 * For a valid index this returns the live position array, which callers can change; out of
	 * range it returns a fresh all-zero array, which reads as empty.
	 */
	public int[] getSlot(TeleporterColor color, int index) {
		List<Link> s = slots(color);
		return index >= 0 && index < s.size() ? s.get(index).pos : new int[3];
	}

	public UUID getOwner(TeleporterColor color, int index) {
		List<Link> s = slots(color);
		// An invalid index also returns null, so callers cannot tell it apart from an unowned
		// slot.
		return index >= 0 && index < s.size() ? s.get(index).owner : null;
	}

	public String getName(TeleporterColor color, int index) {
		List<Link> s = slots(color);
		return index >= 0 && index < s.size() ? s.get(index).name : "";
	}

	public String getOwnerName(TeleporterColor color, int index) {
		List<Link> s = slots(color);
		return index >= 0 && index < s.size() ? s.get(index).ownerName : "";
	}

	public boolean isGlobal(TeleporterColor color, int index) {
		List<Link> s = slots(color);
		return index >= 0 && index < s.size() && s.get(index).global;
	}

	public boolean isSlotOccupied(TeleporterColor color, int index) {
		List<Link> s = slots(color);
		return index >= 0 && index < s.size() && s.get(index).occupied();
	}

	/**
	 * Grows the list with empty Links up to index, so setSlot(c, findEmptySlot(c), ...) appends
	 * when no empty slot exists. Coordinates are truncated toward zero; for example, -3.7 becomes
	 * -3.
	 */
	public void setSlot(TeleporterColor color, int index, double x, double y, double z, boolean global) {
		List<Link> s = slots(color);
		while (s.size() <= index) s.add(new Link());
		Link link = s.get(index);
		link.pos[0] = (int) x;
		link.pos[1] = (int) y;
		link.pos[2] = (int) z;
		// Rewriting a slot drops owner, members, name and owner name.
		link.owner = null;
		link.ownerName = "";
		link.name = "";
		link.global = global;
		link.members.clear();
	}

	public void setOwner(TeleporterColor color, double x, double y, double z, UUID owner) {
		setOwner(color, x, y, z, owner, "");
	}

	/**
	 * Locates the slot by position rather than by index, and changes nothing if no slot matches. A
	 * null or blank ownerName keeps the name already stored.
	 */
	public void setOwner(TeleporterColor color, double x, double y, double z, UUID owner, String ownerName) {
		int slot = findSlot(color, x, y, z);
		Constants.LOG.info("SAMDBG data.setOwner color={} at {} {} {} index={} owner={}", color.getId(), x, y, z, slot, owner);
		if (slot >= 0) {
			Link link = slots(color).get(slot);
			link.owner = owner;
			if (ownerName != null && !ownerName.isBlank()) link.ownerName = ownerName;
		}
	}

	public void setName(TeleporterColor color, int index, String name) {
		List<Link> s = slots(color);
		// Null clears the name; otherwise surrounding whitespace is trimmed.
		if (index >= 0 && index < s.size()) s.get(index).name = name == null ? "" : name.trim();
	}

	public void setGlobal(TeleporterColor color, int index, boolean global) {
		List<Link> s = slots(color);
		if (index >= 0 && index < s.size()) {
			Link link = s.get(index);
			link.global = global;
			// Making an owned slot non-global drops its member list, while unowned slots keep
			// their members.
			if (!global && link.owner != null) link.members.clear();
		}
	}

	/**
	 * Resets position, owner, flag and members; name and owner name are left as they were.
	 */
	public void clearSlot(TeleporterColor color, int index) {
		List<Link> s = slots(color);
		if (index >= 0 && index < s.size()) {
			Link link = s.get(index);
			link.pos[0] = 0;
			link.pos[1] = 0;
			link.pos[2] = 0;
			link.owner = null;
			link.global = false;
			link.members.clear();
		}
	}

	/**
	 * Compares int coordinates with doubles, so only whole-number arguments can match: 10.5 never
	 * equals a slot at 10. Returns the first matching index, or -1.
	 */
	public int findSlot(TeleporterColor color, double x, double y, double z) {
		List<Link> s = slots(color);
		for (int i = 0; i < s.size(); i++) {
			int[] pos = s.get(i).pos;
			if (pos[0] == x && pos[1] == y && pos[2] == z) return i;
		}
		return -1;
	}

	/**
	 * Returns the first cleared slot, or the list size when every slot is used; for example, three
	 * occupied slots give 3.
	 */
	public int findEmptySlot(TeleporterColor color) {
		List<Link> s = slots(color);
		for (int i = 0; i < s.size(); i++) {
			if (!s.get(i).occupied()) return i;
		}
		return s.size();
	}

	/**
	 * List.indexOf compares Links by identity here, since Link does not override equals, so a Link
	 * from another color gives -1.
	 */
	public int indexOf(TeleporterColor color, Link link) {
		return slots(color).indexOf(link);
	}

	/**
	 * First other slot of the same color holding the same position as
	 * {@code index}, or {@code -1} if {@code index} is unique or not written.
	 */
	public int findDuplicateSlot(TeleporterColor color, int index) {
		List<Link> s = slots(color);
		if (index < 0 || index >= s.size()) return -1;
		Link link = s.get(index);
		if (!link.occupied()) return -1;
		for (int i = 0; i < s.size(); i++) {
			if (i == index) continue;
			Link other = s.get(i);
			if (other.occupied() && other.pos[0] == link.pos[0] && other.pos[1] == link.pos[1] && other.pos[2] == link.pos[2]) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Counts only occupied slots; owner must be non-null because equals is called on it.
	 */
	public int countOwned(TeleporterColor color, UUID owner) {
		int count = 0;
		for (Link link : slots(color)) {
			if (link.occupied() && owner.equals(link.owner)) count++;
		}
		return count;
	}

	public void addMember(TeleporterColor color, int index, UUID player) {
		List<Link> s = slots(color);
		if (index >= 0 && index < s.size()) s.get(index).members.add(player);
	}

	public boolean removeMember(TeleporterColor color, int index, UUID player) {
		List<Link> s = slots(color);
		return index >= 0 && index < s.size() && s.get(index).members.remove(player);
	}

	public boolean isMember(TeleporterColor color, int index, UUID player) {
		List<Link> s = slots(color);
		return index >= 0 && index < s.size() && s.get(index).members.contains(player);
	}

	public Set<UUID> membersOf(TeleporterColor color, int index) {
		List<Link> s = slots(color);
		// Gives a read-only view of the live set, so it reflects later member changes; an invalid
		// index gives an empty set.
		return index >= 0 && index < s.size() ? Collections.unmodifiableSet(s.get(index).members) : Collections.emptySet();
	}

	public void clearMembers(TeleporterColor color, int index) {
		List<Link> s = slots(color);
		if (index >= 0 && index < s.size()) s.get(index).members.clear();
	}

	/**
	 * An unowned slot, or an invalid index, counts as owned by every player.
	 */
	public boolean isOwner(TeleporterColor color, int index, UUID player) {
		UUID owner = getOwner(color, index);
		return owner == null || owner.equals(player);
	}

	public boolean canUseBlock(TeleporterColor color, int index, UUID player) {
		List<Link> s = slots(color);
		if (index < 0 || index >= s.size()) return false;
		Link link = s.get(index);
		// Use is allowed by the global flag, by the slot having no owner, by being the owner, by
		// slot membership, or by an invite from the owner; an invalid index denies use.
		return link.global || link.owner == null || link.owner.equals(player) || link.members.contains(player) || isInvited(link.owner, player);
	}

	public boolean canBreakBlock(TeleporterColor color, int index, UUID player) {
		List<Link> s = slots(color);
		// Unlike use, an invalid index allows breaking, as does an unowned slot.
		if (index < 0 || index >= s.size()) return true;
		UUID owner = s.get(index).owner;
		return owner == null || owner.equals(player);
	}

	/**
	 * Applies the same filter as accessibleLinks but returns copies of the positions in slot
	 * order. A null player sees only global or unowned slots, and invites are not consulted.
	 */
	public List<int[]> chainFor(UUID player, TeleporterColor color) {
		List<int[]> chain = new ArrayList<>();
		for (Link link : slots(color)) {
			if (link.occupied() && (link.global || link.owner == null || (player != null && (player.equals(link.owner) || link.members.contains(player))))) {
				chain.add(link.pos.clone());
			}
		}
		return chain;
	}

	/**
	 * Returns the live Link objects, so changes made through them alter the stored data.
	 */
	public List<Link> accessibleLinks(UUID player, TeleporterColor color) {
		List<Link> links = new ArrayList<>();
		for (Link link : slots(color)) {
			if (link.occupied() && (link.global || link.owner == null || (player != null && (player.equals(link.owner) || link.members.contains(player))))) {
				links.add(link);
			}
		}
		return links;
	}

	public List<Link> accessibleLinks(UUID player) {
		List<Link> links = new ArrayList<>();
		// Concatenates the lists in TeleporterColor declaration order.
		for (TeleporterColor color : TeleporterColor.values()) links.addAll(accessibleLinks(player, color));
		return links;
	}

	/**
	 * Removes any earlier entry with the same color and position, puts the new one first, then
	 * trims. With ten entries and a new distinct one, the list reaches eleven and the oldest, at
	 * index 10, is dropped.
	 */
	public void recordRecentDestination(UUID player, TeleporterColor color, int x, int y, int z) {
		if (player == null || color == null) return;
		List<RecentDestination> recent = recentDestinations.computeIfAbsent(player, key -> new ArrayList<>());
		recent.removeIf(entry -> entry.color == color && entry.x() == x && entry.y() == y && entry.z() == z);
		recent.add(0, new RecentDestination(color, new int[]{x, y, z}));
		if (recent.size() > MAX_RECENT_DESTINATIONS) recent.subList(MAX_RECENT_DESTINATIONS, recent.size()).clear();
	}

	public List<RecentDestination> recentDestinations(UUID player) {
		if (player == null) return List.of();
		// Returns an immutable copy, so callers cannot alter the stored history.
		return List.copyOf(recentDestinations.getOrDefault(player, List.of()));
	}

	/**
	 * Uses the same exact-match rule as findSlot, applied to a list from chainFor.
	 */
	public int indexInChain(List<int[]> chain, double x, double y, double z) {
		for (int i = 0; i < chain.size(); i++) {
			int[] pos = chain.get(i);
			if (pos[0] == x && pos[1] == y && pos[2] == z) return i;
		}
		return -1;
	}

	public void invite(UUID owner, UUID target) {
		invites.computeIfAbsent(owner, key -> new HashSet<>()).add(target);
	}

	public boolean removeInvite(UUID owner, UUID target) {
		Set<UUID> allowed = invites.get(owner);
		// False when the owner has no invite set or the target was not in it.
		return allowed != null && allowed.remove(target);
	}

	public boolean isInvited(UUID owner, UUID target) {
		Set<UUID> allowed = invites.get(owner);
		return allowed != null && allowed.contains(target);
	}

	public Set<UUID> invitesOf(UUID owner) {
		// Returns the stored set itself when present, otherwise an immutable empty set.
		return invites.getOrDefault(owner, Collections.emptySet());
	}

	/**
	 * Removes target from the members of every slot owned by owner across all colors; invites are
	 * left untouched.
	 */
	public void purgeMember(UUID owner, UUID target) {
		for (List<Link> s : links.values()) {
			for (Link link : s) {
				if (owner.equals(link.owner)) link.members.remove(target);
			}
		}
	}

	/**
	 * Replaces all slot lists, invites and history with what the tag holds. Slot keys are the
	 * color id, a field letter and a 1-based index, and reading stops at the first missing x key:
	 * with x1 and x2 present but x3 absent, a color gets two slots even if later keys exist.
	 */
	public void read(CompoundTag nbt) {
		for (TeleporterColor color : TeleporterColor.values()) {
			List<Link> s = slots(color);
			s.clear();
			for (int i = 0; nbt.contains(color.getId() + "x" + (i + 1)); i++) {
				Link link = new Link();
				link.pos[0] = (int) nbt.getDouble(color.getId() + "x" + (i + 1));
				link.pos[1] = (int) nbt.getDouble(color.getId() + "y" + (i + 1));
				link.pos[2] = (int) nbt.getDouble(color.getId() + "z" + (i + 1));
				String ownerKey = color.getId() + "o" + (i + 1);
				if (nbt.contains(ownerKey)) {
					try {
						// An unparseable owner string leaves the slot unowned instead of failing
						// the load.
						link.owner = UUID.fromString(nbt.getString(ownerKey));
					} catch (IllegalArgumentException ignored) {
					}
				}
				String ownerNameKey = color.getId() + "n" + (i + 1);
				if (nbt.contains(ownerNameKey)) link.ownerName = nbt.getString(ownerNameKey);
				String nameKey = color.getId() + "l" + (i + 1);
				if (nbt.contains(nameKey)) link.name = nbt.getString(nameKey);
				String globalKey = color.getId() + "g" + (i + 1);
				// A missing global key reads as true.
				link.global = !nbt.contains(globalKey) || nbt.getBoolean(globalKey);
				String membersKey = color.getId() + "k" + (i + 1);
				if (nbt.contains(membersKey, Tag.TAG_LIST)) {
					ListTag members = nbt.getList(membersKey, Tag.TAG_STRING);
					for (int m = 0; m < members.size(); m++) {
						try {
							link.members.add(UUID.fromString(members.getString(m)));
						} catch (IllegalArgumentException ignored) {
						}
					}
				}
				s.add(link);
			}
		}
		invites.clear();
		recentDestinations.clear();
		if (nbt.contains("permissions", Tag.TAG_COMPOUND)) {
			CompoundTag permissions = nbt.getCompound("permissions");
			for (String key : permissions.getAllKeys()) {
				UUID owner;
				try {
					owner = UUID.fromString(key);
				} catch (IllegalArgumentException ignored) {
					continue;
				}
				ListTag list = permissions.getList(key, Tag.TAG_STRING);
				Set<UUID> allowed = new HashSet<>();
				for (int i = 0; i < list.size(); i++) {
					try {
						allowed.add(UUID.fromString(list.getString(i)));
					} catch (IllegalArgumentException ignored) {
					}
				}
				// Owners whose lists contain no valid UUID get no invite entry.
				if (!allowed.isEmpty()) invites.put(owner, allowed);
			}
		}
		if (nbt.contains("recent_destinations", Tag.TAG_COMPOUND)) {
			CompoundTag recentTag = nbt.getCompound("recent_destinations");
			for (String playerKey : recentTag.getAllKeys()) {
				try {
					UUID player = UUID.fromString(playerKey);
					ListTag entries = recentTag.getList(playerKey, Tag.TAG_COMPOUND);
					List<RecentDestination> recent = recentDestinations.computeIfAbsent(player, key -> new ArrayList<>());
					// Only the first ten saved entries are read. Entries with an unknown color id
					// are skipped, and an invalid player key skips that whole player.
					for (int i = 0; i < Math.min(entries.size(), MAX_RECENT_DESTINATIONS); i++) {
						CompoundTag entry = entries.getCompound(i);
						TeleporterColor color = TeleporterColor.byId(entry.getString("color"));
						if (color != null) {
							recent.add(new RecentDestination(color, new int[]{entry.getInt("x"), entry.getInt("y"), entry.getInt("z")}));
						}
					}
				} catch (IllegalArgumentException ignored) {
				}
			}
		}
	}

	/**
	 * Writes into the given compound and returns it, using the key layout that read expects.
	 */
	public CompoundTag write(CompoundTag nbt) {
		for (TeleporterColor color : TeleporterColor.values()) {
			List<Link> s = slots(color);
			for (int i = 0; i < s.size(); i++) {
				Link link = s.get(i);
				// Positions are stored as doubles though held as ints; read casts them back.
				nbt.putDouble(color.getId() + "x" + (i + 1), link.pos[0]);
				nbt.putDouble(color.getId() + "y" + (i + 1), link.pos[1]);
				nbt.putDouble(color.getId() + "z" + (i + 1), link.pos[2]);
				if (link.owner != null) nbt.putString(color.getId() + "o" + (i + 1), link.owner.toString());
				if (!link.ownerName.isBlank()) nbt.putString(color.getId() + "n" + (i + 1), link.ownerName);
				if (!link.name.isBlank()) nbt.putString(color.getId() + "l" + (i + 1), link.name);
				// The global flag is always written, so read's default of true applies only to
				// tags that lack the key.
				nbt.putBoolean(color.getId() + "g" + (i + 1), link.global);
				// Empty member sets write no key, and read then leaves the members empty.
				if (!link.members.isEmpty()) {
					ListTag members = new ListTag();
					for (UUID uuid : link.members) members.add(StringTag.valueOf(uuid.toString()));
					nbt.put(color.getId() + "k" + (i + 1), members);
				}
			}
		}
		CompoundTag permissions = new CompoundTag();
		invites.forEach((owner, allowed) -> {
			ListTag list = new ListTag();
			for (UUID uuid : allowed) list.add(StringTag.valueOf(uuid.toString()));
			permissions.put(owner.toString(), list);
		});
		nbt.put("permissions", permissions);
		CompoundTag recentTag = new CompoundTag();
		recentDestinations.forEach((player, entries) -> {
			ListTag list = new ListTag();
			for (RecentDestination entry : entries) {
				CompoundTag tag = new CompoundTag();
				tag.putString("color", entry.color.getId());
				tag.putInt("x", entry.x());
				tag.putInt("y", entry.y());
				tag.putInt("z", entry.z());
				list.add(tag);
			}
			recentTag.put(player.toString(), list);
		});
		nbt.put("recent_destinations", recentTag);
		return nbt;
	}
}
