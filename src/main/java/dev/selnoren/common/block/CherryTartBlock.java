/*
 * Placeable tart with a horizontal facing and a bite count from 0 to 3. Its outline comes from a
 * table built once and indexed by bites and facing. Cutting with a knife or eating with an empty
 * hand each advance the bite count, and the fourth removal deletes the block. Cutting drops a
 * slice; eating feeds the player. The tart needs a sturdy surface below: updateShape schedules a
 * tick and tick breaks it, and getDrops yields the whole tart or the remaining slices.
 */
package dev.selnoren.common.block;

import dev.selnoren.common.registry.ModBlocks;
import dev.selnoren.common.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A whole cherry tart; eat slices with right-click or cut them with a knife (4 slices = whole tart). */
public final class CherryTartBlock extends Block {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * BITES counts removed quarters; it never reaches 4, because the last removal deletes the
     * block instead.
     */
    public static final IntegerProperty BITES = IntegerProperty.create("bites", 0, 3);

    /**
     * Any item in the common knife tag cuts slices; all other items are handled as non-knives.
     */
    private static final TagKey<Item> KNIVES = TagKey.create(Registries.ITEM, Identifier.parse("c:tools/knife"));

    /**
     * All 16 shapes are built once when the class loads and indexed as [bites][2D data value of
     * the facing].
     */
    private static final VoxelShape[][] SHAPES = buildShapes();

    public CherryTartBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(BITES, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(FACING, BITES);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The tart faces the player's horizontal direction at placement, with no bites taken.
        return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection());
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // get2DDataValue is 0 to 3 for horizontal directions, which matches the second array
        // dimension.
        return SHAPES[state.getValue(BITES)][state.getValue(FACING).get2DDataValue()];
    }

    private static VoxelShape[][] buildShapes() {
        VoxelShape[][] shapes = new VoxelShape[4][4];
        for (int bites = 0; bites < 4; bites++) {
            for (Direction facing : new Direction[]{Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST}) {
                VoxelShape shape = Shapes.empty();
                // Each mask marks which quarters remain; after three bites only quarter 1 is left.
                boolean[] quarters = switch (bites) {
                    case 0 -> new boolean[]{true, true, true, true};
                    case 1 -> new boolean[]{true, true, true, false};
                    case 2 -> new boolean[]{true, true, false, false};
                    default -> new boolean[]{false, true, false, false};
                };

                for (int q = 0; q < 4; q++) {
                    if (!quarters[q]) continue;
                    // Quarters are 6x6 pixel tiles: x1 is 2 for even q and 8 for odd, and z1 is 2
                    // for q 0 and 1 and 8 for q 2 and 3. So q=0 spans x 2..8 and z 2..8, and the
                    // full tart covers 2..14 on both axes, 4 pixels tall.
                    int x1 = (q % 2 == 0) ? 2 : 8;
                    int z1 = (q / 2 == 0) ? 2 : 8;
                    int x2 = x1 + 6;
                    int z2 = z1 + 6;

                    // NORTH uses the raw layout; SOUTH mirrors both axes, and EAST and WEST swap x
                    // and z with one axis mirrored. For example, q=0 facing south becomes
                    // box(8,0,8,14,4,14).
                    VoxelShape part = switch (facing) {
                        case SOUTH -> Block.box(16 - x2, 0, 16 - z2, 16 - x1, 4, 16 - z1);
                        case EAST -> Block.box(16 - z2, 0, x1, 16 - z1, 4, x2);
                        case WEST -> Block.box(z1, 0, 16 - x2, z2, 4, 16 - x1);
                        default -> Block.box(x1, 0, z1, x2, 4, z2);
                    };
                    shape = Shapes.or(shape, part);
                }
                // optimize merges the quarter boxes into a simpler shape before storing it.
                shapes[bites][facing.get2DDataValue()] = shape.optimize();
            }
        }
        return shapes;
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Returning TRY_WITH_EMPTY_HAND lets the game fall back to useWithoutItem, which itself
        // refuses unless the main hand is empty.
        if (!stack.is(KNIVES)) {
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        // The client only reports success; the state change, the drop and the sound all happen on
        // the server.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        int bites = state.getValue(BITES);
        boolean success;
        if (bites == 3) {
            // On the last slice the position becomes air instead of bites being set past 3, which
            // the property range would reject.
            success = level.removeBlock(pos, false);
        } else {
            // UPDATE_ALL notifies neighbours and sends the change to clients.
            success = level.setBlock(pos, state.setValue(BITES, bites + 1), UPDATE_ALL);
        }

        // If the level refused the change, no slice is spawned, so nothing is duplicated.
        if (!success) {
            return InteractionResult.FAIL;
        }

        ItemStack slice = new ItemStack(ModItems.CHERRY_TART_SLICE);
        // The slice spawns one block above the tart, not inside it.
        Block.popResource(level, pos.above(), slice);
        level.playSound(null, pos, SoundEvents.WOOL_BREAK, SoundSource.BLOCKS, 0.75f, 1.05f);
        return InteractionResult.SUCCESS;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Eating needs an empty main hand and a player who can take food; PASS lets other handling
        // proceed.
        if (!player.getMainHandItem().isEmpty() || !player.getFoodData().needsFood()) {
            return InteractionResult.PASS;
        }
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        int bites = state.getValue(BITES);
        boolean success;
        if (bites == 3) {
            success = level.removeBlock(pos, false);
        } else {
            success = level.setBlock(pos, state.setValue(BITES, bites + 1), UPDATE_ALL);
        }

        if (!success) {
            return InteractionResult.FAIL;
        }

        // Each bite gives 4 food and a 0.5 saturation modifier, so all four bites of a whole tart
        // give 16 food.
        player.getFoodData().eat(4, 0.5f);
        level.playSound(null, pos, SoundEvents.GENERIC_EAT.value(), SoundSource.PLAYERS, 0.8F, 1.0F);
        return InteractionResult.SUCCESS;
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // The block below must have a sturdy top face.
        return level.getBlockState(pos.below()).isFaceSturdy(level, pos.below(), Direction.UP);
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        if (direction == Direction.DOWN && !canSurvive(state, level, pos)) {
            // Only changes below are checked, and removal is delayed one tick through tick()
            // rather than done inside updateShape.
            ticks.scheduleTick(pos, this, 1);
        }
        return super.updateShape(state, level, ticks, pos, direction, neighborPos, neighborState, random);
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!canSurvive(state, level, pos)) {
            // destroyBlock with drops enabled routes through getDrops, so a partly eaten tart
            // drops its remaining slices.
            level.destroyBlock(pos, true);
        }
    }

    @Override
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder builder) {
        // Slices left are 4 minus bites; for example, bites 1 drops 3 slices, while an untouched
        // tart drops itself as one whole item.
        int remainingSlices = 4 - state.getValue(BITES);
        if (remainingSlices == 4) {
            return List.of(new ItemStack(ModBlocks.CHERRY_TART));
        }
        return List.of(new ItemStack(ModItems.CHERRY_TART_SLICE, remainingSlices));
    }
}
