// Stand-in for Fabric API's FabricDataGenerator (the API is not served here): the folder that providers write into.
package net.fabricmc.fabric.api.datagen.v1;

import java.nio.file.Path;

public class FabricDataGenerator {
	public final Path outputDir;

	public FabricDataGenerator(Path outputDir) {
		this.outputDir = outputDir;
	}
}
