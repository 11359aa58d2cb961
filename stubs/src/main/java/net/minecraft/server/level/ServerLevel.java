// Stand-in for Minecraft's ServerLevel (the game is not served here): flat ground (stone, dirt, grass at y 63, air
// above; the nether has a bedrock roof at y 123-127), changed blocks, day time, and counts of explosions, particles
// and sounds. Nothing runs by itself.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public class ServerLevel extends Level {
	public final Map<BlockPos, BlockState> changedBlocks = new LinkedHashMap<>();
	public long dayTime;
	public int explosions, particles, sounds;

	public ServerLevel(ResourceKey<Level> dimension) {
		super(dimension);
	}

	public List<Entity> getAllEntities() {
		return new ArrayList<>(entities);
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
		List<T> out = new ArrayList<>();
		for (Entity e : entities) {
			if (type.isInstance(e) && box.contains(e.getX(), e.getY(), e.getZ())) out.add(type.cast(e));
		}
		return out;
	}

	public boolean addFreshEntity(Entity entity) {
		entity.setLevel(this);
		return entities.add(entity);
	}

	public BlockState getBlockState(BlockPos pos) {
		BlockState changed = changedBlocks.get(pos);
		if (changed != null) return changed;
		if (dimensionType().hasCeiling() && pos.y() >= 123 && pos.y() <= 127) return Blocks.BEDROCK.defaultBlockState();
		if (pos.y() > 63) return Blocks.AIR.defaultBlockState();
		if (pos.y() == 63) return Blocks.GRASS_BLOCK.defaultBlockState();
		return (pos.y() >= 60 ? Blocks.DIRT : Blocks.STONE).defaultBlockState();
	}

	public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
		// Minecraft returns false when the block would not change or is outside the build height;
		// this stub always records the state and returns true.
		changedBlocks.put(pos, state);
		return true;
	}

	/** One above the highest block that is not air in the column. */
	public int getHeight(Heightmap.Types type, int x, int z) {
		int top = dimensionType().hasCeiling() ? 128 : 64;
		for (BlockPos pos : changedBlocks.keySet()) {
			if (pos.x() == x && pos.z() == z) top = Math.max(top, pos.y() + 1);
		}
		while (top > getMinY() && getBlockState(new BlockPos(x, top - 1, z)).isAir()) top--;
		return top;
	}

	@Override
	public boolean canSeeSky(BlockPos pos) {
		return pos.y() >= getHeight(Heightmap.Types.MOTION_BLOCKING, pos.x(), pos.z());
	}

	public int sendParticles(SimpleParticleType type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		// Only counted: Minecraft returns how many players it sent the particles to, while this
		// stub returns the count asked for.
		particles += count;
		return count;
	}

	public void playSound(Entity except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		sounds++;
	}

	public void explode(Entity source, double x, double y, double z, float radius, boolean fire, Level.ExplosionInteraction interaction) {
		// Only counted; unlike Minecraft, no blocks or entities are affected.
		explosions++;
	}

	public DamageSources damageSources() {
		return new DamageSources();
	}

	public long getDayTime() {
		return dayTime;
	}

	public void setDayTime(long dayTime) {
		this.dayTime = dayTime;
	}
}
