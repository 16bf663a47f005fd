/*
 * Carries a full snapshot of the teleporter data from server to clients as one NBT compound. The
 * snapshot is built by WorldVariables.makePayload and applied by WorldVariables.applyClient.
 */
package net.welreria.rocamocha.nf.network;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record TeleporterSyncPayload(CompoundTag data) implements CustomPacketPayload {
    public static final Type<TeleporterSyncPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("destination_networks", "sync"));
    /**
     * Each sync sends the whole data set rather than changes, so payload size grows with the
     * number of stored teleporters.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, TeleporterSyncPayload> STREAM_CODEC = StreamCodec.of((buffer, payload) -> buffer.writeNbt(payload.data()), buffer -> new TeleporterSyncPayload(buffer.readNbt()));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
