/*
 * Fabric client startup: runs the shared client bootstrap, then listens for the fake-crash packet
 * to open the overlay.
 */
package dev.bravaren.realityrift.platform.fabric;

import dev.bravaren.realityrift.RealityRift;
import dev.bravaren.realityrift.client.ClientFakeCrash;
import dev.bravaren.realityrift.network.FakeCrashPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class FabricClientEntrypoint implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // The payload holds no data, so the receiver below ignores it and only schedules
        // ClientFakeCrash.open through the client's executor.
        RealityRift.onInitializeClient();

        // Receive the server's fake-crash trigger and open the client-side overlay.
        ClientPlayNetworking.registerGlobalReceiver(FakeCrashPayload.TYPE, (payload, ctx) ->
                ctx.client().execute(ClientFakeCrash::open));
    }
}
