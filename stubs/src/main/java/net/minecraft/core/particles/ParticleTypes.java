// Stand-in for Minecraft's ParticleTypes (the game is not served here).
package net.minecraft.core.particles;

public final class ParticleTypes {
	public static final SimpleParticleType FLAME = new SimpleParticleType("flame");
	public static final SimpleParticleType LAVA = new SimpleParticleType("lava");
	public static final SimpleParticleType PORTAL = new SimpleParticleType("portal");
}
