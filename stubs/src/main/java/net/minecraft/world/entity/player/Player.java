// Stand-in for Minecraft 1.21.1's Player (Mojang names).
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final GameProfile profile;

    public Player(Level level, GameProfile profile) {
        super(level, profile.getId());
        this.profile = profile;
    }

    public GameProfile getGameProfile() {
        return profile;
    }

    /** A chat line, or an action-bar message when overlay is true. */
    public void displayClientMessage(Component message, boolean overlay) {
    }
}
