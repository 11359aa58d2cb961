/*
 * For a fixed 1200 ticks, once every 20 ticks sets alight every living entity that can see the sky
 * and shows flame and lava particles above each player. Ending the event puts out fire on all
 * living entities. pickDuration ignores the random source and bounds it is given.
 */
package dev.bravaren.realityrift.event.impl;

import dev.bravaren.realityrift.event.Rarity;
import dev.bravaren.realityrift.event.RealityEvent;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;

/** For 60 seconds, anything exposed to the sky burns and flames rain down. */
public class SunExplodesEvent extends RealityEvent {

    private final RandomSource random = RandomSource.create();

    public SunExplodesEvent() {
        super("sun_explodes", Rarity.IMPOSSIBLE);
    }

    @Override
    public String flavour() {
        return "The sky burns. Get under cover. Sixty seconds.";
    }

    @Override
    public int pickDuration(RandomSource random, int minTicks, int maxTicks) {
        // 1200 ticks at the standard 20 ticks per second is 60 seconds, the length named in the
        // flavour text.
        return 1200;
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        if (ticksRemaining % 20 != 0) {
            return;
        }
        for (LivingEntity living : allLiving(server)) {
            if (living.level().canSeeSky(living.blockPosition())) {
                // Math.max raises fire to at least 100 ticks without shortening a longer burn.
                // Because this repeats every 20 ticks, an exposed entity stays alight, and once
                // under cover it burns out within about 100 ticks.
                living.setRemainingFireTicks(Math.max(living.getRemainingFireTicks(), 100));
            }
        }
        for (ServerPlayer player : players(server)) {
            ServerLevel level = player.level();
            // 25 flame particles spread about 6 blocks horizontally and 3 vertically around a
            // point up to 8 blocks off on x and z and 6 to 11 blocks above the player.
            level.sendParticles(ParticleTypes.FLAME,
                    player.getX() + random.nextInt(17) - 8, player.getY() + 6 + random.nextInt(6),
                    player.getZ() + random.nextInt(17) - 8, 25, 6, 3, 6, 0.02);
            level.sendParticles(ParticleTypes.LAVA,
                    player.getX(), player.getY() + 8, player.getZ(), 6, 8, 2, 8, 0);
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {
        // clearFire reaches every living entity, including ones set alight by something other than
        // this event.
        for (LivingEntity living : allLiving(server)) {
            living.clearFire();
        }
    }
}
