package net.welreria.rocamocha.nf;

/**
 * The sixteen dye colours a teleporter comes in, in Minecraft's dye order. Each colour has its own
 * block and item, and its id prefixes the NBT keys of its slots.
 */
public enum TeleporterColor {
    WHITE(0xF9FFFE),
    ORANGE(0xF9801D),
    MAGENTA(0xC74EBD),
    LIGHT_BLUE(0x3AB3DA),
    YELLOW(0xFED83D),
    LIME(0x80C71F),
    PINK(0xF38BAA),
    GRAY(0x474F52),
    LIGHT_GRAY(0x9D9D97),
    CYAN(0x169C9C),
    PURPLE(0x8932B8),
    BLUE(0x3C44AA),
    BROWN(0x835432),
    GREEN(0x5E7C16),
    RED(0xB02E26),
    BLACK(0x1D1D21);

    private final int tintColor;

    TeleporterColor(int tintColor) {
        this.tintColor = tintColor;
    }

    /** The lower-case name, for example "light_blue". */
    public String getId() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }

    /** The registry path of this colour's block and item, for example "red_teleporter". */
    public String blockId() {
        return getId() + "_teleporter";
    }

    /** RGB tint of the block and item. */
    public int getTintColor() {
        return tintColor;
    }

    /**
     * Matches the id exactly. A null or unknown id gives null.
     */
    public static TeleporterColor byId(String id) {
        for (TeleporterColor color : values()) {
            if (color.getId().equals(id)) return color;
        }
        return null;
    }
}
