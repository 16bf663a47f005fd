/*
 * Holds the mod's identifiers and display name, plus one shared logger named after the display
 * name.
 */
package net.welreria.rocamocha;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Constants {
    public static final String MOD_ID = "destination_networks";
    public static final String LEGACY_MOD_ID = "jake_teleports";
    public static final String MOD_NAME = "Destination Networks";

    public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);
}
