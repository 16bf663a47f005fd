// Stand-in for Minecraft 1.21.1's WorldAccess (intermediary class_1936).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1936 {
    boolean method_8608();

    MinecraftServer method_8503();
}
