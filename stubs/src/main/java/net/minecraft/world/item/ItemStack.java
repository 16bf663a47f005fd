// Stand-in for Minecraft 1.21.1's ItemStack (Mojang names).
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    private final Item item;

    public ItemStack(ItemLike item) {
        this.item = item == null ? null : item.asItem();
    }

    public Item getItem() {
        return item;
    }

    /**
     * Without counts or an air item here, only a stack with a null item is empty.
     */
    public boolean isEmpty() {
        return item == null;
    }
}
