/*
 * Checks the teleporter data rules directly on new TeleporterData objects, and checks pruning,
 * command refusals, payload handlers and config bounds through the shared console server. Four
 * fixed UUIDs play owner, member, invited player and stranger. The config test rewrites the shared
 * file and restores it in a finally block, so later tests still see a cap of 3.
 */
package net.welreria.rocamocha.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.welreria.rocamocha.network.TeleporterIntegrity;
import net.welreria.rocamocha.network.WorldVariables;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.welreria.rocamocha.TeleporterData;
import net.welreria.rocamocha.network.TeleporterRenamePayload;
import net.welreria.rocamocha.network.TeleporterSelectionPayload;

/** The rules the Fabric half's jobs rest on: access, saved form, refusals and config bounds. */
class FabricRulesTest extends FabricHost {
    /**
     * Fixed UUIDs for the four roles the access rules tell apart.
     */
    private static final UUID OWNER = new UUID(0, 1);
    private static final UUID MEMBER = new UUID(0, 2);
    private static final UUID INVITED = new UUID(0, 3);
    private static final UUID STRANGER = new UUID(0, 4);

    @Test
    void accessRules() {
        TeleporterData data = new TeleporterData();
        // The last argument is the global flag, so slot 0 starts personal.
        data.setSlot(RED, 0, 1, 2, 3, false);
        // setOwner finds the slot by position, here slot 0.
        data.setOwner(RED, 1, 2, 3, OWNER);
        data.addMember(RED, 0, MEMBER);
        data.invite(OWNER, INVITED);
        // Slot 1 is personal and has no owner.
        data.setSlot(RED, 1, 4, 5, 6, false);
        // On a personal slot the owner, a member and a player the owner invited may all use it.
        assertTrue(data.canUseBlock(RED, 0, OWNER) && data.canUseBlock(RED, 0, MEMBER) && data.canUseBlock(RED, 0, INVITED));
        assertFalse(data.canUseBlock(RED, 0, STRANGER));
        // A slot index never set grants use to no one, not even OWNER.
        assertFalse(data.canUseBlock(RED, 7, OWNER));
        // The unowned slot 1 is open to a stranger for use and for breaking.
        assertTrue(data.canUseBlock(RED, 1, STRANGER));
        assertFalse(data.canBreakBlock(RED, 0, MEMBER));
        assertTrue(data.canBreakBlock(RED, 0, OWNER) && data.canBreakBlock(RED, 1, STRANGER));
        // chainFor gives INVITED exactly one red slot.
        assertEquals(1, data.chainFor(INVITED, RED).size());
        data.setGlobal(RED, 0, true);
        assertTrue(data.canUseBlock(RED, 0, STRANGER));
        // Switching global off again drops the block's members.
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
        // Slot 0 is cleared before saving, yet the block at 4 5 6 reads back at index 1.
        data.clearSlot(RED, 0);
        // The written tag goes through a class_2540 write and read before read() sees it.
        class_2487 saved = new class_2540().method_10794(data.write(new class_2487())).method_10798();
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
        // Older keys hold one integer per coordinate, numbered from 1, with no global flag.
        class_2487 nbt = new class_2487();
        nbt.method_10549("redx1", 1);
        nbt.method_10549("redy1", 2);
        nbt.method_10549("redz1", 3);
        nbt.method_10549("redx3", 7);
        TeleporterData data = new TeleporterData();
        data.read(nbt);
        // Reading stops at the missing index 2, so redx3 is ignored and a single slot, slot 0, is
        // loaded.
        assertEquals(1, data.slotCount(RED));
        // With no stored flag the loaded slot counts as global.
        assertTrue(data.isGlobal(RED, 0));
    }

    @Test
    void missingBlocksArePrunedOnlyInLoadedChunks() {
        run("join Alice", "place destination_networks:red_teleporter 2 64 1", "place destination_networks:red_teleporter 900 64 900");
        var world = game.world("overworld");
        world.method_8501(new class_2338(2, 64, 1), class_2246.field_10124.method_9564());
        world.method_8501(new class_2338(900, 64, 900), class_2246.field_10124.method_9564());
        WorldVariables variables = WorldVariables.get(world);
        // At 900 64 900 the call answers false and the slot stays; at 2 64 1 it answers true and
        // the slot goes.
        assertFalse(TeleporterIntegrity.pruneIfMissing(world, variables, RED, 900, 64, 900));
        assertTrue(TeleporterIntegrity.pruneIfMissing(world, variables, RED, 2, 64, 1));
        assertEquals(-1, slot(2, 64, 1));
        assertTrue(slot(900, 64, 900) >= 0);
    }

