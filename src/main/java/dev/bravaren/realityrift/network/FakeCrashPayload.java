/*
 * Defines an empty server-to-client packet whose arrival alone tells the client to show the fake
 * crash overlay. One shared instance is both the value sent and the value decoded, so the packet
 * carries no bytes.
 */
package dev.bravaren.realityrift.network;

import dev.bravaren.realityrift.RealityRift;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Server -> client: open the fake crash overlay. No data — the client builds the screen locally.
 */
public record FakeCrashPayload() implements CustomPacketPayload {
    public static final FakeCrashPayload INSTANCE = new FakeCrashPayload();

    /**
     * Keyed by the mod's fake_crash id; this type is what both the registry and the client
     * receiver look up.
     */
    public static final CustomPacketPayload.Type<FakeCrashPayload> TYPE =
            new CustomPacketPayload.Type<>(RealityRift.id("fake_crash"));

    /**
     * StreamCodec.unit encodes nothing and decodes to INSTANCE, so every received payload is that
     * same object.
     */
    public static final StreamCodec<ByteBuf, FakeCrashPayload> CODEC =
            StreamCodec.unit(INSTANCE);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
