/*
 * Turns NeoForge game and server events into calls on the shared reality engine and command
 * registry. Server start, server stop and each finished server tick drive the engine's lifecycle,
 * and a player logging out is passed on by name. Block breaks, kills by players and dimension
 * changes each report instability. The size of each report comes from the config's drain value for
 * that action, read each time the event fires.
 */
package dev.bravaren.realityrift.platform.neoforge;

import dev.bravaren.realityrift.engine.RealityEngine;
import dev.bravaren.realityrift.engine.RealityRiftCommand;
import dev.bravaren.realityrift.engine.RealityRiftConfig;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber
public class NeoforgeEventSubscriber {
    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        RealityEngine.get().onServerStarted(event.getServer());
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        RealityEngine.get().onServerStopping(event.getServer());
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // The post phase makes the engine's per-tick work run after the server's own tick
        // processing is done.
        RealityEngine.get().onEndTick(event.getServer());
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // The cast expects this event only for server-side players. The engine's leave handling
        // takes a ServerPlayer.
        RealityEngine.get().onPlayerLeave((ServerPlayer) event.getEntity());
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        RealityRiftCommand.register(event.getDispatcher());
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // No player, block or position check is made here, so every break event that reaches this
        // handler drains stability.
        RealityEngine.get().reportInstability(RealityRiftConfig.get().stabilityDrainBlockBreak);
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // The source's entity is the responsible attacker, which for a projectile is its shooter,
        // so bow kills count too. Any living victim qualifies, including other players.
        if (event.getSource().getEntity() instanceof ServerPlayer) {
            RealityEngine.get().reportInstability(RealityRiftConfig.get().stabilityDrainMobKill);
        }
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        // Each dimension change reports the same fixed drain, whichever dimensions are involved.
        RealityEngine.get().reportInstability(RealityRiftConfig.get().stabilityDrainDimensionChange);
    }
}
