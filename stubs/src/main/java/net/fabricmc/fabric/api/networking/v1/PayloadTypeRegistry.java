// Stand-in for Fabric API's PayloadTypeRegistry (the API is not served here): codecs by payload id.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class PayloadTypeRegistry<B extends ByteBuf> {
	private static final PayloadTypeRegistry<ByteBuf> CLIENTBOUND_PLAY = new PayloadTypeRegistry<>();
	final Map<Identifier, StreamCodec<? super B, ?>> codecs = new HashMap<>();

	/**
	 * Fabric's registry for this phase takes RegistryFriendlyByteBuf codecs; this stub takes plain
	 * ByteBuf ones.
	 */
	public static PayloadTypeRegistry<ByteBuf> clientboundPlay() {
		return CLIENTBOUND_PLAY;
	}

	public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super B, T> codec) {
		if (codecs.putIfAbsent(type.id(), codec) != null) throw new IllegalArgumentException("Payload " + type.id() + " is already registered");
	}
}
