// Stand-in for Minecraft's SoundEvents (the game is not served here).
package net.minecraft.sounds;

public final class SoundEvents {
	public static final SoundEvent WITHER_SPAWN = new SoundEvent("entity.wither.spawn");
	public static final SoundEvent ENDERMAN_TELEPORT = new SoundEvent("entity.enderman.teleport");
}
