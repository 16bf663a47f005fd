/*
 * Drives the Fabric build end to end by running console lines against a new server for each test,
 * then checks the printed transcript, the saved teleporter data, the client-side copy and the open
 * screen. All tests share the config written once per run, whose cap of 3 per colour shapes the
 * placement test. Most cases place red teleporters at small coordinates and find them again
 * through slot, which answers -1 once no slot holds that position.
 */
package net.welreria.rocamocha.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.welreria.rocamocha.network.WorldVariables;
import net.welreria.rocamocha.procedures.TeleporterRightClickedProcedure;

/** One test per job of JOBS.md, in the Fabric half. */
class FabricJobsTest extends FabricHost {

    @Test
    void startRegistersBlocksItemsPayloadsAndCommands() {
        // Both namespaces are checked, so every check passes for destination_networks and
        // legacy_teleports alike.
        for (String namespace : List.of("destination_networks", "legacy_teleports")) {
            class_2960 id = class_2960.method_60655(namespace, "light_blue_teleporter");
            assertTrue(class_7923.field_41175.method_10223(id) instanceof net.welreria.rocamocha.block.TeleporterBlock);
            assertTrue(class_7923.field_41178.method_10223(id) instanceof net.welreria.rocamocha.item.TeleporterBlockItem);
        }
        // Exactly two payload types are registered each way.
        assertEquals(2, PayloadTypeRegistry.playS2C().codecs().size());
        assertEquals(2, PayloadTypeRegistry.playC2S().codecs().size());
        // A new player with no invites gets the empty-list reply, which shows the command is
        // registered.
        assertTrue(run("join Alice", "/destination_networks list").contains("[Alice] You have not invited anyone"));
    }

    @Test
    void configIsClampedAndWrittenBackWithEveryKey() throws Exception {
        // Reads the file back after loading: "owner" comes back upper-cased, the absent
        // newBlocksGlobalByDefault key was written as true, and invitePermissionLevel -2 was
        // raised to 0.
        JsonObject json = JsonParser.parseString(Files.readString(RUN_DIR.resolve("config/destination_networks.json"))).getAsJsonObject();
        assertEquals("OWNER", json.get("linkingMode").getAsString());
        assertTrue(json.get("newBlocksGlobalByDefault").getAsBoolean());
        assertEquals(3, json.get("maxTeleportersPerColor").getAsInt());
        assertEquals(0, json.get("invitePermissionLevel").getAsInt());
    }

    @Test
    void placingRecordsOwnerAndRefusesPastTheCap() {
        // Four red placements against a cap of 3: the fourth, at 4 64 1, is refused and gets no
        // slot.
        List<String> out = run("join Alice", "place destination_networks:red_teleporter 1 64 1",
                "place destination_networks:red_teleporter 2 64 1", "place destination_networks:red_teleporter 3 64 1",
                "place destination_networks:red_teleporter 4 64 1");
        assertTrue(out.contains("[Alice] You already have 3 teleporters of this color"));
        assertEquals(-1, slot(4, 64, 1));
        int slot = slot(1, 64, 1);
        assertEquals(game.player("Alice").method_5667(), data().getOwner(RED, slot));
        assertEquals("Alice", data().getOwnerName(RED, slot));
        // New blocks start global, matching newBlocksGlobalByDefault.
        assertTrue(data().isGlobal(RED, slot));
        // The client copy holds the block under the same slot index as the server.
        assertEquals(slot, WorldVariables.clientSide.data().findSlot(RED, 1, 64, 1));
        // A freed slot taken by another player's block carries none of the old link's name.
        run("/destination_networks rename red 1 64 1 Base", "break 1 64 1", "join Bob", "place destination_networks:red_teleporter 5 64 1");
        assertEquals(slot, slot(5, 64, 1));
        assertEquals("", data().getName(RED, slot));
    }

