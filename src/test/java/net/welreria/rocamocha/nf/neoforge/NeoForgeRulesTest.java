/*
 * Checks the rules beneath the jobs, in two ways. Some tests build TeleporterData objects directly
 * to test access, the saved form and reading of older saved keys. Others go through the console
 * host to test pruning, command refusals, payload handlers and how config values are bounded. The
 * config test rewrites the shared config file and restores it in finally, because other tests
 * expect the cap of 3.
 */
package net.welreria.rocamocha.nf.neoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.welreria.rocamocha.nf.network.TeleporterIntegrity;
import net.welreria.rocamocha.nf.network.WorldVariables;
import net.neoforged.neoforge.network.PacketDistributor;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.welreria.rocamocha.nf.TeleporterData;
import net.welreria.rocamocha.nf.network.TeleporterRenamePayload;
import net.welreria.rocamocha.nf.network.TeleporterSelectionPayload;

/** The rules the NeoForge half's jobs rest on: access, saved form, refusals and config bounds. */
class NeoForgeRulesTest extends NeoForgeHost {
    /**
     * Fixed ids keep the four roles distinct and make results repeatable.
     */
    private static final UUID OWNER = new UUID(0, 1);
    private static final UUID MEMBER = new UUID(0, 2);
    private static final UUID INVITED = new UUID(0, 3);
    private static final UUID STRANGER = new UUID(0, 4);

    @Test
    void accessRules() {
        TeleporterData data = new TeleporterData();
        // Slot 0 is created personal, with false as the global flag, and its owner is then set by
        // position.
        data.setSlot(RED, 0, 1, 2, 3, false);
        data.setOwner(RED, 1, 2, 3, OWNER);
        data.addMember(RED, 0, MEMBER);
        // The owner's invite by itself gives INVITED use of slot 0.
        data.invite(OWNER, INVITED);
        data.setSlot(RED, 1, 4, 5, 6, false);
        assertTrue(data.canUseBlock(RED, 0, OWNER) && data.canUseBlock(RED, 0, MEMBER) && data.canUseBlock(RED, 0, INVITED));
        assertFalse(data.canUseBlock(RED, 0, STRANGER));
        // Slot 7 was never set, so even the owner is refused.
        assertFalse(data.canUseBlock(RED, 7, OWNER));
        // Slot 1 has no owner, so a stranger may use and break it even though it is not global.
        assertTrue(data.canUseBlock(RED, 1, STRANGER));
        assertFalse(data.canBreakBlock(RED, 0, MEMBER));
        assertTrue(data.canBreakBlock(RED, 0, OWNER) && data.canBreakBlock(RED, 1, STRANGER));
        // Only one of the two red slots is in the invited player's chain.
        assertEquals(1, data.chainFor(INVITED, RED).size());
        data.setGlobal(RED, 0, true);
        assertTrue(data.canUseBlock(RED, 0, STRANGER));
        // Turning global off again removes existing members.
        data.setGlobal(RED, 0, false);
        assertFalse(data.isMember(RED, 0, MEMBER));
    }

    @Test
    void savedFormRoundTripsKeepingClearedSlots() {
        TeleporterData data = new TeleporterData();
        data.setSlot(RED, 0, 1, 2, 3, false);
        data.setSlot(RED, 1, 4, 5, 6, true);
        data.setOwner(RED, 4, 5, 6, OWNER, "Owner");
        data.setName(RED, 1, "Gate");
        data.addMember(RED, 1, MEMBER);
        data.invite(OWNER, INVITED);
        data.recordRecentDestination(MEMBER, RED, 4, 5, 6);
        // Slot 0 is cleared before saving, yet the block at 4 5 6 must read back at index 1, so
        // cleared slots keep their place.
        data.clearSlot(RED, 0);
        // The tag goes through a byte buffer, so the check covers serialised NBT and not only the
        // in-memory tag.
        CompoundTag saved = new FriendlyByteBuf().writeNbt(data.write(new CompoundTag())).readNbt();
        TeleporterData read = new TeleporterData();
        read.read(saved);
        assertEquals(1, read.findSlot(RED, 4, 5, 6));
        assertEquals(OWNER, read.getOwner(RED, 1));
        assertEquals("Owner", read.getOwnerName(RED, 1));
        assertEquals("Gate", read.getName(RED, 1));
        assertTrue(read.isGlobal(RED, 1) && read.isMember(RED, 1, MEMBER) && read.isInvited(OWNER, INVITED));
        assertEquals(4, read.recentDestinations(MEMBER).get(0).x());
    }

    @Test
    void olderSavedFormReadsGlobalAndStopsAtAGap() {
        // Older saved keys are flat, such as redx1. Index 2 is missing, so reading stops there and
        // redx3 is never read, which leaves one slot.
        CompoundTag nbt = new CompoundTag();
        nbt.putDouble("redx1", 1);
        nbt.putDouble("redy1", 2);
        nbt.putDouble("redz1", 3);
        nbt.putDouble("redx3", 7);
        TeleporterData data = new TeleporterData();
        data.read(nbt);
        assertEquals(1, data.slotCount(RED));
        // Older data has no global flag, so the slot reads as global.
        assertTrue(data.isGlobal(RED, 0));
    }

