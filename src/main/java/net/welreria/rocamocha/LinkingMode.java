/*
 * Two linking modes; byName matches case-insensitively and returns OWNER for any unknown or null
 * name.
 */
package net.welreria.rocamocha;

public enum LinkingMode {
    OWNER,
    SHARED;

    public static LinkingMode byName(String name) {
        for (LinkingMode m : values()) {
            if (m.name().equalsIgnoreCase(name)) return m;
        }
        return OWNER;
    }
}
