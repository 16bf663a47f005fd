// Stand-in for Minecraft 1.21.1's BuiltInRegistries (Mojang names), holding the vanilla entries that
// the host itself needs: air, the sounds that are played and the functional-blocks tab.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK);
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>(Registries.SOUND_EVENT);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB);
    /** In the order the game registers them: blocks before items. */
    public static final List<Registry<?>> REGISTRIES = List.of(SOUND_EVENT, BLOCK, ITEM, CREATIVE_MODE_TAB);

    static {
        Registry.register(BLOCK, ResourceLocation.parse("air"), Blocks.AIR);
        ResourceLocation teleport = ResourceLocation.parse("item.chorus_fruit.teleport");
        Registry.register(SOUND_EVENT, teleport, new SoundEvent(teleport));
        Registry.register(CREATIVE_MODE_TAB, CreativeModeTabs.FUNCTIONAL_BLOCKS.location(), new CreativeModeTab());
    }

    private BuiltInRegistries() {
    }
}
