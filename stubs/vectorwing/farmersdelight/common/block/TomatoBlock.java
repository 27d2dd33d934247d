// Stand-in for Farmer's Delight's TomatoBlock (not available here): only the members the mod calls.
package vectorwing.farmersdelight.common.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import vectorwing.farmersdelight.common.registry.ModBlocks;
import vectorwing.farmersdelight.common.registry.ModItems;

public class TomatoBlock extends CropBlock {
    public static final BooleanProperty ROPELOGGED = BooleanProperty.create("ropelogged");

    public TomatoBlock(Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(getAgeProperty(), 0).setValue(ROPELOGGED, false));
    }

    protected TomatoBlock(Properties properties, boolean noPlant) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(getAgeProperty(), ROPELOGGED);
    }

    @Override
    protected ItemLike getBaseSeedId() {
        return ModItems.TOMATO_SEEDS.get();
    }

    @Override
    protected boolean mayPlaceOn(BlockState ground, BlockGetter level, BlockPos pos) {
        return super.mayPlaceOn(ground, level, pos) || ground.is(ModBlocks.RICH_SOIL_FARMLAND.get());
    }

    /**
     * Always true in this stub, so stacked vines always survive, and growth needs only the random
     * roll, because randomTick below replaces CropBlock's and drops its check that raw brightness
     * is at least 9.
     */
    public boolean hasGoodCropConditions(LevelReader level, BlockPos pos) {
        return true;
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        if (level.getBlockState(pos.below()).getBlock() instanceof TomatoBlock) {
            return hasGoodCropConditions(level, pos);
        }
        return super.canSurvive(state, level, pos);
    }

    public boolean canClimbBlock(BlockState state) {
        return state.is(ModBlocks.ROPE.get());
    }

    public void climbRopeAbove(ServerLevel level, BlockPos pos) {
        if (canClimbBlock(level.getBlockState(pos.above()))) {
            level.setBlockAndUpdate(pos.above(), defaultBlockState().setValue(ROPELOGGED, true));
        }
    }

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        return true;
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!hasGoodCropConditions(level, pos)) {
            return;
        }
        int age = getAge(state);
        if (age < getMaxAge()) {
            if (random.nextInt(getGrowthChance(level, pos)) == 0) {
                level.setBlock(pos, state.setValue(getAgeProperty(), age + 1), UPDATE_CLIENTS);
            }
        } else {
            climbRopeAbove(level, pos);
        }
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                          InteractionHand hand, BlockHitResult hit) {
        return stack.is(Items.BONE_MEAL) ? InteractionResult.PASS : super.useItemOn(stack, state, level, pos, player, hand, hit);
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos,
                                     Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        if (!state.canSurvive(level, pos)) {
            ticks.scheduleTick(pos, this, 1);
        }
        return state;
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!state.canSurvive(level, pos)) {
            level.destroyBlock(pos, true);
            if (state.getValue(ROPELOGGED)) {
                level.setBlockAndUpdate(pos, ModBlocks.ROPE.get().defaultBlockState());
            }
        }
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!isMaxAge(state)) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide()) {
            popResource(level, pos, new ItemStack(ModItems.TOMATO.get(), 1 + level.getRandom().nextInt(2)));
            level.setBlock(pos, state.setValue(getAgeProperty(), 0), UPDATE_CLIENTS);
        }
        return InteractionResult.SUCCESS;
    }
}