    @Test
    void onlyTheOwnerBreaksAndExplosionsClearTheSlot() {
        run("join Alice", "place destination_networks:red_teleporter 1 64 1", "place destination_networks:red_teleporter 2 64 1");
        // Bob is not the owner, so his break is refused and the slot stays.
        assertTrue(run("join Bob", "break 1 64 1").contains("[Bob] Only the owner can break this teleporter"));
        assertTrue(slot(1, 64, 1) >= 0);
        // An explosion clears its slot just as the owner's break does.
        run("as Alice", "break 1 64 1", "explode 2 64 1");
        assertEquals(-1, slot(1, 64, 1));
        assertEquals(-1, slot(2, 64, 1));
    }

    @Test
    void rightClickOpensThePickerAndPrunesMissingRows() {
        run("join Alice", "place destination_networks:red_teleporter 1 64 1", "place destination_networks:red_teleporter 2 64 1",
                "place destination_networks:blue_teleporter 3 64 1");
        // Removes the block at 2 64 1 straight from the world, leaving its slot behind for the
        // picker to notice.
        game.world("overworld").method_8501(new class_2338(2, 64, 1), class_2246.field_10124.method_9564());
        List<String> out = run("use 1 64 1", "screen");
        // Only the blue block at 3 64 1 is listed: the source is left out and the removed red
        // block is gone; the rename row follows because Alice may rename her own source, whose
        // blank name leaves the field empty.
        assertEquals(List.of("* screen: 1 64 1", "*   1. 3 64 1 (blue, Alice)", "*   2. Rename", "*   text field: "), out);
        assertEquals(-1, slot(2, 64, 1));
    }

    @Test
    void choosingADestinationTeleportsAboveIt() {
        run("join Alice", "place destination_networks:red_teleporter 1 64 1", "place destination_networks:red_teleporter 9 70 9", "use 1 64 1");
        // click 1 presses the first destination, the block at 9 70 9.
        List<String> out = run("click 1", "where");
        assertTrue(out.contains("* sound minecraft:item.chorus_fruit.teleport at 1 64 1 in minecraft:overworld"));
        // Alice lands at the block's centre one block up: 9.5, 71.0, 9.5.
        assertTrue(out.contains("* Alice is in minecraft:overworld at 9.5 71.0 9.5"));
        // No screen is open once the selection is made.
        assertNull(class_310.method_1551().field_1755);
        // The chosen destination heads Alice's recent list.
        assertEquals(9, data().recentDestinations(game.player("Alice").method_5667()).get(0).x());
    }

    @Test
    void renamingFromTheScreen() {
        // With no other teleporter and no recent entries, button 1 is Rename, so this types Home
        // and renames 1 64 1.
        run("join Alice", "place destination_networks:red_teleporter 1 64 1", "use 1 64 1", "type Home", "click 1");
        assertEquals("Home", data().getName(RED, slot(1, 64, 1)));
        // The rename reaches the client copy too.
        assertEquals("Home", WorldVariables.clientSide.data().getName(RED, slot(1, 64, 1)));
    }

    @Test
    void sneakClickSendsTheBlockMenu() {
        run("join Alice", "place destination_networks:red_teleporter 1 64 1", "join Bob");
        // Bob, not the owner, sneak-clicks and gets the info lines and a link entry that carries
        // the link command for this block.
        List<String> out = run("sneak 1 64 1");
        assertEquals(List.of("[Bob] Teleporter (1 64 1)", "[Bob] Owner: Alice  Global: yes",
                "[Bob] [Link to my network] </destination_networks link red 1 64 1>"), out);
    }

    @Test
    void heldItemListsOwnTeleporters() {
        // Holding the item lists the player's own teleporters with owner and global flag.
        List<String> out = run("join Alice", "place destination_networks:red_teleporter 1 64 1", "hold destination_networks:red_teleporter");
        assertTrue(out.contains("[Alice] Teleporters: red"));
        assertTrue(out.contains("[Alice] 1 64 1 (Alice, global) "));
    }

