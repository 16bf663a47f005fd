/*
 * Holds shared constants: the mod identifier, an older identifier, the display name, and a logger
 * named after that display name.
 */
package net.welreria.rocamocha.nf;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Constants {
    public static final String MOD_ID = "destination_networks";
    public static final String LEGACY_MOD_ID = "sam_teleports";
    public static final String MOD_NAME = "Destination Networks";
    public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);
}
