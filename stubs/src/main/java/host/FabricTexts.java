// Part of the stand-in host (stubs/): renders a text component as the console shows it, each
// clickable part followed by its command in angle brackets.
package host;

import net.minecraft.class_2558;
import net.minecraft.class_2561;

public final class FabricTexts {
    private FabricTexts() {
    }

    public static String render(class_2561 text) {
        StringBuilder out = new StringBuilder(text.content());
        class_2558 click = text.method_10866().method_10970();
        if (click != null) out.append(" <").append(click.method_10844()).append('>');
        for (class_2561 sibling : text.method_10855()) out.append(render(sibling));
        return out.toString();
    }
}
