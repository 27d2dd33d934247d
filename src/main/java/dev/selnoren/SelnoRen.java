/*
 * Entry point that Fabric calls through ModInitializer for a main entrypoint; onInitialize is its
 * only work and runs every setup step in a fixed order. The first group fills the game registries
 * with components, fluids, blocks, items, signs, boats, block entities, menus, recipes, particles
 * and tree placers, then links compostables and fluid containers to them. The second group runs
 * after all of that, so each of its steps can look up anything the first group registered.
 */
package dev.selnoren;

import dev.selnoren.common.block.FluidCauldronInteractions;
import dev.selnoren.common.block.HorizontalRopePlacement;
import dev.selnoren.common.block.LegacyOilCauldronMigration;
import dev.selnoren.common.block.StakeSoilTilling;
import dev.selnoren.common.fluid.FabricFluidItemContainers;
import dev.selnoren.common.fluid.FluidTransferBridge;
import dev.selnoren.common.pizza.PizzaDivisionSync;
import dev.selnoren.common.pizza.PizzaDoughPlacement;
import dev.selnoren.common.pizza.PizzaToppingCatalog;
import dev.selnoren.common.pizza.PizzaToppingMappings;
import dev.selnoren.common.registry.ModBlockEntities;
import dev.selnoren.common.registry.ModBlocks;
import dev.selnoren.common.registry.ModBoats;
import dev.selnoren.common.registry.ModCompostables;
import dev.selnoren.common.registry.ModDataComponents;
import dev.selnoren.common.registry.ModFluids;
import dev.selnoren.common.registry.ModItems;
import dev.selnoren.common.registry.ModMenuTypes;
import dev.selnoren.common.registry.ModParticles;
import dev.selnoren.common.registry.ModRecipes;
import dev.selnoren.common.registry.ModSigns;
import dev.selnoren.common.worldgen.ModTreePlacers;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SelnoRen implements ModInitializer {
    /**
     * One shared logger under the name "selnoren"; other classes log through SelnoRen.LOGGER
     * rather than creating their own.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger("selnoren");

    /**
     * Registers everything once, in this order: each step reads what the steps above it
     * registered. A second call would add every use-block handler a second time.
     */
    @Override
    public void onInitialize() {
        ModDataComponents.register();
        ModFluids.register();
        ModBlocks.register();
        ModItems.register();
        ModSigns.register();
        ModBoats.register();
        ModBlockEntities.register();
        ModMenuTypes.register();
        ModRecipes.register();
        ModParticles.register();
        ModTreePlacers.register();
        ModCompostables.register();
        FabricFluidItemContainers.register();
        FluidTransferBridge.register();

        // The remaining eight calls come after the fluid container and transfer bridge steps, so
        // none of them runs before every registry entry above exists.
        PizzaDoughPlacement.register();
        FluidCauldronInteractions.register();
        StakeSoilTilling.register();
        HorizontalRopePlacement.register();
        LegacyOilCauldronMigration.register();
        PizzaDivisionSync.register();
        PizzaToppingCatalog.register();
        PizzaToppingMappings.register();
    }
}
