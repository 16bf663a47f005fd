// Part of the stand-in host (stubs/): where the host prints what players are sent and what happens
// in the world, one line each; tests read the lines back.
package host;

import java.util.ArrayList;
import java.util.List;

public final class Transcript {
    private static final List<String> LINES = new ArrayList<>();

    private Transcript() {
    }

    public static synchronized void println(String line) {
        LINES.add(line);
        System.out.println(line);
    }

    /** The lines printed since the last call, which it clears. */
    public static synchronized List<String> take() {
        List<String> lines = new ArrayList<>(LINES);
        LINES.clear();
        return lines;
    }
}
