// Stand-in for Fabric Loader's FabricLoader (the loader is not served here): the host sets the config dir and the mods.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

public class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();
	public final Set<String> mods = new HashSet<>();
	public Path configDir = Path.of("config");
	public boolean developmentEnvironment;

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Path getConfigDir() {
		return configDir;
	}

	public boolean isModLoaded(String id) {
		return mods.contains(id);
	}

	public boolean isDevelopmentEnvironment() {
		return developmentEnvironment;
	}
}
