// Stand-in for Minecraft 1.21.1's Entity (Mojang names): an id, a level and a position.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class Entity {
    private final UUID uuid;
    private Level level;
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    private boolean sneaking;

    public Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Level level() {
        return level;
    }

    /** Moves the entity into another level, as a dimension change does. */
    public void setLevel(Level level) {
        this.level = level;
    }

    public MinecraftServer getServer() {
        return level.getServer();
    }

    public boolean hasPermissions(int level) {
        return false;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Moves the entity on either side here; in the game it moves only in a server level, and a
     * ServerPlayer teleports through its connection.
     */
    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYRot() {
        return yaw;
    }

    public float getXRot() {
        return pitch;
    }

    public void setRot(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public boolean isShiftKeyDown() {
        return sneaking;
    }

    public void setShiftKeyDown(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public void sendSystemMessage(Component message) {
    }
}
