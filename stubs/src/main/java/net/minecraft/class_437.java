// Stand-in for Minecraft 1.21.1's Screen (intermediary class_437): a title and the widgets its init adds.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen that is never drawn: method_25423 stores the client, its font and the size, drops
 * earlier widgets and reruns method_25426, whose method_37063 calls refill the list.
 */
public abstract class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;
    private final List<class_339> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 method_25440() {
        return field_22785;
    }

    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    public List<class_339> method_25396() {
        return children;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }
}
