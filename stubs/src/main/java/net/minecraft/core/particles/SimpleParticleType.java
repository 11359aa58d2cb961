// Stand-in for Minecraft's SimpleParticleType (the game is not served here).
package net.minecraft.core.particles;

public record SimpleParticleType(String name) {
}
