/*
 * Carries a rename request from client to server as one NBT compound with the keys color, x, y, z
 * and name read by the rename handler.
 */
package net.welreria.rocamocha.nf.network;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record TeleporterRenamePayload(CompoundTag data) implements CustomPacketPayload {
    public static final Type<TeleporterRenamePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("destination_networks", "rename_teleporter"));
    /**
     * The codec passes the tag through whole without validation, and all checks happen in the
     * handler.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, TeleporterRenamePayload> STREAM_CODEC = StreamCodec.of((buffer, payload) -> buffer.writeNbt(payload.data()), buffer -> new TeleporterRenamePayload(buffer.readNbt()));

    @Override
    public Type<? extends TeleporterRenamePayload> type() {
        return TYPE;
    }
}
