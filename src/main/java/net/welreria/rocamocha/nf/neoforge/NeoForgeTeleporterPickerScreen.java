/*
 * Builds a destination picker from the tag in a picker payload and turns the player's presses into
 * payloads for the server. The title is the source's name, or its coordinates when that name is
 * blank. init stacks one button per destinations entry and then per recent entry. Each button
 * sends a selection of its own entry and closes the screen. When source_can_rename is true, a
 * 32-character name field and a Rename button fill the row below the lists and send a rename
 * request that leaves the screen open.
 */
package net.welreria.rocamocha.nf.neoforge;

import net.welreria.rocamocha.nf.network.TeleporterPickerPayload;
import net.welreria.rocamocha.nf.network.TeleporterRenamePayload;
import net.welreria.rocamocha.nf.network.TeleporterSelectionPayload;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Destination picker opened from a picker payload. One button per destination and per recent
 * destination; pressing one sends the selection and closes the screen. A source the player may
 * rename also gets a name field and a Rename button.
 */
public class NeoForgeTeleporterPickerScreen extends Screen {
    /**
     * Kept whole so select and rename can copy source_color and source_x/y/z into each outgoing
     * tag.
     */
    private final CompoundTag data;
    /**
     * Set only when the rename row exists, which is also the only path into rename.
     */
    private EditBox nameField;

    public NeoForgeTeleporterPickerScreen(TeleporterPickerPayload payload) {
        // Reads payload.data() because the data field cannot be assigned before super returns.
        super(Component.literal(payload.data().getString("source_name").isBlank()
                ? coordinates(payload.data(), "source_x", "source_y", "source_z")
                : payload.data().getString("source_name")));
        this.data = payload.data();
    }

    /**
     * Gives the three named integers joined by spaces, such as "1 64 1"; a missing key reads as 0
     * here.
     */
    private static String coordinates(CompoundTag tag, String x, String y, String z) {
        return tag.getInt(x) + " " + tag.getInt(y) + " " + tag.getInt(z);
    }

    @Override
    protected void init() {
        // Only compound entries are read; the recent list starts at the y where destinations
        // ended, so three entries in all put the next row at 30 + 3 × 24 = 102.
        int y = addButtons(data.getList("destinations", Tag.TAG_COMPOUND), 30);
        y = addButtons(data.getList("recent", Tag.TAG_COMPOUND), y);
        if (data.getBoolean("source_can_rename")) {
            // Field width 148, a 4-pixel gap and the 48-pixel Rename button together span the same
            // 200 pixels as the list buttons.
            nameField = addRenderableWidget(new EditBox(font, width / 2 - 100, y, 148, 20, Component.literal("Name")));
            // Caps typed names at 32 characters.
            nameField.setMaxLength(32);
            nameField.setValue(data.getString("source_name"));
            addRenderableWidget(Button.builder(Component.literal("Rename"), button -> rename())
                    .bounds(width / 2 + 52, y, 48, 20).build());
        }
    }

    /**
     * Returns the y below the last added button; with an empty list y comes back unchanged.
     */
    private int addButtons(ListTag entries, int y) {
        for (int i = 0; i < entries.size(); i++) {
            CompoundTag entry = entries.getCompound(i);
            String name = entry.getString("name");
            // A blank name falls back to coordinates, and colour and owner always follow in
            // brackets.
            String label = (name.isBlank() ? coordinates(entry, "x", "y", "z") : name)
                    + " (" + entry.getString("color") + ", " + entry.getString("owner") + ")";
            // Each lambda keeps its own entry, so every button selects a different destination.
            addRenderableWidget(Button.builder(Component.literal(label), button -> select(entry))
                    .bounds(width / 2 - 100, y, 200, 20).build());
            y += 24;
        }
        return y;
    }

    /**
     * Maps the entry's color/x/y/z onto target_* keys beside the source_* values from data.
     */
    private void select(CompoundTag target) {
        CompoundTag selection = new CompoundTag();
        selection.putString("source_color", data.getString("source_color"));
        selection.putInt("source_x", data.getInt("source_x"));
        selection.putInt("source_y", data.getInt("source_y"));
        selection.putInt("source_z", data.getInt("source_z"));
        selection.putString("target_color", target.getString("color"));
        selection.putInt("target_x", target.getInt("x"));
        selection.putInt("target_y", target.getInt("y"));
        selection.putInt("target_z", target.getInt("z"));
        PacketDistributor.sendToServer(new TeleporterSelectionPayload(selection));
        // Closes after sending, so a second press cannot send another selection.
        onClose();
    }

    /**
     * The name goes out exactly as typed.
     */
    private void rename() {
        CompoundTag rename = new CompoundTag();
        rename.putString("color", data.getString("source_color"));
        rename.putInt("x", data.getInt("source_x"));
        rename.putInt("y", data.getInt("source_y"));
        rename.putInt("z", data.getInt("source_z"));
        rename.putString("name", nameField.getValue());
        PacketDistributor.sendToServer(new TeleporterRenamePayload(rename));
    }
}
