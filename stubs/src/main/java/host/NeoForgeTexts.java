// Part of the stand-in host (stubs/): renders a text component as the console shows it, each
// clickable part followed by its command in angle brackets.
package host;

import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;

public final class NeoForgeTexts {
    private NeoForgeTexts() {
    }

    public static String render(Component text) {
        StringBuilder out = new StringBuilder(text.content());
        ClickEvent click = text.getStyle().getClickEvent();
        if (click != null) out.append(" <").append(click.getValue()).append('>');
        for (Component sibling : text.getSiblings()) out.append(render(sibling));
        return out.toString();
    }
}
