/*
 * Registers a TeleporterBlockItem for every teleporter block in each of the two registries,
 * reusing each block's id path so the item and block ids match within a namespace. Reading
 * NeoForgeBlocks' maps in the static initializer loads that class first, so its maps are already
 * full here.
 */
package net.welreria.rocamocha.nf.neoforge;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import net.welreria.rocamocha.nf.TeleporterColor;
import net.welreria.rocamocha.nf.block.TeleporterBlock;
import net.welreria.rocamocha.nf.item.TeleporterBlockItem;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class NeoForgeItems {
    public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("destination_networks");
    public static final DeferredRegister<Item> LEGACY_REGISTRY =
            DeferredRegister.create(Registries.ITEM, "jake_teleports");
    private static final Map<TeleporterColor, DeferredItem<Item>> TELEPORTERS =
            new EnumMap<>(TeleporterColor.class);
    private static final Map<TeleporterColor, DeferredHolder<Item, Item>> LEGACY_TELEPORTERS =
            new EnumMap<>(TeleporterColor.class);

    static {
        for (Map.Entry<TeleporterColor, DeferredBlock<Block>> entry
                : NeoForgeBlocks.teleporters().entrySet()) {
            DeferredBlock<Block> block = entry.getValue();
            // block.get() runs inside the supplier, so it resolves only when items are registered;
            // the cast holds because NeoForgeBlocks registers only TeleporterBlock instances.
            TELEPORTERS.put(entry.getKey(), REGISTRY.register(block.getId().getPath(),
                    () -> new TeleporterBlockItem((TeleporterBlock) block.get(), new Item.Properties())));
        }
        for (Map.Entry<TeleporterColor, DeferredHolder<Block, Block>> entry
                : NeoForgeBlocks.legacyTeleporters().entrySet()) {
            DeferredHolder<Block, Block> block = entry.getValue();
            LEGACY_TELEPORTERS.put(entry.getKey(), LEGACY_REGISTRY.register(block.getId().getPath(),
                    () -> new TeleporterBlockItem((TeleporterBlock) block.get(), new Item.Properties())));
        }
    }

    /**
     * Read-only view of the main-namespace items, which NeoForgeTabs lists in the creative tab.
     */
    public static Map<TeleporterColor, DeferredItem<Item>> teleporters() {
        return Collections.unmodifiableMap(TELEPORTERS);
    }

    public static Map<TeleporterColor, DeferredHolder<Item, Item>> legacyTeleporters() {
        return Collections.unmodifiableMap(LEGACY_TELEPORTERS);
    }
}
