// Stand-in for NeoForge's PacketDistributor (NeoForge is not served here): the payload goes through its registered
// codec to its handler, whose queued work runs on the one client.
package net.neoforged.neoforge.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
	@SuppressWarnings("unchecked")
	public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
		PayloadRegistrar.Registration<CustomPacketPayload> registration = (PayloadRegistrar.Registration<CustomPacketPayload>) PayloadRegistrar.CLIENTBOUND.get(payload.type().id());
		if (registration == null) throw new IllegalArgumentException("Payload " + payload.type().id() + " is not registered");
		ByteBuf buffer = Unpooled.buffer();
		registration.codec().encode(buffer, payload);
		registration.handler().handle(registration.codec().decode(buffer), task -> {
			Minecraft.getInstance().execute(task);
			return CompletableFuture.completedFuture(null);
		});
	}
}
