/*
 * Adds each main-namespace teleporter item to the vanilla Functional Blocks creative tab, so items
 * from the second registry are never listed. REGISTRY defines no tabs of its own but is still
 * attached to the mod bus by the mod constructor.
 */
package net.welreria.rocamocha.nf.neoforge;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class NeoForgeTabs {
    public static final DeferredRegister<CreativeModeTab> REGISTRY =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "destination_networks");

    @SubscribeEvent
    public static void buildTabContentsVanilla(BuildCreativeModeTabContentsEvent event) {
        // The event fires once per tab; only the Functional Blocks tab receives items.
        if (event.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS) {
            for (DeferredItem<Item> item : NeoForgeItems.teleporters().values()) {
                event.accept(item.get());
            }
        }
    }
}
