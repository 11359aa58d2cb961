/*
 * Hooks the mod's client-side initialisation into NeoForge's client setup phase. Because the
 * subscriber is limited to the client distribution, a dedicated server never runs it.
 */
package dev.bravaren.realityrift.platform.neoforge;

import dev.bravaren.realityrift.RealityRift;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

@EventBusSubscriber(modid = "realityrift", value = Dist.CLIENT)
public class NeoforgeClientEventSubscriber {
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Runs once, during the loader's client setup event.
        RealityRift.onInitializeClient();
    }
}
