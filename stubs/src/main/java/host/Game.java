// Part of the stand-in host (stubs/): the player actions the console speaks, which each face of the
// stand-in game carries out in its own names.
package host;

public interface Game {
    void join(String name);

    void actAs(String name);

    void op(String name, int level);

    void place(String item, int x, int y, int z);

    void hold(String item);

    void use(int x, int y, int z, boolean sneaking);

    void breakBlock(int x, int y, int z);

    void explode(int x, int y, int z);

    void travel(String dimension);

    void where();

    void screen();

    void click(int button);

    void type(String text);

    void restart();

    void suggest(String partial);

    void command(String command);
}
