/*
 * Cherry leaves that grow fruit through six stages and show a seasonal foliage variant, both kept
 * as block-state properties. Random ticks refresh the seasonal variant from OrchardSeasonPolicy.
 * They then advance the stage by chance up to a per-position cap, or reset it to 0 when the leaves
 * cannot bear fruit or OrchardFruitingCycle does not select this position. Shape updates, bone
 * meal and harvesting re-check the same conditions: not persistent, within decay distance, not
 * waterlogged and touching air on some face. Right-clicking ripe leaves on the server drops one to
 * three cherries and sets the stage back to 0.
 */
package dev.selnoren.common.block;

import dev.selnoren.common.orchard.OrchardFruitingCycle;
import dev.selnoren.common.orchard.OrchardSeasonPolicy;
import dev.selnoren.common.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealSource;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.UntintedParticleLeavesBlock;
import net.minecraft.world.level.block.sounds.AmbientLeavesBlockSoundPlayer;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

public final class FruitCherryLeavesBlock extends UntintedParticleLeavesBlock implements BonemealableBlock {
	/**
	 * Stage 0 means no fruit, and RIPE_STAGE (5) is the only stage that can be harvested.
	 */
	public static final IntegerProperty STAGE = IntegerProperty.create("stage", 0, 5);
	/**
	 * Foliage variant in 0..2, copied from OrchardSeasonPolicy.foliagePhase on each random tick.
	 */
	public static final IntegerProperty SEASONAL_VISUAL = IntegerProperty.create("seasonal", 0, 2);
	public static final int RIPE_STAGE = 5;
	/**
	 * A random tick advances the stage only when nextInt(ADVANCE_CHANCE) returns 0, a 1 in 5
	 * chance.
	 */
	private static final int ADVANCE_CHANCE = 5;

	public FruitCherryLeavesBlock(BlockBehaviour.Properties properties) {
		super(0.0F, ParticleTypes.CHERRY_LEAVES, AmbientLeavesBlockSoundPlayer.noAmbientSound(), properties);
		registerDefaultState(defaultBlockState().setValue(STAGE, 0).setValue(SEASONAL_VISUAL, 0));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		super.createBlockStateDefinition(builder);
		builder.add(STAGE, SEASONAL_VISUAL);
	}

	/**
	 * Persistent leaves, leaves at DECAY_DISTANCE and waterlogged leaves never hold fruit.
	 */
	private static boolean canDevelop(BlockState state) {
		return !state.getValue(PERSISTENT) && state.getValue(DISTANCE) < DECAY_DISTANCE && !state.getValue(WATERLOGGED);
	}

	// changedSide/newNeighbor let shape updates use the incoming neighbor state instead of the level's
	private static boolean hasAirFace(BlockGetter level, BlockPos pos, Direction changedSide, BlockState newNeighbor) {
		// One air neighbour among the six faces is enough; in the two-argument form changedSide is
		// null, so every face is read from the level.
		for (Direction face : Direction.values()) {
			BlockState neighbor = face == changedSide ? newNeighbor : level.getBlockState(pos.relative(face));
			if (neighbor.isAir()) {
				return true;
			}
		}
		return false;
	}

	private static boolean hasAirFace(BlockGetter level, BlockPos pos) {
		return hasAirFace(level, pos, null, null);
	}

	@Override
	protected boolean isRandomlyTicking(BlockState state) {
		return true;
	}

	@Override
	protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		// The parent tick may decay and remove the leaves, so the state is re-read and the method
		// stops if the block is gone.
		super.randomTick(state, level, pos, random);
		BlockState current = level.getBlockState(pos);
		if (!current.is(this)) {
			return;
		}

		int visual = OrchardSeasonPolicy.foliagePhase(level, pos, OrchardSeasonPolicy.Fruit.CHERRY);
		if (current.getValue(SEASONAL_VISUAL) != visual) {
			current = current.setValue(SEASONAL_VISUAL, visual);
			// UPDATE_CLIENTS resends the state to clients without notifying neighbours.
			level.setBlock(pos, current, Block.UPDATE_CLIENTS);
		}

		if (!canDevelop(current) || !hasAirFace(level, pos) || !OrchardFruitingCycle.isSelected(level, pos, OrchardSeasonPolicy.Fruit.CHERRY)) {
			if (current.getValue(STAGE) != 0) {
				level.setBlock(pos, current.setValue(STAGE, 0), Block.UPDATE_CLIENTS);
			}
			return;
		}

