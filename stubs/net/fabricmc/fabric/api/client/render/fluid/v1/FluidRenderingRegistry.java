// Stand-in for Fabric's FluidRenderingRegistry (not available here): stores the fluid models registered.
package net.fabricmc.fabric.api.client.render.fluid.v1;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.block.FluidModel;
import net.minecraft.world.level.material.Fluid;

public final class FluidRenderingRegistry {
    private static final Map<Fluid, FluidModel.Unbaked> MODELS = new LinkedHashMap<>();

    public static void register(Fluid fluid, FluidModel.Unbaked model) {
        MODELS.put(fluid, model);
    }

    public static void register(Fluid still, Fluid flowing, FluidModel.Unbaked model) {
        register(still, model);
        register(flowing, model);
    }

    public static FluidModel.Unbaked get(Fluid fluid) {
        return MODELS.get(fluid);
    }
}
