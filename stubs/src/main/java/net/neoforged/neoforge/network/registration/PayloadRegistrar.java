// Stand-in for NeoForge's PayloadRegistrar: records each payload type's codec and handler, per direction.
package net.neoforged.neoforge.network.registration;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    public static final Map<ResourceLocation, Registration<?>> TO_CLIENT = new LinkedHashMap<>();
    public static final Map<ResourceLocation, Registration<?>> TO_SERVER = new LinkedHashMap<>();
    /**
     * Stored but never compared here; NeoForge uses the version to negotiate with the other side.
     */
    private final String version;

    public PayloadRegistrar(String version) {
        this.version = version;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        add(TO_CLIENT, type, new Registration<>(codec, handler));
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        add(TO_SERVER, type, new Registration<>(codec, handler));
        return this;
    }

    private static void add(Map<ResourceLocation, Registration<?>> map, CustomPacketPayload.Type<?> type, Registration<?> registration) {
        if (map.putIfAbsent(type.id(), registration) != null)
            throw new IllegalStateException("Payload " + type.id() + " is already registered");
    }

    /** A payload type's codec and handler. */
    public record Registration<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                           IPayloadHandler<T> handler) {
        /** Encodes the payload with the codec and hands the copy decoded from the bytes to the handler. */
        @SuppressWarnings("unchecked")
        public void deliver(CustomPacketPayload payload, net.neoforged.neoforge.network.handling.IPayloadContext context) {
            RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
            ((StreamCodec<RegistryFriendlyByteBuf, T>) codec).encode(buffer, (T) payload);
            handler.handle(((StreamCodec<RegistryFriendlyByteBuf, T>) codec).decode(buffer), context);
        }
    }
}
