// Stand-in for Minecraft 1.21.1's LevelAccessor (Mojang names).
package net.minecraft.world.level;

import net.minecraft.server.MinecraftServer;

public interface LevelAccessor {
    boolean isClientSide();

    MinecraftServer getServer();
}
