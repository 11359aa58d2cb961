// Stand-in for Minecraft's Level (the game is not served here): its dimension (the nether has a roof) and its entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.dimension.DimensionType;

public abstract class Level {
	public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(Identifier.fromNamespaceAndPath("minecraft", "overworld"));
	public static final ResourceKey<Level> NETHER = new ResourceKey<>(Identifier.fromNamespaceAndPath("minecraft", "the_nether"));
	public final List<Entity> entities = new ArrayList<>();
	private final ResourceKey<Level> dimension;

	protected Level(ResourceKey<Level> dimension) {
		this.dimension = dimension;
	}

	public ResourceKey<Level> dimension() {
		return dimension;
	}

	public DimensionType dimensionType() {
		return new DimensionType(dimension == NETHER);
	}

	public int getMinY() {
		// Any other dimension gives -64 here, though Minecraft's end starts at 0.
		return dimension == NETHER ? 0 : -64;
	}

	public abstract boolean canSeeSky(BlockPos pos);

	public enum ExplosionInteraction {
		MOB
	}
}
