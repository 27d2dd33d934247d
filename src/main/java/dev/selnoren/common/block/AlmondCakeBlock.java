/*
 * Models a placeable cake with four bite levels that a player either cuts with a knife for slices
 * or eats by hand to restore hunger. The BITES value picks one of sixteen outline shapes, built
 * once in a static table by bite count and facing. Cutting and eating share one step that raises
 * BITES or removes the block after the last quarter. A support check schedules a tick that breaks
 * an unsupported cake. Drops are computed from the remaining quarters, so a broken cake returns
 * what was left of it.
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

/**
 * A whole almond cake, eaten or cut with a knife one quarter at a time.
 * Cutting drops a slice; eating by hand feeds a hungry player directly.
 */
public final class AlmondCakeBlock extends Block {
    /**
     * Set from the placing player's horizontal direction and used only to rotate the outline
     * shape.
     */
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    /** 0 fresh, 1..3 with bite marks; 3 → next bite = crumbs removed. */
    public static final IntegerProperty BITES = IntegerProperty.create("bites", 0, 3);

    /**
     * Item tag in the common "c" namespace; membership in it, not a specific item, decides whether
     * a held item cuts.
     */
    private static final TagKey<Item> KNIVES = TagKey.create(Registries.ITEM, Identifier.parse("c:tools/knife"));
    /**
     * Indexed as [bites][facing 2D data value] and built once at class load, so getShape is a
     * plain array lookup.
     */
    private static final VoxelShape[][] SHAPES = buildShapes();

