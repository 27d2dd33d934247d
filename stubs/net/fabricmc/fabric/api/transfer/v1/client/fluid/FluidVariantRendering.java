// Stand-in for Fabric's FluidVariantRendering (not available here): the tint comes from the registered fluid model.
package net.fabricmc.fabric.api.transfer.v1.client.fluid;

import net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderingRegistry;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.FluidModel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public final class FluidVariantRendering {
    public static int getColor(FluidVariant variant, BlockAndTintGetter level, BlockPos pos) {
        FluidModel.Unbaked model = FluidRenderingRegistry.get(variant.getFluid());
        // No registered model means an untinted (white) fluid.
        if (model == null || model.tintSource() == null) return -1;
        BlockState state = variant.getFluid().defaultFluidState().createLegacyBlock();
        return level != null && pos != null
                ? model.tintSource().colorInWorld(state, level, pos) : model.tintSource().color(state);
    }
}
