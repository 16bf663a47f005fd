package net.welreria.rocamocha.nf.platform;

/**
 * Holder for the loader-supplied {@link IPlatformHelper}. Each loader entry point
 * calls {@link #setPlatform}, then everything else goes through {@link #get()}.
 */
public final class Services {
    private static IPlatformHelper platform;

    private Services() {}

    public static void setPlatform(IPlatformHelper helper) {
        platform = helper;
    }

    /**
     * Throws IllegalStateException instead of returning null when no loader entry point has called
     * setPlatform yet.
     */
    public static IPlatformHelper get() {
        if (platform == null) {
            throw new IllegalStateException("Platform helper has not been set by the loader entry point");
        }
        return platform;
    }
}