    public AlmondCakeBlock(final BlockBehaviour.Properties properties) {
        super(properties);
        // The default is a whole cake facing north, which is also the unrotated layout in
        // buildShapes.
        this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(BITES, 0));
    }

    @Override
    protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        // Both properties must be registered here, or setValue on them throws at runtime.
        builder.add(FACING, BITES);
    }

    @Override
    public BlockState getStateForPlacement(final BlockPlaceContext context) {
        return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection());
    }

    @Override
    protected VoxelShape getShape(final BlockState state, final BlockGetter level, final BlockPos pos, final CollisionContext context) {
        // get2DDataValue maps SOUTH, WEST, NORTH and EAST to 0 to 3, matching the indices filled
        // in buildShapes.
        return SHAPES[state.getValue(BITES)][state.getValue(FACING).get2DDataValue()];
    }

    /** Piece pattern per bite count; quadrants are eaten in order 3, 2, 0, leaving 1. */
    private static VoxelShape[][] buildShapes() {
        final VoxelShape[][] shapes = new VoxelShape[4][4];
        for (int bites = 0; bites < 4; bites++) {
            for (final Direction facing : new Direction[]{Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST}) {
                VoxelShape result = Shapes.empty();
                // Quarter flags per bite count: 0 keeps all four, 1 drops quarter 3, 2 drops
                // quarters 2 and 3, and 3 keeps only quarter 1. The property caps bites at 3, so
                // default serves only that value.
                final boolean[] quarters = switch (bites) {
                    case 0 -> new boolean[]{true, true, true, true};
                    case 1 -> new boolean[]{true, true, true, false};
                    case 2 -> new boolean[]{true, true, false, false};
                    default -> new boolean[]{false, true, false, false};
                };
                for (int quarter = 0; quarter < 4; quarter++) {
                    if (!quarters[quarter]) {
                        continue;
                    }
                    // Bit 0 of the quarter index picks the x half and bit 1 the z half, each a
                    // 6-pixel square inset 2 pixels from the block edge; quarter 1 gives x 8 to 14
                    // and z 2 to 8.
                    final int xMin = quarter % 2 == 0 ? 2 : 8;
                    final int zMin = quarter / 2 == 0 ? 2 : 8;
                    final int xMax = xMin + 6;
                    final int zMax = zMin + 6;
                    // NORTH keeps the unrotated box, SOUTH mirrors both axes, and WEST and EAST
                    // swap x and z to turn it a quarter; quarter 1 facing SOUTH becomes box(2, 0,
                    // 8, 8, 4, 14). Every part is 4 pixels tall.
                    final VoxelShape part = switch (facing) {
                        case SOUTH -> Block.box(16 - xMax, 0, 16 - zMax, 16 - xMin, 4, 16 - zMin);
                        case WEST -> Block.box(zMin, 0, 16 - xMax, zMax, 4, 16 - xMin);
                        case EAST -> Block.box(16 - zMax, 0, xMin, 16 - zMin, 4, xMax);
                        default -> Block.box(xMin, 0, zMin, xMax, 4, zMax);
                    };
                    result = Shapes.or(result, part);
                }
                // optimize simplifies the union of boxes once here instead of on every outline
                // query.
                shapes[bites][facing.get2DDataValue()] = result.optimize();
            }
        }
        return shapes;
    }

    @Override
    protected InteractionResult useItemOn(final ItemStack held, final BlockState state, final Level level, final BlockPos pos,
                                          final Player player, final InteractionHand hand, final BlockHitResult hit) {
        // Only items in the common knife tag cut. Anything else, an empty hand too, goes on to the
        // empty-hand eating below and then to the item's own use.
        if (!held.is(KNIVES)) {
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        // The client returns SUCCESS without touching state; the server below makes the change and
        // the drop.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        final int bites = state.getValue(BITES);
        // The fourth cut takes the last quarter, so the block is removed instead of raising BITES
        // past its maximum of 3. UPDATE_ALL notifies both neighbours and clients.
        final boolean success = bites == 3
                ? level.removeBlock(pos, false)
                : level.setBlock(pos, state.setValue(BITES, bites + 1), UPDATE_ALL);
        // If the state change fails, no slice drops and no sound plays, so a failed cut yields
        // nothing.
        if (!success) {
            return InteractionResult.FAIL;
        }
        // The slice pops from the space above the cake rather than from the cake's own position.
        Block.popResource(level, pos.above(), new ItemStack(ModItems.ALMOND_CAKE_SLICE));
        level.playSound(null, pos, SoundEvents.WOOL_BREAK, SoundSource.BLOCKS, 0.75F, 1.05F);
        return InteractionResult.SUCCESS;
    }

    @Override
    protected InteractionResult useWithoutItem(final BlockState state, final Level level, final BlockPos pos,
                                               final Player player, final BlockHitResult hit) {
        // Eating needs an empty main hand and a player whose food bar is not full; otherwise PASS
        // lets the interaction continue.
        if (!player.getMainHandItem().isEmpty() || !player.getFoodData().needsFood()) {
            return InteractionResult.PASS;
        }
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        final int bites = state.getValue(BITES);
        // Same bite step as cutting: at bites 3 the block is removed, and any lower count rises by
        // one, so a cake lasts four bites.
        final boolean success = bites == 3
                ? level.removeBlock(pos, false)
                : level.setBlock(pos, state.setValue(BITES, bites + 1), UPDATE_ALL);
        if (!success) {
            return InteractionResult.FAIL;
        }
        // Each bite gives 4 food points with a 0.5 saturation modifier; eating drops no slice.
        player.getFoodData().eat(4, 0.5F);
        level.playSound(null, pos, SoundEvents.GENERIC_EAT.value(), SoundSource.PLAYERS, 0.8F, 1.0F);
        return InteractionResult.SUCCESS;
    }

    @Override
    protected boolean canSurvive(final BlockState state, final LevelReader level, final BlockPos pos) {
        // The cake stands only on a block whose top face is sturdy.
        return level.getBlockState(pos.below()).isFaceSturdy(level, pos.below(), Direction.UP);
    }

    @Override
    protected BlockState updateShape(final BlockState state, final LevelReader level, final ScheduledTickAccess ticks, final BlockPos pos,
                                     final Direction direction, final BlockPos neighborPos, final BlockState neighborState, final RandomSource random) {
        // Only a change below can remove support, so other directions skip the check; the break is
        // deferred to a tick one game tick later instead of happening inside the shape update.
        if (direction == Direction.DOWN && !this.canSurvive(state, level, pos)) {
            ticks.scheduleTick(pos, this, 1);
        }
        return super.updateShape(state, level, ticks, pos, direction, neighborPos, neighborState, random);
    }

    @Override
    protected void tick(final BlockState state, final ServerLevel level, final BlockPos pos, final RandomSource random) {
        if (!this.canSurvive(state, level, pos)) {
            // destroyBlock with drops enabled goes through getDrops, so the remaining cake or
            // slices are dropped.
            level.destroyBlock(pos, true);
        }
    }

    @Override
    protected List<ItemStack> getDrops(final BlockState state, final LootParams.Builder params) {
        // Example: bites 0 leaves 4 quarters and drops the whole cake item; bites 2 leaves 2 and
        // drops two slices; bites 3 drops one slice.
        final int remaining = 4 - state.getValue(BITES);
        if (remaining == 4) {
            return List.of(new ItemStack(ModBlocks.ALMOND_CAKE));
        }
        return List.of(new ItemStack(ModItems.ALMOND_CAKE_SLICE, remaining));
    }
}
