/*
 * Pizza dough is a block whose STAGE (0 to 4) selects its shape. It also carries a mozzarella flag
 * and division properties in the state, while a block entity holds the toppings composition. The
 * block needs support below it as judged by PizzaDoughSupport, and when support is lost it
 * schedules a tick that breaks it. A fully shaped dough with contents drops, and pick-blocks, a
 * raw pizza item that carries the composition and the mozzarella flag in place of plain wheat
 * dough.
 */
package dev.selnoren.common.block;

import dev.selnoren.common.block.entity.PizzaDoughBlockEntity;
import dev.selnoren.common.pizza.PizzaComposition;
import dev.selnoren.common.pizza.PizzaDisplayNames;
import dev.selnoren.common.pizza.PizzaDoughSupport;
import dev.selnoren.common.pizza.PizzaItemData;
import dev.selnoren.common.registry.ModDataComponents;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import vectorwing.farmersdelight.common.registry.ModItems;

public final class PizzaDoughBlock extends Block implements EntityBlock {
    public static final int MAX_STAGE = 4;

    public static final IntegerProperty STAGE = IntegerProperty.create("stage", 0, MAX_STAGE);
    public static final IntegerProperty DIVISION = IntegerProperty.create("division", 0, 7);
    public static final EnumProperty<Direction> DIVISION_FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final BooleanProperty MOZZARELLA = BooleanProperty.create("mozzarella");

    /**
     * Indexed by STAGE. Stage 0 is an 8x4x8 lump. Later stages widen into a flat base with a
     * raised rim, for example stage 1 spans 3..13 with a 3-high base and a 1-wide rim up to 4.
     */
    private static final VoxelShape[] SHAPES = new VoxelShape[]{
            Block.box(4.0D, 0.0D, 4.0D, 12.0D, 4.0D, 12.0D),
            recessedShape(3, 13, 3, 4, 1),
            recessedShape(2, 14, 2, 4, 1),
            recessedShape(2, 14, 2, 3, 1),
            recessedShape(1, 15, 1, 2, 1)
    };

    /**
     * Builds a base box from 0 to centerHeight, plus four rim strips up to edgeHeight. The two
     * z-edge strips span the full x width, and the two x-edge strips fill only the gap between
     * them, so the strips do not overlap.
     */
    private static VoxelShape recessedShape(int min, int max, int centerHeight, int edgeHeight, int edgeWidth) {
        return Shapes.or(
                Block.box(min, 0.0D, min, max, centerHeight, max),
                Block.box(min, centerHeight, min, max, edgeHeight, min + edgeWidth),
                Block.box(min, centerHeight, max - edgeWidth, max, edgeHeight, max),
                Block.box(min, centerHeight, min + edgeWidth, min + edgeWidth, edgeHeight, max - edgeWidth),
                Block.box(max - edgeWidth, centerHeight, min + edgeWidth, max, edgeHeight, max - edgeWidth)
        ).optimize();
    }

    public PizzaDoughBlock(Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any()
                .setValue(STAGE, 0)
                .setValue(MOZZARELLA, false)
                .setValue(DIVISION, 0)
                .setValue(DIVISION_FACING, Direction.NORTH));
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new PizzaDoughBlockEntity(pos, state);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(STAGE, MOZZARELLA, DIVISION, DIVISION_FACING);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The STAGE range 0..MAX_STAGE matches the five SHAPES entries, so the index is always
        // valid.
        return SHAPES[state.getValue(STAGE)];
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos supportPos = pos.below();
        return PizzaDoughSupport.canSupport(level, supportPos);
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        // Only a change below can remove support. updateShape has just a LevelReader, so removal
        // is deferred to a tick one game tick later.
        if (direction == Direction.DOWN && !canSurvive(state, level, pos)) {
            ticks.scheduleTick(pos, this, 1);
        }
        return super.updateShape(state, level, ticks, pos, direction, neighborPos, neighborState, random);
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Support is re-checked at tick time because it may have come back in the meantime.
        if (!canSurvive(state, level, pos)) {
            level.destroyBlock(pos, true);
        }
    }

    @Override
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        List<ItemStack> normalDrops = super.getDrops(state, params);
        // The block entity comes from the loot parameters when present and is null otherwise.
        PizzaDoughBlockEntity pizzaEntity = params.getOptionalParameter(LootContextParams.BLOCK_ENTITY)
                instanceof PizzaDoughBlockEntity entity ? entity : null;
        if (!hasPersistentPizzaContents(state, pizzaEntity)) {
            return normalDrops;
        }

        // The pizza is dropped only when the loot table produced wheat dough. Otherwise nothing
        // drops at all, and in both cases the pizza replaces every normal drop.
        boolean baseSurvived = normalDrops.stream().anyMatch(stack -> stack.is(ModItems.WHEAT_DOUGH.get()));
        if (!baseSurvived) {
            return List.of();
        }
        return List.of(createPizzaItem(state, pizzaEntity));
    }

    /**
     * Contents count only at MAX_STAGE. Mozzarella alone is enough, and otherwise the block entity
     * must have a non-zero division state or at least one application.
     */
    private static boolean hasPersistentPizzaContents(BlockState state, PizzaDoughBlockEntity pizzaEntity) {
        if (state.getValue(STAGE) < MAX_STAGE) {
            return false;
        }
        if (state.getValue(MOZZARELLA)) {
            return true;
        }
        if (pizzaEntity == null) {
            return false;
        }
        var composition = pizzaEntity.composition();
        return composition.divisionState() != 0
                || !composition.applications().isEmpty();
    }

    private static ItemStack createPizzaItem(BlockState state, PizzaDoughBlockEntity entity) {
        // Without a block entity the pizza gets an empty composition, for example for
        // mozzarella-only dough.
        PizzaComposition composition = entity == null ? PizzaComposition.empty() : entity.composition();
        // Fully qualified because the imported ModItems name refers to the farmersdelight
        // registry.
        ItemStack stack = new ItemStack(dev.selnoren.common.registry.ModItems.RAW_PIZZA);
        PizzaItemData data = new PizzaItemData(composition, state.getValue(MOZZARELLA));
        stack.set(ModDataComponents.PIZZA_CONTENTS, data);
        PizzaDisplayNames.nameWholeStack(stack, data);
        return stack;
    }

    @Override
    protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) {
        // Pick-block mirrors getDrops. It gives the pizza item when contents persist, and plain
        // wheat dough otherwise.
        PizzaDoughBlockEntity entity = level.getBlockEntity(pos) instanceof PizzaDoughBlockEntity pizza ? pizza : null;
        if (hasPersistentPizzaContents(state, entity)) {
            return createPizzaItem(state, entity);
        }
        return new ItemStack(ModItems.WHEAT_DOUGH.get());
    }
}
