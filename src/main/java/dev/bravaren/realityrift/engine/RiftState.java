/*
 * Saves and restores the engine's survived-event count and stability as a small JSON object in the
 * world's data folder. load runs at server start and leaves the engine unchanged if the file is
 * missing; save runs at server stop.
 */
package dev.bravaren.realityrift.engine;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import dev.bravaren.realityrift.RealityRift;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;

/** Persists {@link RealityEngine}'s progress (survived count, stability) per world save. */
final class RiftState {

	private static final Gson GSON = new Gson();

	private RiftState() {
	}

	private static Path file(MinecraftServer server) {
		return server.getWorldPath(LevelResource.ROOT).resolve("data").resolve("realityrift_state.json");
	}

	static void load(MinecraftServer server, RealityEngine engine) {
		Path path = file(server);
		if (!Files.exists(path)) return;
		try {
			JsonObject json = GSON.fromJson(Files.readString(path), JsonObject.class);
			// Each key is optional and is applied through the engine's setters, so a stored
			// stability is clamped to 0..100 and a negative count becomes 0; a later read error
			// keeps any value already applied.
			if (json.has("eventsSurvived")) engine.setEventsSurvived(json.get("eventsSurvived").getAsInt());
			if (json.has("stability")) engine.setStability(json.get("stability").getAsDouble());
		} catch (Exception e) {
			RealityRift.LOGGER.error("Failed to read {}", path, e);
		}
	}

	static void save(MinecraftServer server, RealityEngine engine) {
		Path path = file(server);
		try {
			Files.createDirectories(path.getParent());
			JsonObject json = new JsonObject();
			json.addProperty("eventsSurvived", engine.eventsSurvived());
			json.addProperty("stability", engine.stability());
			Files.writeString(path, GSON.toJson(json));
		} catch (Exception e) {
			RealityRift.LOGGER.error("Failed to write {}", path, e);
		}
	}
}
