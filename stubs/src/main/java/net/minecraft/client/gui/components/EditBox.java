// Stand-in for Minecraft 1.21.1's EditBox (Mojang names): text cut to its maximum length.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String text = "";
    private int maxLength = 32;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(message);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        setValue(text);
    }

    /**
     * No filter or responder runs here, unlike the game's EditBox.
     */
    public void setValue(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String getValue() {
        return text;
    }
}