    @Test
    void invitesListAndUninviteDropsMemberships() {
        // 1 64 1 is personal, so Bob links it as Alice's invited player.
        run("join Bob", "join Alice", "place destination_networks:red_teleporter 1 64 1", "/destination_networks global off red 1 64 1",
                "/destination_networks invite Bob", "as Bob", "/destination_networks link red 1 64 1", "as Alice");
        assertTrue(run("/destination_networks list").contains("[Alice]  - Bob"));
        assertTrue(data().isMember(RED, slot(1, 64, 1), game.player("Bob").method_5667()));
        // Uninviting drops both the invite and Bob's membership of Alice's block.
        run("/destination_networks uninvite Bob");
        assertFalse(data().isMember(RED, slot(1, 64, 1), game.player("Bob").method_5667()));
        assertFalse(data().isInvited(game.player("Alice").method_5667(), game.player("Bob").method_5667()));
    }

    @Test
    void linkUnlinkAndUnlinkAll() {
        run("join Alice", "place destination_networks:red_teleporter 1 64 1", "join Bob");
        // The block is global, so Bob links it without any invite.
        assertTrue(run("/destination_networks link red 1 64 1").contains("[Bob] Linked 1 64 1 (red)"));
        run("/destination_networks unlink red 1 64 1");
        assertFalse(data().isMember(RED, slot(1, 64, 1), game.player("Bob").method_5667()));
        // unlinkall by the owner empties the member set.
        run("/destination_networks link red 1 64 1", "as Alice", "/destination_networks unlinkall red 1 64 1");
        assertTrue(data().membersOf(RED, slot(1, 64, 1)).isEmpty());
    }

    @Test
    void globalFlagGatesOtherPlayers() {
        run("join Alice", "place destination_networks:red_teleporter 1 64 1", "place destination_networks:red_teleporter 2 64 1");
        // Once personal, Bob's use opens no screen.
        assertTrue(run("/destination_networks global off red 1 64 1").contains("[Alice] Teleporter 1 64 1 is now personal"));
        run("join Bob", "use 1 64 1");
        assertNull(class_310.method_1551().field_1755);
        // Turning global back on lets Bob open the picker.
        run("as Alice", "/destination_networks global on red 1 64 1", "as Bob", "use 1 64 1");
        assertTrue(class_310.method_1551().field_1755 instanceof FabricTeleporterPickerScreen);
    }

    @Test
    void assignToInvitedPlayerOrByOperatorToAUuid() {
        run("join Bob", "join Alice", "place destination_networks:red_teleporter 1 64 1", "/destination_networks invite Bob");
        // Alice invited Bob, so she may hand the block to him.
        run("/destination_networks assign Bob red 1 64 1");
        class_3222 bob = game.player("Bob");
        assertEquals(bob.method_5667(), data().getOwner(RED, slot(1, 64, 1)));
        String alice = game.player("Alice").method_5667().toString();
        // As an operator at level 2, Alice assigns by UUID string back to herself although Bob now
        // owns it.
        run("op Alice 2", "/destination_networks assign " + alice + " red 1 64 1");
        assertEquals(alice, data().getOwner(RED, slot(1, 64, 1)).toString());
    }

    @Test
    void renameByCommand() {
        // Spaces around the name are trimmed; the space inside is kept.
        run("join Alice", "place destination_networks:red_teleporter 1 64 1", "/destination_networks rename red 1 64 1   Main Hall  ");
        assertEquals("Main Hall", data().getName(RED, slot(1, 64, 1)));
    }

    @Test
    void suggestionsNarrowByWhatIsTyped() {
        run("join Alice", "place destination_networks:red_teleporter 10 64 5", "place destination_networks:red_teleporter 10 70 5",
                "place destination_networks:red_teleporter 12 64 8");
        // With nothing typed after link, colour ids are offered.
        assertTrue(run("suggest /destination_networks link ").get(0).contains("light_blue"));
        // Each step offers only values from red blocks matching what was typed: x 10 and 12, then
        // y 64 and 70 for x 10, then z 5 for 10 64.
        assertEquals(List.of("* suggestions: 10 12"), run("suggest /destination_networks link red "));
        assertEquals(List.of("* suggestions: 64 70"), run("suggest /destination_networks link red 10 "));
        assertEquals(List.of("* suggestions: 5"), run("suggest /destination_networks link red 10 64 "));
    }

