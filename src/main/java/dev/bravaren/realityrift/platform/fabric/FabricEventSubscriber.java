/*
 * Connects Fabric server events to the shared RealityEngine singleton. It registers the fake-crash
 * packet type, forwards server start, server stop, end of tick and player disconnect, and
 * registers the mod's command tree. It also turns block breaks, player kills and player dimension
 * changes into instability reports. Each drain amount is read from RealityRiftConfig when the
 * event fires, so changed config values apply to the next event.
 */
package dev.bravaren.realityrift.platform.fabric;

import dev.bravaren.realityrift.engine.RealityEngine;
import dev.bravaren.realityrift.engine.RealityRiftCommand;
import dev.bravaren.realityrift.engine.RealityRiftConfig;
import dev.bravaren.realityrift.network.FakeCrashPayload;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityLevelChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.level.ServerPlayer;

public class FabricEventSubscriber {

    /**
     * Meant to run once at mod init; a second call would add every listener again and double each
     * instability report.
     */
    public static void registerEvents() {
        // --- Networking ---
        // Register the fake-crash payload in the clientbound play phase.
        PayloadTypeRegistry.clientboundPlay().register(
                FakeCrashPayload.TYPE, FakeCrashPayload.CODEC);

        // --- Server-lifetime engine wiring ---
        ServerLifecycleEvents.SERVER_STARTED.register(server -> RealityEngine.get().onServerStarted(server));
        // Stop is forwarded while the server is still shutting down, before it has fully stopped.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> RealityEngine.get().onServerStopping(server));
        // Called after every server tick, giving the engine one update per tick.
        ServerTickEvents.END_SERVER_TICK.register(server -> RealityEngine.get().onEndTick(server));
        // Only the leaving player is passed on; the server argument is not used.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> RealityEngine.get().onPlayerLeave(handler.player));

        // --- Commands ---
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                RealityRiftCommand.register(dispatcher));

        // --- Instability producers ---
        // 1) Block broken
        PlayerBlockBreakEvents.AFTER.register((level, player, pos, state, blockEntity) ->
                RealityEngine.get().reportInstability(RealityRiftConfig.get().stabilityDrainBlockBreak));

        // 2) Living entity killed by a player (counts only if a player is the damage source's entity).
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            // A player killing another player also counts. Environmental deaths and deaths from
            // non-player mobs add nothing, because instanceof is false for a null or non-player
            // entity.
            if (damageSource.getEntity() instanceof ServerPlayer) {
                RealityEngine.get().reportInstability(RealityRiftConfig.get().stabilityDrainMobKill);
            }
        });

        // 3) Dimension changed
        ServerEntityLevelChangeEvents.AFTER_PLAYER_CHANGE_LEVEL.register((player, origin, destination) ->
                RealityEngine.get().reportInstability(RealityRiftConfig.get().stabilityDrainDimensionChange));
    }

}