    @Test
    void commandsRefuseWithTheirMessages() {
        run("join Bob", "join Alice", "place destination_networks:red_teleporter 1 64 1",
                "/destination_networks global off red 1 64 1", "as Bob");
        // One refusal per line in order; the last two run as Alice: assigning to an uninvited Bob,
        // and a 33-character name, one past the 32 limit.
        List<String> out = run("/destination_networks link red 1 64 1", "/destination_networks global on red 1 64 1",
                "/destination_networks unlinkall red 1 64 1", "/destination_networks rename red 1 64 1 X",
                "/destination_networks assign Bob red 1 64 1", "/destination_networks invite Bob",
                "/destination_networks link teal 1 64 1", "/destination_networks link red 9 9 9",
                "/destination_networks assign Nobody red 1 64 1", "as Alice",
                "/destination_networks assign Bob red 1 64 1", "/destination_networks rename red 1 64 1 " + "x".repeat(33));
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
        assertEquals(game.player("Alice").method_5667(), data().getOwner(RED, slot(1, 64, 1)));
    }

    @Test
    void payloadHandlersRecheckAccess() {
        run("join Alice", "place destination_networks:red_teleporter 1 64 1", "place destination_networks:red_teleporter 2 64 1",
                "/destination_networks global off red 2 64 1", "join Bob");
        // Built as Bob's client would send it: 1 64 1 is global, but the target 2 64 1 is
        // personal.
        class_2487 selection = new class_2487();
        selection.method_10582("source_color", "red");
        selection.method_10582("target_color", "red");
        selection.method_10569("source_x", 1);
        selection.method_10569("source_y", 64);
        selection.method_10569("source_z", 1);
        selection.method_10569("target_x", 2);
        selection.method_10569("target_y", 64);
        selection.method_10569("target_z", 1);
        ClientPlayNetworking.send(new TeleporterSelectionPayload(selection));
        class_2487 rename = new class_2487();
        rename.method_10582("color", "red");
        rename.method_10569("x", 2);
        rename.method_10569("y", 64);
        rename.method_10569("z", 1);
        rename.method_10582("name", "Mine");
        ClientPlayNetworking.send(new TeleporterRenamePayload(rename));
        // run() with no lines only drains the transcript, showing both handlers refused Bob.
        assertEquals(List.of("[Bob] You do not have permission to use that teleporter",
                "[Bob] Only the owner or an operator can rename this teleporter"), run());
        // The refused selection left Bob where he was.
        assertEquals(0.0, game.player("Bob").method_23317());
    }

    @Test
    void configBoundsAndInviteGate() throws Exception {
        Path file = RUN_DIR.resolve("config/destination_networks.json");
        String original = Files.readString(file);
        try {
            // Out-of-range values: 5000 is held at 1024 and 9 at 4.
            Files.writeString(file, "{\"maxTeleportersPerColor\": 5000, \"invitePermissionLevel\": 9, \"linkingMode\": \"bogus\"}");
            FabricConfig.load();
            assertEquals(1024, FabricConfig.getMaxTeleportersPerColor());
            assertEquals(4, FabricConfig.getInvitePermissionLevel());
            List<String> out = run("join Alice", "/destination_networks list", "op Alice 4", "/destination_networks list");
            // Needing level 4, the list command is unknown to Alice until op Alice 4.
            assertTrue(out.get(1).startsWith("[Alice] Unknown or incomplete command"));
            assertEquals("[Alice] You have not invited anyone", out.get(3));
        } finally {
            // Restores the run's config so later tests keep the cap of 3.
            Files.writeString(file, original);
            FabricConfig.load();
        }
        assertEquals(3, FabricConfig.getMaxTeleportersPerColor());
    }
}