    @Test
    void clientCopyFollowsJoinDimensionChangeAndEdits() {
        // The client copy holds only the current dimension, so in the nether the overworld block
        // is not found.
        run("join Alice", "place destination_networks:red_teleporter 1 64 1", "travel the_nether");
        assertEquals(-1, WorldVariables.clientSide.data().findSlot(RED, 1, 64, 1));
        run("travel overworld");
        assertTrue(WorldVariables.clientSide.data().findSlot(RED, 1, 64, 1) >= 0);
        run("restart");
        // The client copy loses the block by hand after restart, so finding it again shows Bob's
        // join sent the data back.
        WorldVariables.clientSide.data().clearSlot(RED, 0);
        run("join Bob");
        assertTrue(WorldVariables.clientSide.data().findSlot(RED, 1, 64, 1) >= 0);
    }

    @Test
    void savedDataSurvivesARestart() {
        // Builds every kind of saved state before the restart: a name, an owner, an invite, a
        // recent destination from 2 64 1 and Bob's membership.
        run("join Bob", "join Alice", "place destination_networks:red_teleporter 1 64 1", "place destination_networks:red_teleporter 2 64 1",
                "/destination_networks invite Bob", "/destination_networks rename red 1 64 1 Home", "use 2 64 1", "click 1",
                "as Bob", "/destination_networks link red 1 64 1", "restart");
        int slot = slot(1, 64, 1);
        assertEquals("Home", data().getName(RED, slot));
        assertEquals("Alice", data().getOwnerName(RED, slot));
        assertTrue(data().isMember(RED, slot, game.player("Bob").method_5667()));
        assertTrue(data().isInvited(game.player("Alice").method_5667(), game.player("Bob").method_5667()));
        // From 2 64 1 the only destination was 1 64 1, so click 1 recorded x 1.
        assertEquals(1, data().recentDestinations(game.player("Alice").method_5667()).get(0).x());
    }

    @Test
    void tintsAndTheFunctionalBlocksTab() {
        class_2960 legacy = class_2960.method_60655("legacy_teleports", "red_teleporter");
        // Item and block tints of the legacy red teleporter are RED's tint, 0xB02E26.
        assertEquals(0xB02E26, ColorProviderRegistry.ITEM.get(class_7923.field_41178.method_10223(legacy))
                .method_1704(new class_1799(class_7923.field_41178.method_10223(legacy)), 0));
        assertEquals(0xB02E26, ColorProviderRegistry.BLOCK.get(class_7923.field_41175.method_10223(legacy))
                .method_1697(class_7923.field_41175.method_10223(legacy).method_9564(), null, null, 0));
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).listeners().forEach(l -> l.modifyEntries(entries));
        // Sixteen entries are added, with the white destination_networks teleporter first.
        assertEquals(16, entries.items().size());
        assertEquals("destination_networks:white_teleporter", class_7923.field_41178.method_10221(entries.items().get(0)).toString());
    }

    @Test
    void chainTeleportGoesToTheNextBlock() {
        run("join Alice", "place destination_networks:red_teleporter 1 64 1");
        class_3222 alice = game.player("Alice");
        // Calls the right-click procedure directly; with one red block Alice has nowhere to go.
        TeleporterRightClickedProcedure.execute(alice.method_37908(), 1, 64, 1, alice, RED);
        assertTrue(Transcript().contains("[Alice] You only have one teleporter of this color"));
        run("place destination_networks:red_teleporter 5 64 5", "/destination_networks global off red 5 64 5");
        // From the personal 5 64 5, Alice goes to the only other red block, arriving at x 1.5.
        TeleporterRightClickedProcedure.execute(alice.method_37908(), 5, 64, 5, alice, RED);
        assertEquals(1.5, alice.method_23317());
        run("join Bob");
        // Bob may not use the personal 5 64 5.
        TeleporterRightClickedProcedure.execute(alice.method_37908(), 5, 64, 5, game.player("Bob"), RED);
        assertTrue(Transcript().contains("[Bob] You do not have permission to use this teleporter"));
    }

    /**
     * Drains and returns everything printed since the last take.
     */
    private static List<String> Transcript() {
        return host.Transcript.take();
    }
}
