/*
 * Builds a destination picker from the tag carried by a picker payload and turns the player's
 * presses into payloads sent to the server. The constructor titles the screen with the source's
 * name, or with its coordinates when the name is blank. method_25426 stacks one 200-pixel button
 * per entry of the destinations list and then of the recent list. Each button keeps its own entry,
 * so a press sends a selection made from the source fields of data plus that entry, then closes
 * the screen. When source_can_rename is set, a name field and a Rename button share the next free
 * row and send a rename payload without closing.
 */
package net.welreria.rocamocha.fabric;

import net.welreria.rocamocha.network.TeleporterPickerPayload;
import net.welreria.rocamocha.network.TeleporterRenamePayload;
import net.welreria.rocamocha.network.TeleporterSelectionPayload;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Destination picker opened from a picker payload. One button per destination and per recent
 * destination; pressing one sends the selection and closes the screen. A source the player may
 * rename also gets a name field and a Rename button.
 */
public class FabricTeleporterPickerScreen extends class_437 {
    /**
     * The whole payload tag, kept so select and rename can copy the source's colour and
     * coordinates into every payload they build.
     */
    private final class_2487 data;
    /**
     * Stays null unless the rename row was added; rename runs only from that row's button, so it
     * never reads this field while it is null.
     */
    private class_342 nameField;

    public FabricTeleporterPickerScreen(TeleporterPickerPayload payload) {
        // The super call must come first, so the title reads payload.data() directly rather than
        // the data field, which is not yet set.
        super(class_2561.method_43470(payload.data().method_10558("source_name").isBlank()
                ? coordinates(payload.data(), "source_x", "source_y", "source_z")
                : payload.data().method_10558("source_name")));
        this.data = payload.data();
    }

    /**
     * Joins the three integer fields named by x, y and z with single spaces, giving for example "1
     * 64 1"; callers pass the source_* keys for the title and x/y/z for list entries.
     */
    private static String coordinates(class_2487 tag, String x, String y, String z) {
        return tag.method_10550(x) + " " + tag.method_10550(y) + " " + tag.method_10550(z);
    }

    @Override
    protected void method_25426() {
        // Destinations start at y 30 and the recent list carries on from where they stop: two
        // destinations and one recent entry sit at 30, 54 and 78, and the next row is 102.
        int y = addButtons(data.method_10554("destinations", 10), 30);
        y = addButtons(data.method_10554("recent", 10), y);
        // The rename row takes the y left after both lists, so it never overlaps a list button;
        // the 148-pixel field, a 4-pixel gap and the 48-pixel button span the same width/2-100 to
        // width/2+100 as the list buttons.
        if (data.method_10577("source_can_rename")) {
            nameField = method_37063(new class_342(field_22793, field_22789 / 2 - 100, y, 148, 20, class_2561.method_43470("Name")));
            nameField.method_1880(32);
            nameField.method_1852(data.method_10558("source_name"));
            method_37063(class_4185.method_46430(class_2561.method_43470("Rename"), button -> rename())
                    .method_46434(field_22789 / 2 + 52, y, 48, 20).method_46431());
        }
    }

    /**
     * Adds one button per entry from y downward and returns the y just below the last one, 24
     * pixels per entry; an empty list adds nothing and returns y unchanged.
     */
    private int addButtons(class_2499 entries, int y) {
        for (int i = 0; i < entries.size(); i++) {
            class_2487 entry = entries.method_10602(i);
            String name = entry.method_10558("name");
            // The label is the name, or the coordinates when the name is blank, followed by colour
            // and owner, for example "3 64 1 (blue, Alice)".
            String label = (name.isBlank() ? coordinates(entry, "x", "y", "z") : name)
                    + " (" + entry.method_10558("color") + ", " + entry.method_10558("owner") + ")";
            // The lambda keeps this iteration's entry, so each button selects its own destination.
            method_37063(class_4185.method_46430(class_2561.method_43470(label), button -> select(entry))
                    .method_46434(field_22789 / 2 - 100, y, 200, 20).method_46431());
            y += 24;
        }
        return y;
    }

    /**
     * Copies the source's colour and position from data under source_* keys and the chosen entry's
     * colour and position under target_* keys.
     */
    private void select(class_2487 target) {
        class_2487 selection = new class_2487();
        selection.method_10582("source_color", data.method_10558("source_color"));
        selection.method_10569("source_x", data.method_10550("source_x"));
        selection.method_10569("source_y", data.method_10550("source_y"));
        selection.method_10569("source_z", data.method_10550("source_z"));
        selection.method_10582("target_color", target.method_10558("color"));
        selection.method_10569("target_x", target.method_10550("x"));
        selection.method_10569("target_y", target.method_10550("y"));
        selection.method_10569("target_z", target.method_10550("z"));
        ClientPlayNetworking.send(new TeleporterSelectionPayload(selection));
        // Closing right after sending means one press sends only one selection.
        method_25419();
    }

    /**
     * Sends the source's colour and position with the field's current text, untouched; unlike
     * select, this leaves the screen open.
     */
    private void rename() {
        class_2487 rename = new class_2487();
        rename.method_10582("color", data.method_10558("source_color"));
        rename.method_10569("x", data.method_10550("source_x"));
        rename.method_10569("y", data.method_10550("source_y"));
        rename.method_10569("z", data.method_10550("source_z"));
        rename.method_10582("name", nameField.method_1882());
        ClientPlayNetworking.send(new TeleporterRenamePayload(rename));
    }
}
