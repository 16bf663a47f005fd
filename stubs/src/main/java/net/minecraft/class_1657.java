// Stand-in for Minecraft 1.21.1's PlayerEntity (intermediary class_1657).
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_1657 extends class_1309 {
    private final GameProfile profile;

    public class_1657(class_1937 world, GameProfile profile) {
        super(world, profile.getId());
        this.profile = profile;
    }

    public GameProfile method_7334() {
        return profile;
    }

    /** A chat line, or an action-bar message when overlay is true. */
    public void method_7353(class_2561 message, boolean overlay) {
    }
}
