// Part of the stand-in host (stubs/): reads player actions from a text console, one a line, and hands
// them to either face of the stand-in game. Lines starting with # are comments.
package host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class Console {
    private Console() {
    }

    public static void run(Game game) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            // Trailing spaces stay: "suggest /cmd " asks for the next word.
            line = line.stripLeading();
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                execute(game, line);
            } catch (RuntimeException e) {
                Transcript.println("! " + e);
            }
        }
    }

    public static void execute(Game game, String line) {
        if (line.startsWith("/")) {
            game.command(line.substring(1));
            return;
        }
        String[] words = line.split(" +");
        String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "";
        switch (words[0]) {
            case "join" -> game.join(words[1]);
            case "as" -> game.actAs(words[1]);
            case "op" -> game.op(words[1], Integer.parseInt(words[2]));
            case "place" -> game.place(words[1], Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
            case "hold" -> game.hold(words[1]);
            case "use", "sneak" -> game.use(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]), words[0].equals("sneak"));
            case "break" -> game.breakBlock(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
            case "explode" -> game.explode(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
            case "travel" -> game.travel(words[1]);
            case "where" -> game.where();
            case "screen" -> game.screen();
            case "click" -> game.click(Integer.parseInt(words[1]));
            case "type" -> game.type(rest);
            case "restart" -> game.restart();
            case "suggest" -> game.suggest(rest.startsWith("/") ? rest.substring(1) : rest);
            default -> Transcript.println("! unknown action: " + words[0]);
        }
    }
}
