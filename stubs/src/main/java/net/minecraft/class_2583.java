// Stand-in for Minecraft 1.21.1's Style (intermediary class_2583): a colour and a click event.
package net.minecraft;

/**
 * Equality is identity here, since equals is not overridden; the game's Style compares its fields.
 */
public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null);
    private final class_124 color;
    private final class_2558 clickEvent;

    private class_2583(class_124 color, class_2558 clickEvent) {
        this.color = color;
        this.clickEvent = clickEvent;
    }

    public class_2583 method_10977(class_124 color) {
        return new class_2583(color, clickEvent);
    }

    public class_2583 method_10958(class_2558 clickEvent) {
        return new class_2583(color, clickEvent);
    }

    public class_124 getColor() {
        return color;
    }

    public class_2558 method_10970() {
        return clickEvent;
    }
}
