package dev.bravaren.realityrift.platform;

import java.nio.file.Path;

import net.minecraft.server.level.ServerPlayer;

/**
 * Small loader-abstraction SPI.
 *
 * Fabric/NeoForge differences are hidden behind this interface so that gameplay code stays
 * loader-independent.
 */
public interface Platform {

    /** @return true if a mod with the given id is present on the current loader. */
    boolean isModLoaded(String modId);

    /** @return an identifier for the running loader. */
    ModLoader loader();

    /** @return true when running inside a development environment. */
    boolean isDevelopmentEnvironment();

    /** @return the loader's config directory. */
    Path configDir();

    /** Sends the (server -> client) fake-crash packet to a player. */
    void sendFakeCrash(ServerPlayer player);

    /**
     * Only these two loaders are modelled, so a switch over loader() needs a branch for each
     * constant.
     */
    enum ModLoader { FABRIC, NEOFORGE }
}
