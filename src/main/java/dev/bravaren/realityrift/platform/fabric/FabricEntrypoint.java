/*
 * Fabric common entrypoint: runs the loader-independent bootstrap, then subscribes the Fabric
 * events that feed the common engine.
 */
package dev.bravaren.realityrift.platform.fabric;

import dev.bravaren.realityrift.RealityRift;

import net.fabricmc.api.ModInitializer;

public class FabricEntrypoint implements ModInitializer {
    @Override
    public void onInitialize() {
        RealityRift.onInitialize(); // Common bootstrap
        FabricEventSubscriber.registerEvents(); // Bridge Fabric events → common engine
    }
}
