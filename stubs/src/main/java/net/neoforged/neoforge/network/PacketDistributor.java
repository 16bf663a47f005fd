// Stand-in for NeoForge's PacketDistributor: the loopback. What is sent to the player that the one
// client plays crosses through the registered codec to the client's handler; what the client sends
// arrives at the server's handler, from that player.
package net.neoforged.neoforge.network;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        PayloadRegistrar.Registration<?> registration = registration(PayloadRegistrar.TO_CLIENT, payload);
        // Any player but the local client's is skipped here; NeoForge sends to that player's
        // connection.
        if (player.getUUID().equals(Minecraft.getInstance().player()))
            registration.deliver(payload, context(player));
    }

    public static void sendToPlayersInDimension(ServerLevel level, CustomPacketPayload payload) {
        for (ServerPlayer player : List.copyOf(level.players())) sendToPlayer(player, payload);
    }

    public static void sendToServer(CustomPacketPayload payload) {
        PayloadRegistrar.Registration<?> registration = registration(PayloadRegistrar.TO_SERVER, payload);
        Minecraft client = Minecraft.getInstance();
        ServerPlayer player = client.getSingleplayerServer().getPlayerList().getPlayer(client.player());
        if (player != null) registration.deliver(payload, context(player));
    }

    private static PayloadRegistrar.Registration<?> registration(java.util.Map<net.minecraft.resources.ResourceLocation, PayloadRegistrar.Registration<?>> map,
                                                                 CustomPacketPayload payload) {
        PayloadRegistrar.Registration<?> registration = map.get(payload.type().id());
        if (registration == null) throw new IllegalArgumentException("Payload type " + payload.type().id() + " is not registered");
        return registration;
    }

    private static IPayloadContext context(Player player) {
        return new IPayloadContext() {
            @Override
            public Player player() {
                return player;
            }

            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                // Runs at once on the caller's thread; NeoForge queues the task for the game's
                // main thread.
                task.run();
                return CompletableFuture.completedFuture(null);
            }
        };
    }
}
