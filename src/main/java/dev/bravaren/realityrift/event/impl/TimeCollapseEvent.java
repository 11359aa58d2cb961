/*
 * Each tick while active, advances the server's time by another 119 ticks through
 * Compat.advanceTime. With the normal one-tick step that makes 120 per tick, so a 24000-tick day
 * passes in 200 ticks, ten seconds.
 */
package dev.bravaren.realityrift.event.impl;

import dev.bravaren.realityrift.compat.Compat;
import dev.bravaren.realityrift.event.Rarity;
import dev.bravaren.realityrift.event.RealityEvent;

import net.minecraft.server.MinecraftServer;

/** Speeds up the day/night cycle: every tick adds 119 extra ticks of time. */
public class TimeCollapseEvent extends RealityEvent {

    public TimeCollapseEvent() {
        super("time_collapse", Rarity.RARE);
    }

    @Override
    public String flavour() {
        return "Day and night flicker past every ten seconds.";
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        Compat.advanceTime(server, 119);
    }
}
