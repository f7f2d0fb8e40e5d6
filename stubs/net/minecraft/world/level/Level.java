// Stand-in for Minecraft's Level: blocks in a map (air where unset), entities, game rules and the sounds played.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements LevelAccessor {
	public record PlayedSound(BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
	}

	private final boolean clientSide;
	private final MinecraftServer server;
	private final GameRules gameRules = new GameRules();
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	protected final Map<Integer, Entity> entities = new LinkedHashMap<>();
	public final List<PlayedSound> sounds = new ArrayList<>();

	protected Level(boolean clientSide, MinecraftServer server) {
		this.clientSide = clientSide;
		this.server = server;
	}

	@Override
	public boolean m_5776_() {
		return clientSide;
	}

	@Override
	public LevelData m_6106_() {
		return () -> gameRules;
	}

	public MinecraftServer m_7654_() {
		return server;
	}

	public GameRules m_46469_() {
		return gameRules;
	}

	@Override
	public BlockState m_8055_(BlockPos pos) {
		return blocks.getOrDefault(pos, Blocks.AIR);
	}

	/**
	 * Stores the state with no flags, return value or neighbor updates, unlike Minecraft's
	 * setBlock.
	 */
	public void setBlock(BlockPos pos, BlockState state) {
		if (state.m_60795_())
			blocks.remove(pos);
		else
			blocks.put(pos, state);
	}

	/**
	 * dropBlock is ignored and nothing drops or plays a break effect, both of which Minecraft's
	 * Level does here.
	 */
	public boolean m_46961_(BlockPos pos, boolean dropBlock) {
		return blocks.remove(pos) != null;
	}

	public void addEntity(Entity entity) {
		entities.put(entity.m_19879_(), entity);
	}

	public void removeEntity(Entity entity) {
		entities.remove(entity.m_19879_(), entity);
	}

	public List<Entity> getEntities() {
		return new ArrayList<>(entities.values());
	}

	public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
		List<T> found = new ArrayList<>();
		for (Entity e : entities.values())
			if (type.isInstance(e) && e.m_20191_().intersects(box) && filter.test(type.cast(e)))
				found.add(type.cast(e));
		return found;
	}

	public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		// Only records the sound; the player, which Minecraft's level uses to choose who hears it,
		// is ignored.
		sounds.add(new PlayedSound(pos, sound, source, volume, pitch));
	}

	public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
		sounds.add(new PlayedSound(BlockPos.m_274561_(x, y, z), sound, source, volume, pitch));
	}

	/**
	 * Walks the ray cell by cell and returns the first non-air cell with the face the ray entered it
	 * through, or a miss at the cell of the end point.
	 */
	public BlockHitResult m_45547_(ClipContext ctx) {
		Vec3 a = ctx.from;
		Vec3 d = ctx.to.m_82546_(a);
		int[] cell = { (int) Math.floor(a.f_82479_), (int) Math.floor(a.f_82480_), (int) Math.floor(a.f_82481_) };
		double[] start = { a.f_82479_, a.f_82480_, a.f_82481_ };
		double[] delta = { d.f_82479_, d.f_82480_, d.f_82481_ };
		Direction[][] entered = { { Direction.WEST, Direction.EAST }, { Direction.DOWN, Direction.UP }, { Direction.NORTH, Direction.SOUTH } };
		int[] step = new int[3];
		double[] tMax = new double[3];
		double[] tDelta = new double[3];
		int main = 0;
		for (int i = 0; i < 3; i++) {
			step[i] = (int) Math.signum(delta[i]);
			tDelta[i] = step[i] == 0 ? Double.POSITIVE_INFINITY : 1.0 / Math.abs(delta[i]);
			tMax[i] = step[i] > 0 ? (cell[i] + 1 - start[i]) * tDelta[i]
					: step[i] < 0 ? (start[i] - cell[i]) * tDelta[i] : Double.POSITIVE_INFINITY;
			if (Math.abs(delta[i]) > Math.abs(delta[main]))
				main = i;
		}
		Direction face = entered[main][step[main] > 0 ? 0 : 1];
		while (true) {
			BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
			// Any non-air cell counts as a full cube hit, while Minecraft tests each block's shape
			// as the context selects.
			if (!m_8055_(pos).m_60795_())
				return new BlockHitResult(false, pos, face);
			int axis = tMax[0] < tMax[1] ? (tMax[0] < tMax[2] ? 0 : 2) : (tMax[1] < tMax[2] ? 1 : 2);
			if (tMax[axis] > 1.0)
				return new BlockHitResult(true, BlockPos.m_274446_(ctx.to), face);
			cell[axis] += step[axis];
			tMax[axis] += tDelta[axis];
			face = entered[axis][step[axis] > 0 ? 0 : 1];
		}
	}
}
