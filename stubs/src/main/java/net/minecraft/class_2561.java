// Stand-in for Minecraft 1.21.1's Text (intermediary class_2561): a string with a style and siblings.
package net.minecraft;

import java.util.List;

public interface class_2561 {
    static class_5250 method_43470(String string) {
        return new class_5250(string);
    }

    static class_5250 method_43473() {
        return new class_5250("");
    }

    /** This text's own string, without its siblings. */
    String content();

    class_2583 method_10866();

    List<class_2561> method_10855();

    /** The whole string, siblings included. */
    default String getString() {
        StringBuilder builder = new StringBuilder(content());
        for (class_2561 sibling : method_10855()) builder.append(sibling.getString());
        return builder.toString();
    }
}
