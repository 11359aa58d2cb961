/*
 * Spawns one enderman per player at a random point 15 to 26 blocks away, then turns off its AI,
 * sound and damage and marks it with TAG. Tick and end handling find watchers only by scanning all
 * living entities for that tag; no list of spawned watchers is kept. Every 10 ticks each tagged
 * mob turns to face the nearest player in its level within 64 blocks, and it vanishes once that
 * player is within 6 blocks. onEnd removes every tagged mob that is left.
 */
package dev.bravaren.realityrift.event.impl;

import dev.bravaren.realityrift.compat.Compat;
import dev.bravaren.realityrift.event.Rarity;
import dev.bravaren.realityrift.event.RealityEvent;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/**
 * A still, silent figure stands just out of reach and turns to face the nearest player. It has no
 * AI and attacks nothing. Close in on it and it dissolves; when the event ends it is gone as well.
 */
public class TheWatcherEvent extends RealityEvent {

    /**
     * Any Mob carrying this tag is treated as a watcher by onTick and onEnd, whether or not this
     * class spawned it.
     */
    private static final String TAG = "realityrift_watcher";
    private final RandomSource random = RandomSource.create();

    public TheWatcherEvent() {
        super("the_watcher", Rarity.IMPOSSIBLE);
    }

    @Override
    public String flavour() {
        return "Something is standing at the edge of your vision.";
    }

    @Override
    public void onStart(MinecraftServer server, int durationTicks) {
        for (ServerPlayer player : players(server)) {
            ServerLevel level = player.level();
            // A uniform angle plus a distance of 15 + 0..11, so 15 to 26 blocks, places the
            // watcher on a ring around the player, with cos and sin mapping the angle onto x and
            // z.
            double angle = random.nextDouble() * Math.PI * 2;
            double dist = 15 + random.nextInt(12);
            // The int cast truncates toward zero, so negative coordinates round up, e.g. -3.7
            // becomes -3.
            int x = (int) (player.getX() + Math.cos(angle) * dist);
            int z = (int) (player.getZ() + Math.sin(angle) * dist);
            int y = surfaceY(level, x, z);
            Mob watcher = Compat.spawnMob(level, EntityType.ENDERMAN, new BlockPos(x, y, z));
            // spawnMob can return null; that player then gets no watcher and the setup calls are
            // skipped.
            if (watcher != null) {
                watcher.setNoAi(true);
                watcher.setSilent(true);
                watcher.setInvulnerable(true);
                watcher.addTag(TAG);
            }
        }
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        if (ticksRemaining % 10 != 0) {
            return;
        }
        for (LivingEntity living : allLiving(server)) {
            if (!(living instanceof Mob watcher) || !Compat.entityTags(watcher).contains(TAG)) {
                continue;
            }
            ServerPlayer nearest = null;
            // Starting best at 64 squared means only players closer than 64 blocks can be chosen;
            // if none is, nearest stays null and the watcher is left as it is.
            double best = 64 * 64;
            for (ServerPlayer player : players(server)) {
                // Only players in the watcher's own level are compared, since positions in other
                // levels don't share coordinates with it.
                if (player.level() != watcher.level()) {
                    continue;
                }
                double d = player.distanceToSqr(watcher);
                if (d < best) {
                    best = d;
                    nearest = player;
                }
            }
            if (nearest == null) {
                continue;
            }
            double dx = nearest.getX() - watcher.getX();
            double dy = nearest.getEyeY() - watcher.getEyeY();
            double dz = nearest.getZ() - watcher.getZ();
            // atan2(dz, dx) is the angle from +x, and subtracting 90 turns it into the game's yaw,
            // where 0 faces +z. E.g. a player due +z gives atan2(1, 0) = 90°, so yaw 0.
            float yaw = (float) Math.toDegrees(Mth.atan2(dz, dx)) - 90f;
            // The sign is flipped because a negative pitch looks up: a player above the watcher
            // gives positive dy and so a negative pitch.
            float pitch = (float) -Math.toDegrees(Mth.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
            // The same yaw goes to entity, body and head rotation so the whole figure points one
            // way.
            watcher.setYRot(yaw);
            watcher.setYBodyRot(yaw);
            watcher.setYHeadRot(yaw);
            watcher.setXRot(pitch);
            // best holds a squared distance, so this fires when the nearest player is within 6
            // blocks.
            if (best < 6 * 6) {
                vanish(watcher);
            }
        }
    }

    @Override
    public void onEnd(MinecraftServer server) {
        for (LivingEntity living : allLiving(server)) {
            if (living instanceof Mob watcher && Compat.entityTags(watcher).contains(TAG)) {
                vanish(watcher);
            }
        }
    }

    /**
     * Plays portal particles and a low-pitched enderman teleport sound at the watcher's position,
     * then discards it, taking it out of the level rather than killing it.
     */
    private static void vanish(Mob watcher) {
        ServerLevel level = (ServerLevel) watcher.level();
        level.sendParticles(ParticleTypes.PORTAL, watcher.getX(), watcher.getY() + 1, watcher.getZ(), 40, 0.3, 0.6, 0.3, 0.05);
        level.playSound(null, watcher.blockPosition(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.HOSTILE, 1f, 0.5f);
        watcher.discard();
    }
}
