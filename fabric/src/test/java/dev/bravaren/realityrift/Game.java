package dev.bravaren.realityrift;

import dev.bravaren.realityrift.example.FabricHost;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

/** A test's world: the Fabric example host on a fresh game folder with the given config, started. */
final class Game {
	static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();

	static FabricHost start(Path dir, String config) throws IOException {
		Files.createDirectories(dir.resolve("config"));
		Files.writeString(dir.resolve("config/realityrift.json"), config);
		OUT.reset();
		FabricHost host = new FabricHost(dir, new PrintStream(OUT, true));
		host.start();
		return host;
	}

	/** What the host printed since the start: replies, and what players were sent. */
	static String out() {
		return OUT.toString();
	}
}
