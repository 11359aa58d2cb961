package dev.bravaren.realityrift;

import dev.bravaren.realityrift.event.Events;
import dev.bravaren.realityrift.platform.Platform;

import java.util.ServiceLoader;

import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Common bootstrap shared by both loaders. */
public final class RealityRift {

	public static final String MOD_ID = "realityrift";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * Found once; each loader's jar names its own Platform in META-INF/services.
	 */
	private static Platform platform;

	private RealityRift() {
	}

	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}

	public static Platform xplat() {
		if (platform == null) {
			platform = ServiceLoader.load(Platform.class, RealityRift.class.getClassLoader()).findFirst()
					.orElseThrow(() -> new IllegalStateException("No " + Platform.class.getName() + " service on the classpath"));
		}
		return platform;
	}

	/** Runs on client and server: registers every reality event. */
	public static void onInitialize() {
		Events.registerAll();
		LOGGER.info("Reality Rift loaded on {}", xplat().loader());
	}

	/** Shared client setup; the fake-crash screen needs nothing prepared in advance. */
	public static void onInitializeClient() {
		LOGGER.info("Reality Rift client ready");
	}
}
