/*
 * Registers Fabric item fluid storage for this mod's filled buckets and bottles. Transfer code can
 * then drain each one into its empty vanilla container and fill empty buckets and glass bottles
 * with the matching fluid. storageOnly wires both a bucket and a bottle, bottle wires only the
 * bottle, and full covers the draining side.
 */
package dev.selnoren.common.fluid;

import dev.selnoren.common.registry.ModFluids;
import dev.selnoren.common.registry.ModItems;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidConstants;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.fluid.base.EmptyItemFluidStorage;
import net.fabricmc.fabric.api.transfer.v1.fluid.base.FullItemFluidStorage;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluid;

public final class FabricFluidItemContainers {
    private FabricFluidItemContainers() {
    }

    public static void register() {
        storageOnly(ModFluids.SHEEP_MILK, ModItems.SHEEP_MILK_BUCKET, ModItems.SHEEP_MILK_BOTTLE);
        storageOnly(ModFluids.WHEY, ModItems.WHEY_BUCKET, ModItems.WHEY_BOTTLE);
        storageOnly(ModFluids.RENNET, ModItems.RENNET_BUCKET, ModItems.RENNET);
        storageOnly(ModFluids.APPLE_CIDER_VINEGAR, ModItems.APPLE_CIDER_VINEGAR_BUCKET, ModItems.APPLE_CIDER_VINEGAR);
        storageOnly(ModFluids.CHERRY_JUICE, ModItems.CHERRY_JUICE_BUCKET, ModItems.CHERRY_JUICE_BOTTLE);
        storageOnly(ModFluids.RED_WINE_VINEGAR, ModItems.RED_WINE_VINEGAR_BUCKET, ModItems.RED_WINE_VINEGAR_BOTTLE);

        // Olive oil and apple juice get only their bottle wiring here.
        bottle(ModFluids.OLIVE_OIL_STILL, ModItems.OLIVE_OIL_BOTTLE);
        bottle(ModFluids.APPLE_JUICE_STILL, ModItems.APPLE_JUICE_BOTTLE);
        storageOnly(ModFluids.GOLDEN_APPLE_JUICE, ModItems.GOLDEN_APPLE_JUICE_BUCKET, ModItems.GOLDEN_APPLE_JUICE_BOTTLE);
        storageOnly(ModFluids.GRAPE_JUICE, ModItems.GRAPE_JUICE_BUCKET, ModItems.GRAPE_JUICE_BOTTLE);
        storageOnly(ModFluids.WHITE_GRAPE_JUICE, ModItems.WHITE_GRAPE_JUICE_BUCKET, ModItems.WHITE_GRAPE_JUICE_BOTTLE);
    }

    /**
     * A bucket is the Fabric constant of 81000 droplets and a bottle 27000.
     * combinedItemApiProvider merges every registration on Items.BUCKET, so each fluid adds its
     * own fill target rather than replacing the previous one.
     */
    private static void storageOnly(Fluid fluid, Item bucket, Item bottle) {
        full(bucket, Items.BUCKET, fluid, FluidConstants.BUCKET);
        FluidStorage.combinedItemApiProvider(Items.BUCKET).register(context ->
                new EmptyItemFluidStorage(context, bucket, fluid, FluidConstants.BUCKET));
        bottle(fluid, bottle);
    }

    private static void bottle(Fluid fluid, Item filledBottle) {
        full(filledBottle, Items.GLASS_BOTTLE, fluid, FluidConstants.BOTTLE);
        FluidStorage.combinedItemApiProvider(Items.GLASS_BOTTLE).register(context ->
                new EmptyItemFluidStorage(context, filledBottle, fluid, FluidConstants.BOTTLE));
    }

    /**
     * Draining the filled item leaves emptyContainer in its place and yields exactly amount
     * droplets of the fluid.
     */
    private static void full(Item filled, Item emptyContainer, Fluid fluid, long amount) {
        FluidStorage.combinedItemApiProvider(filled).register(context ->
                new FullItemFluidStorage(context, emptyContainer, FluidVariant.of(fluid), amount));
    }
}
