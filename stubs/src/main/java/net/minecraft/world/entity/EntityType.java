// Stand-in for Minecraft's EntityType (the game is not served here).
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
	/**
	 * No factory here, so spawn throws a NullPointerException, where Minecraft's spawn returns
	 * null for players.
	 */
	public static final EntityType<Entity> PLAYER = new EntityType<>("player", null);
	public static final EntityType<Entity> ITEM = new EntityType<>("item", null);
	public static final EntityType<Animal> COW = new EntityType<>("cow", Animal::new);
	public static final EntityType<Mob> WITHER = mob("wither"), WARDEN = mob("warden"), ENDERMAN = mob("enderman"),
			ZOMBIFIED_PIGLIN = mob("zombified_piglin"), BLAZE = mob("blaze"), MAGMA_CUBE = mob("magma_cube"),
			WITHER_SKELETON = mob("wither_skeleton"), HOGLIN = mob("hoglin"), ZOMBIE = mob("zombie"),
			SKELETON = mob("skeleton"), CREEPER = mob("creeper"), SPIDER = mob("spider"), WITCH = mob("witch"),
			HUSK = mob("husk"), STRAY = mob("stray"), DROWNED = mob("drowned"), PILLAGER = mob("pillager"),
			VINDICATOR = mob("vindicator"), SLIME = mob("slime"), PHANTOM = mob("phantom"),
			CAVE_SPIDER = mob("cave_spider"), ZOMBIE_VILLAGER = mob("zombie_villager");

	private final String name;
	private final BiFunction<EntityType<T>, Level, T> factory;

	private EntityType(String name, BiFunction<EntityType<T>, Level, T> factory) {
		this.name = name;
		this.factory = factory;
	}

	private static EntityType<Mob> mob(String name) {
		return new EntityType<>(name, Mob::new);
	}

	/** Creates the entity centred on the block and adds it to the level. */
	public T spawn(ServerLevel level, BlockPos pos) {
		T entity = factory.apply(this, level);
		entity.setPos(pos.x() + 0.5, pos.y(), pos.z() + 0.5);
		level.addFreshEntity(entity);
		return entity;
	}

	@Override
	public String toString() {
		return name;
	}
}
