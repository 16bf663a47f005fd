/*
 * Builds the destination menu for a player who used a teleporter and sends it to that player. It
 * resolves the source slot, then lists every accessible link across all colors, followed by the
 * player's recent destinations. Along the way it drops records whose blocks are confirmed gone, as
 * well as duplicate records. A single flag gathers all of these removals, so the data is saved and
 * broadcast at most once, before the menu payload goes out.
 */
package net.welreria.rocamocha.nf.network;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.welreria.rocamocha.nf.TeleporterColor;
import net.welreria.rocamocha.nf.TeleporterData;
import net.welreria.rocamocha.nf.platform.Services;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class TeleporterPickerService {
    private TeleporterPickerService() {
    }

    public static void open(ServerPlayer player, TeleporterColor sourceColor, int sourceX, int sourceY, int sourceZ) {
        ServerLevel level = (ServerLevel) player.level();
        WorldVariables variables = WorldVariables.get(level);
        int source = variables.data().findSlot(sourceColor, sourceX, sourceY, sourceZ);
        // A source that is unrecorded or not usable by this player ends the call without sending
        // anything and without a message.
        if (source < 0 || !variables.data().canUseBlock(sourceColor, source, player.getUUID())) return;
        boolean pruned = false;
        // A duplicate slot reported for the source is cleared, and this counts as pruning, so it
        // gets synced later.
        int sourceDuplicate = variables.data().findDuplicateSlot(sourceColor, source);
        if (sourceDuplicate >= 0) {
            variables.data().clearSlot(sourceColor, sourceDuplicate);
            pruned = true;
        }

        CompoundTag data = new CompoundTag();
        data.putString("source_color", sourceColor.getId());
        data.putInt("source_x", sourceX);
        data.putInt("source_y", sourceY);
        data.putInt("source_z", sourceZ);
        data.putString("source_name", variables.data().getName(sourceColor, source));
        data.putString("source_owner", variables.data().getOwner(sourceColor, source) == null ? "" : variables.data().getOwner(sourceColor, source).toString());
        // Rename rights here match the rename handler's check: the owner of the slot, or
        // permission level 2.
        data.putBoolean("source_can_rename", variables.data().isOwner(sourceColor, source, player.getUUID()) || player.hasPermissions(2));

        ListTag destinations = new ListTag();
        for (TeleporterColor color : TeleporterColor.values()) {
            // Positions are de-duplicated per color. The same coordinates under two colors both
            // appear, while a repeat within one color is removed.
            Set<String> seenPositions = new HashSet<>();
            for (TeleporterData.Link link : variables.data().accessibleLinks(player.getUUID(), color)) {
                int linkX = link.pos[0];
                int linkY = link.pos[1];
                int linkZ = link.pos[2];
                // The source teleporter itself is never offered as a destination.
                if (color == sourceColor && linkX == sourceX && linkY == sourceY && linkZ == sourceZ) {
                    continue;
                }
                // A link whose block is confirmed gone is cleared and left out of the list. Links
                // in unloaded chunks stay listed.
                if (TeleporterIntegrity.pruneIfMissing(level, variables, color, linkX, linkY, linkZ)) {
                    pruned = true;
                    continue;
                }
                // The key looks like "10,64,-3". When add returns false, this position already
                // appeared for this color, so this later link is treated as the duplicate.
                if (!seenPositions.add(linkX + "," + linkY + "," + linkZ)) {
                    // A negative index clears nothing, but the entry is still skipped.
                    int duplicate = variables.data().indexOf(color, link);
                    if (duplicate >= 0) {
                        variables.data().clearSlot(color, duplicate);
                        pruned = true;
                    }
                    continue;
                }
                CompoundTag entry = new CompoundTag();
                entry.putString("color", color.getId());
                entry.putInt("x", linkX);
                entry.putInt("y", linkY);
                entry.putInt("z", linkZ);
                entry.putString("name", link.name);
                entry.putString("owner", ownerName(player.getServer(), link.owner, link.ownerName));
                destinations.add(entry);
            }
        }
        data.put("destinations", destinations);

        ListTag recent = new ListTag();
        for (TeleporterData.RecentDestination entry : variables.data().recentDestinations(player.getUUID())) {
            if (TeleporterIntegrity.pruneIfMissing(level, variables, entry.color, entry.x(), entry.y(), entry.z())) {
                pruned = true;
                continue;
            }
            // Re-resolving the slot drops entries whose record is gone or which the player can no
            // longer use. It also takes the current name and owner from the slot rather than from
            // the stored entry.
            int index = variables.data().findSlot(entry.color, entry.x(), entry.y(), entry.z());
            if (index < 0 || !variables.data().canUseBlock(entry.color, index, player.getUUID())) continue;
            CompoundTag value = new CompoundTag();
            value.putString("color", entry.color.getId());
            value.putInt("x", entry.x());
            value.putInt("y", entry.y());
            value.putInt("z", entry.z());
            value.putString("name", variables.data().getName(entry.color, index));
            value.putString("owner", ownerName(player.getServer(), variables.data().getOwner(entry.color, index), variables.data().getOwnerName(entry.color, index)));
            recent.add(value);
        }
        data.put("recent", recent);

        // This one sync saves and broadcasts every removal made above.
        if (pruned) {
            variables.syncData(level);
        }
        Services.get().sendPickerToPlayer(player, new TeleporterPickerPayload(data));
    }

    /**
     * Prefers the owner's current profile name if they are online, then the stored name if it is
     * not blank, then the raw UUID string. A null owner gives "Unknown owner".
     */
    private static String ownerName(MinecraftServer server, UUID owner, String fallback) {
        if (owner == null) {
            return "Unknown owner";
        }
        // A null server skips the online lookup and falls through to the stored name.
        ServerPlayer online = server == null ? null : server.getPlayerList().getPlayer(owner);
        if (online != null) {
            return online.getGameProfile().getName();
        }
        if (fallback != null && !fallback.isBlank()) {
            return fallback;
        }
        return owner.toString();
    }
}
