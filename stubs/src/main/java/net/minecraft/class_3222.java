// Stand-in for Minecraft 1.21.1's ServerPlayerEntity (intermediary class_3222): every message sent to
// it is printed by the host; its permission level is the server's operator level for it.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import host.FabricTexts;
import host.Transcript;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final class_3244 field_13987;
    private final MinecraftServer server;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
        this.server = server;
        this.field_13987 = new class_3244(this);
    }

    @Override
    public MinecraftServer method_5682() {
        return server;
    }

    @Override
    public boolean method_5687(int level) {
        return server.getPermissionLevel(method_5667()) >= level;
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        method_43496(message);
    }

    @Override
    public void method_43496(class_2561 message) {
        Transcript.println("[" + method_7334().getName() + "] " + FabricTexts.render(message));
    }
}
