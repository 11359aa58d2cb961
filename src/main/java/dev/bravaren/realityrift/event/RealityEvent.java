package dev.bravaren.realityrift.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * A single chaotic event. Subclasses override the lifecycle hooks they need; the base
 * class provides common helpers.
 */
public abstract class RealityEvent {

    private final String id;
    private final Rarity rarity;

    protected RealityEvent(String id, Rarity rarity) {
        this.id = id;
        this.rarity = rarity;
    }

    public final String id() {
        return id;
    }

    public final Rarity rarity() {
        return rarity;
    }

    /** Human-readable name derived from the id, e.g. {@code gravity_reversal} -> "Gravity Reversal". */
    public Component displayName() {
        // Ids must be lowercase words joined by single underscores. An empty segment, such as one
        // from "a__b" or a trailing underscore, makes substring(0, 1) throw.
        String[] words = id.split("_");
        StringBuilder sb = new StringBuilder();
        for (String word : words) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(word.substring(0, 1).toUpperCase(Locale.ROOT)).append(word.substring(1));
        }
        return Component.literal(sb.toString());
    }

    /** Flavour text describing the event. */
    public String flavour() {
        return "Reality shifts...";
    }

    /** True for events that do everything in {@link #onStart} and need no sustain loop. */
    public boolean instant() {
        return false;
    }

    /** True for events that should activate silently. */
    public boolean silent() {
        return false;
    }

    /** Duration in ticks for this activation. Instant events return a brief window. */
    public int pickDuration(RandomSource random, int minTicks, int maxTicks) {
        // Instant events always get 5 ticks, whatever the configured bounds.
        if (instant()) return 5;
        // Equal or inverted bounds return minTicks. This avoids nextInt with a non-positive bound.
        if (maxTicks <= minTicks) return minTicks;
        // The range is inclusive: min 100 and max 200 gives a value from 100 to 200.
        return minTicks + random.nextInt(maxTicks - minTicks + 1);
    }

    /** Called when the event activates. */
    public void onStart(MinecraftServer server, int durationTicks) {
    }

    /** Called while the event is active. */
    public void onTick(MinecraftServer server, int ticksRemaining) {
    }

    /** Called when the event expires. */
    public void onEnd(MinecraftServer server) {
    }

    /** Called while the event is active when a player leaves, before the game saves them. */
    public void onPlayerLeave(ServerPlayer player) {
    }

    protected static List<ServerPlayer> players(MinecraftServer server) {
        return server.getPlayerList().getPlayers();
    }

    /**
     * Walks every entity in every loaded level into a new list. Cost grows with entity count, and
     * callers run this on each refresh.
     */
    protected static List<LivingEntity> allLiving(MinecraftServer server) {
        List<LivingEntity> out = new ArrayList<>();
        for (ServerLevel level : server.getAllLevels()) {
            for (Entity entity : level.getAllEntities()) {
                if (entity instanceof LivingEntity living) out.add(living);
            }
        }
        return out;
    }

    /**
     * The height to stand at in a column: its surface, or under a roof (the Nether's bedrock) the
     * highest floor below it. A column with no room under its roof gives the top of the roof.
     */
    protected static int surfaceY(ServerLevel level, int x, int z) {
        int top = level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z);
        if (!level.dimensionType().hasCeiling()) return top;
        int y = top;
        // Down through the roof, then down through the air under it to the floor.
        while (y > level.getMinY() && !level.getBlockState(new BlockPos(x, y - 1, z)).isAir()) y--;
        while (y > level.getMinY() && level.getBlockState(new BlockPos(x, y - 1, z)).isAir()) y--;
        return y > level.getMinY() ? y : top;
    }
}