    @Test
    void missingBlocksArePrunedOnlyInLoadedChunks() {
        run("join Alice", "place destination_networks:red_teleporter 2 64 1", "place destination_networks:red_teleporter 900 64 900");
        var world = game.level("overworld");
        world.setBlock(new BlockPos(2, 64, 1), Blocks.AIR.defaultBlockState(), 3);
        world.setBlock(new BlockPos(900, 64, 900), Blocks.AIR.defaultBlockState(), 3);
        WorldVariables variables = WorldVariables.get(world);
        // The block at 900 64 900 lies in an unloaded chunk, so it is left alone and the call
        // answers false even though the block is gone.
        assertFalse(TeleporterIntegrity.pruneIfMissing(world, variables, RED, 900, 64, 900));
        assertTrue(TeleporterIntegrity.pruneIfMissing(world, variables, RED, 2, 64, 1));
        assertEquals(-1, slot(2, 64, 1));
        assertTrue(slot(900, 64, 900) >= 0);
    }

    @Test
    void commandsRefuseWithTheirMessages() {
        // The block is made personal before Bob acts, so his link needs an invite.
        run("join Bob", "join Alice", "place destination_networks:red_teleporter 1 64 1",
                "/destination_networks global off red 1 64 1", "as Bob");
        // Each command is expected to print one refusal line, in the same order.
        List<String> out = run("/destination_networks link red 1 64 1", "/destination_networks global on red 1 64 1",
                "/destination_networks unlinkall red 1 64 1", "/destination_networks rename red 1 64 1 X",
                "/destination_networks assign Bob red 1 64 1", "/destination_networks invite Bob",
                "/destination_networks link teal 1 64 1", "/destination_networks link red 9 9 9",
                "/destination_networks assign Nobody red 1 64 1", "as Alice",
                "/destination_networks assign Bob red 1 64 1", "/destination_networks rename red 1 64 1 " + "x".repeat(33));
        // From the end: the 33-character name is over the limit of 32, and Alice may not assign to
        // Bob because she never invited him.
        assertEquals(List.of("[Bob] You do not have permission to link that teleporter",
                "[Bob] Only the owner (or an operator) can change this",
                "[Bob] Only the owner (or an operator) can unlink everyone",
                "[Bob] Only the owner (or an operator) can rename this",
                "[Bob] Only the owner or an operator can assign this teleporter",
                "[Bob] You cannot invite yourself",
                "[Bob] Unknown color",
                "[Bob] No red teleporter at 9 9 9",
                "[Bob] Unknown player: Nobody",
                "[Alice] You can only assign this block to a player you have invited",
                "[Alice] Teleporter names must be 32 characters or fewer"), out);
        // None of the refused commands changed the owner.
        assertEquals(game.player("Alice").getUUID(), data().getOwner(RED, slot(1, 64, 1)));
    }

    @Test
    void payloadHandlersRecheckAccess() {
        // Block 2 is personal, and the payloads sent below count as Bob's, as the expected lines
        // show.
        run("join Alice", "place destination_networks:red_teleporter 1 64 1", "place destination_networks:red_teleporter 2 64 1",
                "/destination_networks global off red 2 64 1", "join Bob");
        CompoundTag selection = new CompoundTag();
        selection.putString("source_color", "red");
        selection.putString("target_color", "red");
        selection.putInt("source_x", 1);
        selection.putInt("source_y", 64);
        selection.putInt("source_z", 1);
        selection.putInt("target_x", 2);
        selection.putInt("target_y", 64);
        selection.putInt("target_z", 1);
        PacketDistributor.sendToServer(new TeleporterSelectionPayload(selection));
        CompoundTag rename = new CompoundTag();
        rename.putString("color", "red");
        rename.putInt("x", 2);
        rename.putInt("y", 64);
        rename.putInt("z", 1);
        rename.putString("name", "Mine");
        PacketDistributor.sendToServer(new TeleporterRenamePayload(rename));
        // Calling run with no lines only collects the output the two payload handlers printed.
        assertEquals(List.of("[Bob] You do not have permission to use that teleporter",
                "[Bob] Only the owner or an operator can rename this teleporter"), run());
        // Bob's x is still 0.0, so the refused selection moved nothing.
        assertEquals(0.0, game.player("Bob").getX());
    }

    @Test
    void configRangesAndInviteGate() throws Exception {
        Path file = RUN_DIR.resolve("config/destination_networks-common.toml");
        String original = Files.readString(file);
        try {
            // 5000 is outside the 1 to 1024 range, so the loaded value becomes 10. Level 4 is
            // accepted and raises the bar for the command.
            Files.writeString(file, "[teleporters]\nmaxTeleportersPerColor = 5000\ninvitePermissionLevel = 4\nlinkingMode = \"bogus\"\n");
            NeoForgeConfig.SPEC.load(file);
            assertEquals(10, NeoForgeConfig.MAX_TELEPORTERS_PER_COLOR.get());
            assertEquals(4, NeoForgeConfig.INVITE_PERMISSION_LEVEL.get());
            List<String> out = run("join Alice", "/destination_networks list", "op Alice 4", "/destination_networks list");
            // Before op 4, Alice cannot see the command, so list is reported as unknown.
            assertTrue(out.get(1).startsWith("[Alice] Unknown or incomplete command"));
            assertEquals("[Alice] You have not invited anyone", out.get(3));
        } finally {
            Files.writeString(file, original);
            NeoForgeConfig.SPEC.load(file);
        }
        assertEquals(3, NeoForgeConfig.MAX_TELEPORTERS_PER_COLOR.get());
    }
}
