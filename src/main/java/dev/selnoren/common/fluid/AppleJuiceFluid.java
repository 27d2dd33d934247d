/*
 * Binds the shared PlaceableFluid spread rules to apple juice. getSource, getFlowing and getBucket
 * name the registry entries, and createLegacyBlock turns a fluid state into the matching fluid
 * block. Source is always a full source of amount 8, while Flowing stores its amount in the LEVEL
 * property.
 */
package dev.selnoren.common.fluid;

import dev.selnoren.common.registry.ModBlocks;
import dev.selnoren.common.registry.ModFluids;
import dev.selnoren.common.registry.ModItems;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

/**
 * Apple juice as a placeable still + flowing pair. The registry fields are read on each call, because
 * ModFluids, ModBlocks and ModItems initialize one after another.
 */
public abstract class AppleJuiceFluid extends PlaceableFluid {
    @Override
    public Fluid getSource() {
        return ModFluids.APPLE_JUICE_STILL;
    }

    @Override
    public Fluid getFlowing() {
        return ModFluids.APPLE_JUICE_FLOWING;
    }

    @Override
    public Item getBucket() {
        return ModItems.APPLE_JUICE_BUCKET;
    }

    @Override
    protected BlockState createLegacyBlock(FluidState state) {
        // getLegacyLevel converts the fluid state into the block's LEVEL value, so the placed
        // block shows whether this is a source or how far the juice has flowed.
        return ModBlocks.APPLE_JUICE_FLUID_BLOCK.defaultBlockState().setValue(LiquidBlock.LEVEL, getLegacyLevel(state));
    }

    public static class Source extends AppleJuiceFluid {
        @Override
        public boolean isSource(FluidState state) {
            return true;
        }

        @Override
        public int getAmount(FluidState state) {
            return 8;
        }
    }

    /** Adds LEVEL and reads its amount from it. */
    public static class Flowing extends AppleJuiceFluid {
        @Override
        protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> builder) {
            // Keeps the properties the parent defines before adding LEVEL. Without the super call,
            // every flowing state would lack them.
            super.createFluidStateDefinition(builder);
            builder.add(LEVEL);
        }

        @Override
        public boolean isSource(FluidState state) {
            return false;
        }

        @Override
        public int getAmount(FluidState state) {
            // This works only in Flowing, whose state definition has LEVEL. Source never has that
            // property and returns a fixed 8 instead.
            return state.getValue(LEVEL);
        }
    }
}
