/*
 * Carries the destination picker contents from server to player as one NBT compound. The stream
 * codec writes and reads it whole under a "destination_networks" resource id.
 */
package net.welreria.rocamocha.nf.network;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record TeleporterPickerPayload(CompoundTag data) implements CustomPacketPayload {
    public static final Type<TeleporterPickerPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("destination_networks", "picker"));
    /**
     * The codec does not check the tag's contents, so the builder and the reader of the tag must
     * agree on its keys.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, TeleporterPickerPayload> STREAM_CODEC = StreamCodec.of((buffer, payload) -> buffer.writeNbt(payload.data()), buffer -> new TeleporterPickerPayload(buffer.readNbt()));

    @Override
    public Type<? extends TeleporterPickerPayload> type() {
        return TYPE;
    }
}
