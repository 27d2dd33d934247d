// Stand-in for Fabric's FluidVariant (not available here): a source fluid (no component patch), or blank.
package net.fabricmc.fabric.api.transfer.v1.fluid;

import java.util.Objects;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class FluidVariant {
    public static final Codec<FluidVariant> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            BuiltInRegistries.FLUID.byNameCodec().fieldOf("fluid").forGetter(FluidVariant::getFluid)
    ).apply(instance, FluidVariant::of));
    private static FluidVariant blank;
    private final Fluid fluid;

    private FluidVariant(Fluid fluid) {
        this.fluid = fluid;
    }

    public static FluidVariant blank() {
        if (blank == null) blank = new FluidVariant(Fluids.EMPTY);
        return blank;
    }

    public static FluidVariant of(Fluid fluid) {
        Objects.requireNonNull(fluid, "fluid");
        if (fluid == Fluids.EMPTY) return blank();
        if (!fluid.isSource(fluid.defaultFluidState())) {
            if (fluid instanceof FlowingFluid flowing) return of(flowing.getSource());
            throw new IllegalArgumentException("Fluid may not be flowing: " + fluid);
        }
        return new FluidVariant(fluid);
    }

    public Fluid getFluid() {
        return fluid;
    }

    public boolean isBlank() {
        return fluid == Fluids.EMPTY;
    }

    /**
     * Always false here, because these variants carry no data components. A Fabric FluidVariant
     * that holds a component patch returns true.
     */
    public boolean hasComponents() {
        return false;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FluidVariant variant && variant.fluid == fluid;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(fluid);
    }

    @Override
    public String toString() {
        return "FluidVariant{" + BuiltInRegistries.FLUID.getKey(fluid) + "}";
    }
}
