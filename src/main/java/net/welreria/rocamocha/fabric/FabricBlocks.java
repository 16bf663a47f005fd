/*
 * Registers one teleporter block and one matching block item for each TeleporterColor under two
 * namespaces, destination_networks and legacy_teleports. Each is stored in an EnumMap keyed by
 * color. Other code reads them through the four accessors: the common initializer adds the primary
 * items to a creative tab, and the client registers tint providers over both the primary and
 * legacy sets.
 */
package net.welreria.rocamocha.fabric;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import net.welreria.rocamocha.TeleporterColor;
import net.welreria.rocamocha.block.TeleporterBlock;
import net.welreria.rocamocha.item.TeleporterBlockItem;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class FabricBlocks {
    /**
     * All four maps are empty until register() runs and hold exactly one entry per color
     * afterwards. EnumMap iterates in the enum's declaration order.
     */
    private static final Map<TeleporterColor, class_2248> BLOCKS = new EnumMap<>(TeleporterColor.class);
    private static final Map<TeleporterColor, class_1792> ITEMS = new EnumMap<>(TeleporterColor.class);
    private static final Map<TeleporterColor, class_2248> LEGACY_BLOCKS = new EnumMap<>(TeleporterColor.class);
    private static final Map<TeleporterColor, class_1792> LEGACY_ITEMS = new EnumMap<>(TeleporterColor.class);

    public static void register() {
        for (TeleporterColor color : TeleporterColor.values()) {
            // Block and item share one id. A color whose blockId() is b yields a block and an item
            // at destination_networks:b, and below at legacy_teleports:b, which makes four
            // registry entries per color.
            class_2960 id = class_2960.method_60655("destination_networks", color.blockId());
            TeleporterBlock block = class_2378.method_10230(class_7923.field_41175, id, new TeleporterBlock(color));
            TeleporterBlockItem item = class_2378.method_10230(class_7923.field_41178, id,
                    new TeleporterBlockItem(block, new class_1792.class_1793()));
            BLOCKS.put(color, block);
            ITEMS.put(color, item);

            // Each color is also registered under the legacy namespace
            class_2960 legacyId = class_2960.method_60655("legacy_teleports", color.blockId());
            TeleporterBlock legacyBlock = class_2378.method_10230(class_7923.field_41175, legacyId, new TeleporterBlock(color));
            TeleporterBlockItem legacyItem = class_2378.method_10230(class_7923.field_41178, legacyId,
                    new TeleporterBlockItem(legacyBlock, new class_1792.class_1793()));
            LEGACY_BLOCKS.put(color, legacyBlock);
            LEGACY_ITEMS.put(color, legacyItem);
        }
    }

    /**
     * Returns a read-only view, not a copy: callers cannot modify the map but do see entries that
     * a later register() adds.
     */
    public static Map<TeleporterColor, class_2248> blocks() {
        return Collections.unmodifiableMap(BLOCKS);
    }

    public static Map<TeleporterColor, class_1792> items() {
        return Collections.unmodifiableMap(ITEMS);
    }

    public static Map<TeleporterColor, class_2248> legacyBlocks() {
        return Collections.unmodifiableMap(LEGACY_BLOCKS);
    }

    public static Map<TeleporterColor, class_1792> legacyItems() {
        return Collections.unmodifiableMap(LEGACY_ITEMS);
    }
}
