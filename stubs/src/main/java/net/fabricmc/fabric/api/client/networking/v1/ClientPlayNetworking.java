// Stand-in for Fabric API's ClientPlayNetworking: the loopback's client end, for the one client.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    /** Sends to the server, where the payload comes from the player this client plays. */
    public static void send(class_8710 payload) {
        class_8710 copy = PayloadTypeRegistry.playC2S().transfer(payload);
        class_310 client = class_310.method_1551();
        class_3222 player = client.method_1576().method_3760().method_14602(client.player());
        if (player != null) ServerPlayNetworking.receive(player, copy);
    }

    @SuppressWarnings("unchecked")
    public static void receive(class_8710 payload) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().id());
        if (handler != null) handler.receive(payload, new Context(class_310.method_1551()));
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /**
     * Unlike Fabric API, whose context also gives the player and a response sender, this context
     * carries only the client.
     */
    public record Context(class_310 client) {
    }
}
