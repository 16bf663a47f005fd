/*
 * Packet the server sends to a player, carrying the picker compound that TeleporterPickerService
 * builds. Its codec writes the whole compound as one NBT tag and reads it back, so the client sees
 * exactly the keys the server put in.
 */
package net.welreria.rocamocha.network;

import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record TeleporterPickerPayload(class_2487 data) implements class_8710 {
	public static final class_8710.class_9154<TeleporterPickerPayload> TYPE =
			new class_8710.class_9154<>(class_2960.method_60655("destination_networks", "picker"));
	public static final class_9139<class_9129, TeleporterPickerPayload> STREAM_CODEC =
			class_9139.method_56437((buf, value) -> buf.method_10794(value.data()), buf -> new TeleporterPickerPayload(buf.method_10798()));

	@Override
	public class_8710.class_9154<? extends TeleporterPickerPayload> method_56479() {
		return TYPE;
	}
}
