/*
 * Once every 20 ticks while active, sends animals within 16 blocks of each player not in spectator
 * or creative mode toward that player, and hurts the player for each animal already close.
 */
package dev.bravaren.realityrift.event.impl;

import dev.bravaren.realityrift.compat.Compat;
import dev.bravaren.realityrift.event.Rarity;
import dev.bravaren.realityrift.event.RealityEvent;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.Animal;

/** Periodically nudges ground animals toward the player and lightly attacks. */
public class MobUprisingEvent extends RealityEvent {

    public MobUprisingEvent() {
        super("mob_uprising", Rarity.COMMON);
    }

    @Override
    public String flavour() {
        return "The cows have had enough.";
    }

    @Override
    public void onTick(MinecraftServer server, int ticksRemaining) {
        // The check is on the remaining count, so pathing and damage happen on one tick in 20
        // rather than every tick.
        if (ticksRemaining % 20 != 0) {
            return;
        }
        for (ServerPlayer player : players(server)) {
            if (player.isSpectator() || player.isCreative()) {
                continue;
            }
            ServerLevel level = player.level();
            // inflate(16) grows the player's box by 16 blocks on every side, so the search area is
            // a box, not a sphere.
            List<Animal> animals = level.getEntitiesOfClass(Animal.class, player.getBoundingBox().inflate(16));
            for (Animal animal : animals) {
                animal.getNavigation().moveTo(player, 1.4);
                // distanceToSqr is squared, so 4 means within 2 blocks; each animal that close
                // deals 3 damage per pulse, so several nearby animals stack.
                if (animal.distanceToSqr(player) < 4) {
                    Compat.hurt(player, level, level.damageSources().mobAttack(animal), 3f);
                }
            }
        }
    }
}
