/*
 * Answers the common Platform queries on NeoForge: ModList for loaded mods, FMLEnvironment for the
 * development flag, FMLPaths for the config folder, and NEOFORGE as the loader. The fake-crash
 * payload goes to one player through PacketDistributor. RealityRift.xplat finds this class through
 * the service file and keeps it.
 */
package dev.bravaren.realityrift.platform.neoforge;

import dev.bravaren.realityrift.network.FakeCrashPayload;
import dev.bravaren.realityrift.platform.Platform;

import java.nio.file.Path;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.network.PacketDistributor;

/** Platform on NeoForge, named in the NeoForge jar's META-INF/services. */
public class NeoforgePlatform implements Platform {
    @Override
    public boolean isModLoaded(String modId) {
        return ModList.get().isLoaded(modId);
    }

    @Override
    public ModLoader loader() {
        return ModLoader.NEOFORGE;
    }

    @Override
    public boolean isDevelopmentEnvironment() {
        // NeoForge flags production, so development is its negation.
        return !FMLEnvironment.production;
    }

    @Override
    public Path configDir() {
        return FMLPaths.CONFIGDIR.get();
    }

    @Override
    public void sendFakeCrash(ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, FakeCrashPayload.INSTANCE);
    }
}