		int stage = current.getValue(STAGE);
		int maxStage = OrchardSeasonPolicy.maxStage(level, pos, OrchardSeasonPolicy.Fruit.CHERRY, RIPE_STAGE);
		// A stage above the cap drops straight to 0 rather than stepping down, for example stage 4
		// when the season now allows at most 2; below the cap it climbs by one.
		if (stage > maxStage) {
			level.setBlock(pos, current.setValue(STAGE, 0), Block.UPDATE_CLIENTS);
		} else if (stage < maxStage && random.nextInt(ADVANCE_CHANCE) == 0) {
			level.setBlock(pos, current.setValue(STAGE, stage + 1), Block.UPDATE_CLIENTS);
		}
	}

	@Override
	protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos,
			Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
		BlockState updated = super.updateShape(state, level, ticks, pos, direction, neighborPos, neighborState, random);
		// This runs after the parent has recomputed distance and waterlogging, so a neighbour
		// change that removes the last air face or breaks the other conditions clears any fruit at
		// once.
		if (updated.is(this) && updated.getValue(STAGE) != 0 && (
			!canDevelop(updated) || !hasAirFace(level, pos, direction, neighborState))) {
			return updated.setValue(STAGE, 0);
		}
		return updated;
	}

	@Override
	public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state, BonemealSource source) {
		// Fruiting selection and the season cap are called with a Level, so they only run when the
		// reader is one; bone meal is refused once the stage reaches RIPE_STAGE or the season cap.
		return state.is(this)
			&& canDevelop(state)
			&& hasAirFace(level, pos)
			&& state.getValue(STAGE) < RIPE_STAGE
			&& level instanceof Level world
			&& OrchardFruitingCycle.isSelected(world, pos, OrchardSeasonPolicy.Fruit.CHERRY)
			&& state.getValue(STAGE) < OrchardSeasonPolicy.maxStage(world, pos, OrchardSeasonPolicy.Fruit.CHERRY, RIPE_STAGE);
	}

	@Override
	public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state, BonemealSource source) {
		// Every accepted bone meal use succeeds, because performBonemeal enforces the stage
		// limits.
		return true;
	}

	@Override
	public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state, BonemealSource source) {
		BlockState current = level.getBlockState(pos);
		// The check re-runs against the live state, so each use adds exactly one stage and never
		// passes the cap.
		if (isValidBonemealTarget(level, pos, current, source)) {
			level.setBlock(pos, current.setValue(STAGE, current.getValue(STAGE) + 1), Block.UPDATE_CLIENTS);
		}
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
		// The client runs only this first check and returns SUCCESS for ripe-looking leaves; the
		// server repeats it with the season cap and fruiting selection.
		if (state.getValue(STAGE) != RIPE_STAGE || !canDevelop(state) || !hasAirFace(level, pos)) {
			return InteractionResult.PASS;
		}
		if (level instanceof ServerLevel server) {
			if (OrchardSeasonPolicy.maxStage(server, pos, OrchardSeasonPolicy.Fruit.CHERRY, RIPE_STAGE) < RIPE_STAGE) {
				return InteractionResult.PASS;
			}
			BlockState current = server.getBlockState(pos);
			if (!current.is(this) || current.getValue(STAGE) != RIPE_STAGE || !canDevelop(current) || !hasAirFace(server, pos)) {
				return InteractionResult.PASS;
			}
			if (!OrchardFruitingCycle.isSelected(server, pos, OrchardSeasonPolicy.Fruit.CHERRY)) {
				// Ripe fruit on a position that is no longer selected is cleared without a drop.
				server.setBlock(pos, current.setValue(STAGE, 0), Block.UPDATE_CLIENTS);
				return InteractionResult.PASS;
			}
			server.setBlock(pos, current.setValue(STAGE, 0), Block.UPDATE_CLIENTS);
			// nextInt(3) gives 0 to 2, so 1 to 3 cherries drop, and the pick sound's pitch varies
			// between 0.9 and 1.1.
			popResource(server, pos, new ItemStack(ModItems.CHERRIES, 1 + server.getRandom().nextInt(3)));
			server.playSound(null, pos, SoundEvents.SWEET_BERRY_BUSH_PICK_BERRIES, SoundSource.BLOCKS, 0.75F, 0.9F + server.getRandom().nextFloat() * 0.2F);
		}
		return InteractionResult.SUCCESS;
	}
}
