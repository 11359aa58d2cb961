// Stand-in for Minecraft's MobEffect (the game is not served here).
package net.minecraft.world.effect;

public record MobEffect(String name) {
}
