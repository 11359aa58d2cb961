/*
 * Instant, silent event that sends each online player a fake crash screen through the platform
 * layer from RealityRift.xplat(). Because silent() returns true, the event activates without an
 * announcement.
 */
package dev.bravaren.realityrift.event.impl;

import dev.bravaren.realityrift.RealityRift;
import dev.bravaren.realityrift.event.Rarity;
import dev.bravaren.realityrift.event.RealityEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Shows a fake "game crashed" screen to every player. */
public class FakeCrashEvent extends RealityEvent {

	public FakeCrashEvent() {
		super("fake_crash", Rarity.IMPOSSIBLE);
	}

	@Override
	public String flavour() {
		return "Minecraft.exe has stopped working.";
	}

	@Override
	public boolean instant() {
		return true;
	}

	@Override
	public boolean silent() {
		return true;
	}

	@Override
	public void onStart(MinecraftServer server, int durationTicks) {
		for (ServerPlayer player : players(server)) {
			RealityRift.xplat().sendFakeCrash(player);
		}
	}
}
