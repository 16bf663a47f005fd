/*
 * Carries a destination choice from client to server as one NBT compound. It holds the source and
 * target color ids and coordinates that the selection handler reads.
 */
package net.welreria.rocamocha.nf.network;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record TeleporterSelectionPayload(CompoundTag data) implements CustomPacketPayload {
    public static final Type<TeleporterSelectionPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("destination_networks", "select_destination"));
    /**
     * The codec writes and reads the tag whole, so its contents are checked only in the handler,
     * which also rejects a null tag.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, TeleporterSelectionPayload> STREAM_CODEC = StreamCodec.of((buffer, payload) -> buffer.writeNbt(payload.data()), buffer -> new TeleporterSelectionPayload(buffer.readNbt()));

    @Override
    public Type<? extends TeleporterSelectionPayload> type() {
        return TYPE;
    }
}
