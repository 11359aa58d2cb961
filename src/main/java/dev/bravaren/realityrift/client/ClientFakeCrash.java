package dev.bravaren.realityrift.client;

import net.minecraft.client.Minecraft;

/**
 * Client-side launcher that opens {@link FakeCrashScreen}.
 */
public final class ClientFakeCrash {

	private ClientFakeCrash() {
	}

	/** Show the fake crash. */
	public static void open() {
		// Replaces whatever screen is open; the new screen dismisses itself after its timer.
		Minecraft.getInstance().setScreen(new FakeCrashScreen());
	}
}
