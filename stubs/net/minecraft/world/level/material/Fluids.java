// Stand-in for Minecraft's Fluids (not available here): only the members the mod calls.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class Fluids {
    public static final Fluid EMPTY = register("empty", new Empty());
    public static final FlowingFluid FLOWING_WATER = register("flowing_water", new Flowing(false));
    public static final FlowingFluid WATER = register("water", new Vanilla(false));
    public static final FlowingFluid FLOWING_LAVA = register("flowing_lava", new Flowing(true));
    public static final FlowingFluid LAVA = register("lava", new Vanilla(true));

    private static <T extends Fluid> T register(String name, T fluid) {
        return Registry.register(BuiltInRegistries.FLUID, Identifier.withDefaultNamespace(name), fluid);
    }

    private static final class Empty extends Fluid {
        @Override
        public Item getBucket() {
            return Items.AIR;
        }

        @Override
        protected boolean canBeReplacedWith(FluidState state, BlockGetter level, BlockPos pos, Fluid fluid, Direction direction) {
            return true;
        }

        @Override
        protected Vec3 getFlow(BlockGetter level, BlockPos pos, FluidState state) {
            return Vec3.ZERO;
        }

        @Override
        public int getTickDelay(LevelReader level) {
            return 0;
        }

        @Override
        protected float getExplosionResistance() {
            return 0.0F;
        }

        @Override
        public float getHeight(FluidState state, BlockGetter level, BlockPos pos) {
            return 0.0F;
        }

        @Override
        public float getOwnHeight(FluidState state) {
            return 0.0F;
        }

        @Override
        protected BlockState createLegacyBlock(FluidState state) {
            return Blocks.AIR.defaultBlockState();
        }

        @Override
        public boolean isSource(FluidState state) {
            return false;
        }

        @Override
        public int getAmount(FluidState state) {
            return 0;
        }

        @Override
        public VoxelShape getShape(FluidState state, BlockGetter level, BlockPos pos) {
            return Shapes.empty();
        }
    }

    private static final class Flowing extends Vanilla {
        Flowing(boolean lava) {
            super(lava);
        }

        @Override
        protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> builder) {
            super.createFluidStateDefinition(builder);
            builder.add(LEVEL);
        }

        @Override
        public boolean isSource(FluidState state) {
            return false;
        }

        @Override
        public int getAmount(FluidState state) {
            return state.getValue(LEVEL);
        }
    }

    private static class Vanilla extends FlowingFluid {
        private final boolean lava;

        Vanilla(boolean lava) {
            this.lava = lava;
        }

        @Override
        public Fluid getFlowing() {
            return lava ? FLOWING_LAVA : FLOWING_WATER;
        }

        @Override
        public Fluid getSource() {
            return lava ? LAVA : WATER;
        }

        @Override
        public Item getBucket() {
            return lava ? Items.LAVA_BUCKET : Items.WATER_BUCKET;
        }

        @Override
        public boolean isSame(Fluid fluid) {
            return fluid == getSource() || fluid == getFlowing();
        }

        @Override
        protected boolean canConvertToSource(ServerLevel level) {
            // Fixed here, unlike Minecraft, where game rules decide whether water and lava may
            // form new sources.
            return !lava;
        }

        @Override
        protected void beforeDestroyingBlock(LevelAccessor level, BlockPos pos, BlockState state) {
            // Drops the block's resources for lava too, unlike Minecraft, where lava plays its
            // fizz effect instead.
            Block.dropResources(state, level, pos, null);
        }

        @Override
        protected int getSlopeFindDistance(LevelReader level) {
            // These values are fixed, unlike Minecraft, where lava in the Nether has a longer
            // slope search, a smaller drop-off and a shorter tick delay.
            return lava ? 2 : 4;
        }

        @Override
        protected int getDropOff(LevelReader level) {
            return lava ? 2 : 1;
        }

        @Override
        public int getTickDelay(LevelReader level) {
            return lava ? 30 : 5;
        }

        @Override
        protected boolean canBeReplacedWith(FluidState state, BlockGetter level, BlockPos pos, Fluid fluid, Direction direction) {
            // Applies water's rule to lava as well, unlike Minecraft, where lava can be replaced
            // only by water and only when at least four ninths high.
            return direction == Direction.DOWN && !isSame(fluid);
        }

        @Override
        protected float getExplosionResistance() {
            return 100.0F;
        }

        @Override
        protected BlockState createLegacyBlock(FluidState state) {
            return (lava ? Blocks.LAVA : Blocks.WATER).defaultBlockState().setValue(LiquidBlock.LEVEL, getLegacyLevel(state));
        }

        @Override
        public boolean isSource(FluidState state) {
            return true;
        }

        @Override
        public int getAmount(FluidState state) {
            return 8;
        }
    }
}
