/*
 * Creates one TeleporterBlock per TeleporterColor in two deferred registries, the mod's namespace
 * and a second one, using the same id path in each. Per-color handles are kept so items, tint
 * handlers and the creative tab can reach every block. Both maps are filled in the static
 * initializer and exposed as read-only views.
 */
package net.welreria.rocamocha.nf.neoforge;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import net.welreria.rocamocha.nf.TeleporterColor;
import net.welreria.rocamocha.nf.block.TeleporterBlock;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class NeoForgeBlocks {
    public static final DeferredRegister.Blocks REGISTRY = DeferredRegister.createBlocks("destination_networks");
    public static final DeferredRegister<Block> LEGACY_REGISTRY =
            DeferredRegister.create(Registries.BLOCK, "jake_teleports");
    /**
     * EnumMap iterates in TeleporterColor declaration order, which the item and tint registration
     * loops follow.
     */
    private static final Map<TeleporterColor, DeferredBlock<Block>> TELEPORTERS =
            new EnumMap<>(TeleporterColor.class);
    private static final Map<TeleporterColor, DeferredHolder<Block, Block>> LEGACY_TELEPORTERS =
            new EnumMap<>(TeleporterColor.class);

    static {
        for (TeleporterColor color : TeleporterColor.values()) {
            TELEPORTERS.put(color,
                    REGISTRY.register(color.blockId(), () -> new TeleporterBlock(color)));
            LEGACY_TELEPORTERS.put(color,
                    LEGACY_REGISTRY.register(color.blockId(), () -> new TeleporterBlock(color)));
        }
    }

    /**
     * Read-only view; callers cannot add or remove colors.
     */
    public static Map<TeleporterColor, DeferredBlock<Block>> teleporters() {
        return Collections.unmodifiableMap(TELEPORTERS);
    }

    public static Map<TeleporterColor, DeferredHolder<Block, Block>> legacyTeleporters() {
        return Collections.unmodifiableMap(LEGACY_TELEPORTERS);
    }
}
