// Stand-in for NeoForge's PlayerEvent and the login and dimension-change events, posted on the game bus.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public abstract class PlayerEvent extends Event {
    private final Player player;

    protected PlayerEvent(Player player) {
        this.player = player;
    }

    public Player getEntity() {
        return player;
    }

    public static class PlayerLoggedInEvent extends PlayerEvent {
        public PlayerLoggedInEvent(Player player) {
            super(player);
        }
    }

    public static class PlayerChangedDimensionEvent extends PlayerEvent {
        /**
         * NeoForge gives both ends as ResourceKey<Level>, not the plain ResourceLocation held
         * here.
         */
        private final ResourceLocation from;
        private final ResourceLocation to;

        public PlayerChangedDimensionEvent(Player player, ResourceLocation from, ResourceLocation to) {
            super(player);
            this.from = from;
            this.to = to;
        }

        public ResourceLocation getFrom() {
            return from;
        }

        public ResourceLocation getTo() {
            return to;
        }
    }
}
