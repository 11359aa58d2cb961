/*
 * Answers the common Platform queries on Fabric by asking FabricLoader about loaded mods, the
 * development flag and the config folder, and reports FABRIC as the loader. The fake-crash payload
 * goes to one player through Fabric's server play networking. RealityRift.xplat finds this class
 * through the service file and keeps the instance.
 */
package dev.bravaren.realityrift.platform.fabric;

import dev.bravaren.realityrift.network.FakeCrashPayload;
import dev.bravaren.realityrift.platform.Platform;

import java.nio.file.Path;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.level.ServerPlayer;

/** Platform on Fabric, named in the Fabric jar's META-INF/services. */
public class FabricPlatform implements Platform {
    @Override
    public boolean isModLoaded(String modId) {
        return FabricLoader.getInstance().isModLoaded(modId);
    }

    @Override
    public ModLoader loader() {
        return ModLoader.FABRIC;
    }

    @Override
    public boolean isDevelopmentEnvironment() {
        return FabricLoader.getInstance().isDevelopmentEnvironment();
    }

    @Override
    public Path configDir() {
        return FabricLoader.getInstance().getConfigDir();
    }

    @Override
    public void sendFakeCrash(ServerPlayer player) {
        // Fabric sends only payload types registered with it, so FakeCrashPayload must be
        // registered before this runs.
        ServerPlayNetworking.send(player, FakeCrashPayload.INSTANCE);
    }
}
