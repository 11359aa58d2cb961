package dev.bravaren.realityrift.engine;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.bravaren.realityrift.RealityRift;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * All tunables, serialized to {@code realityrift.json}. Read via {@link #get()}.
 */
public final class RealityRiftConfig {

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * Null until the first get() or load().
	 */
	private static RealityRiftConfig instance;

	/** Master switch. When false the engine never rolls events. */
	public boolean enabled = true;

	/** "timer" = fixed interval, "stability" = reacts to player actions. */
	public String mode = "timer";

	/** Timer mode: seconds between reality breaks. */
	public int intervalSeconds = 300;

	/** Minimum/maximum duration of a rolled event, in seconds. */
	public int minEventSeconds = 60;
	public int maxEventSeconds = 300;

	/** Maximum number of concurrent events. */
	public int maxStackedEvents = 3;

	/** One additional stacked event per this many survived events. */
	public int stackEverySurvived = 5;

	/** Survived events required before rarities unlock. */
	public int unlockRareAfter = 3;
	public int unlockLegendaryAfter = 8;
	public int unlockImpossibleAfter = 15;

	/** Stability-mode drain settings. */
	public double stabilityDrainBlockBreak = 0.05;
	public double stabilityDrainMobKill = 0.25;
	public double stabilityDrainDimensionChange = 5.0;
	/**
	 * Points per minute; RealityEngine subtracts a 1200th of it each tick.
	 */
	public double stabilityPassiveDrainPerMinute = 0.5;

	/** Event ids that will never roll. */
	public List<String> disabledEvents = new ArrayList<>();

	public static RealityRiftConfig get() {
		if (instance == null) load();
		return instance;
	}

	public boolean isTimerMode() {
		// Any mode other than "stability", in any letter case, counts as timer mode, including
		// null or a misspelling.
		return !"stability".equalsIgnoreCase(mode);
	}

	public static void load() {
		Path path = RealityRift.xplat().configDir().resolve("realityrift.json");
		if (Files.exists(path)) {
			try {
				// Gson uses the no-arg constructor, so keys missing from the file keep the field
				// defaults. An empty file yields null.
				instance = GSON.fromJson(Files.readString(path), RealityRiftConfig.class);
			} catch (Exception e) {
				RealityRift.LOGGER.error("Failed to read {}, using defaults", path, e);
				// The file is left as the user wrote it, so their changes are there to mend.
				instance = new RealityRiftConfig();
				return;
			}
		}
		// Only replaced when null, so on a reload a missing file keeps the earlier settings.
		if (instance == null) instance = new RealityRiftConfig();

		// Write back so new fields appear in the file.
		try {
			Files.createDirectories(path.getParent());
			// Rewrites the whole file from the instance: keys this class lacks are dropped and
			// formatting is reset.
			Files.writeString(path, GSON.toJson(instance));
		} catch (IOException e) {
			RealityRift.LOGGER.error("Failed to write {}", path, e);
		}
	}
}
