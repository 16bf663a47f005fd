package net.welreria.rocamocha.nf;

public enum LinkingMode {
	OWNER,
	SHARED;

	/** Case-insensitive lookup; falls back to {@link #OWNER} for unknown names. */
	public static LinkingMode byName(String name) {
		for (LinkingMode mode : values()) {
			if (mode.name().equalsIgnoreCase(name)) return mode;
		}
		// Null, blank and unrecognised names all resolve to OWNER.
		return OWNER;
	}
}
