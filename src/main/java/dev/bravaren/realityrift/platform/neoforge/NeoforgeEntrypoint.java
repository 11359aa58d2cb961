/*
 * Starts the mod on NeoForge and registers one network message, sent from server to client, that
 * makes the client open its fake crash view. The constructor runs shared initialisation first and
 * then waits for the loader's payload registration event.
 */
package dev.bravaren.realityrift.platform.neoforge;

import dev.bravaren.realityrift.RealityRift;
import dev.bravaren.realityrift.client.ClientFakeCrash;
import dev.bravaren.realityrift.network.FakeCrashPayload;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@Mod("realityrift")
public class NeoforgeEntrypoint {
    public NeoforgeEntrypoint(IEventBus modBus) {
        RealityRift.onInitialize();
        modBus.addListener(NeoforgeEntrypoint::onRegisterPayloads);
    }

    private static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        // The string is the protocol version for the payloads registered through this registrar.
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToClient(
                FakeCrashPayload.TYPE,
                FakeCrashPayload.CODEC,
                (payload, context) -> context.enqueueWork(ClientFakeCrash::open)
        );
    }
}
