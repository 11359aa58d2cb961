// Stand-in for FML's FMLPaths (FML is not served here): folders under the game folder the host sets.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
	CONFIGDIR("config");

	public static Path gameDir = Path.of(".");
	private final String relative;

	FMLPaths(String relative) {
		this.relative = relative;
	}

	public Path get() {
		return gameDir.resolve(relative);
	}
}
