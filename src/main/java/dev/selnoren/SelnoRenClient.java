/*
 * Client-side setup that tells the game how to draw this mod's content: fluid render models, leaf
 * tint colours, boat model layers and boat renderers, a wrapper around one item model, block
 * entity renderers, menu screens and one particle provider. Every registration runs inside
 * onInitializeClient. The static layer locations are shared between model-layer registration and
 * the boat renderer factories, so each boat entity looks up exactly the geometry registered under
 * its layer. The two custom leaf tints read the vanilla biome foliage colour and pass it through a
 * helper that blends it toward white by a fixed ratio.
 */
package dev.selnoren;

import dev.selnoren.client.gui.BrewingBarrelScreen;
import dev.selnoren.client.gui.CheeseVatScreen;
import dev.selnoren.client.gui.PizzaOvenScreen;
import dev.selnoren.client.particle.WhiteBubblePopParticle;
import dev.selnoren.client.render.BarrelFluidRenderer;
import dev.selnoren.client.render.CookedPizzaRenderer;
import dev.selnoren.client.render.CrushingTubFluidRenderer;
import dev.selnoren.client.render.FluidCauldronRenderer;
import dev.selnoren.client.render.PizzaDivisionOverlay;
import dev.selnoren.client.render.PizzaPeelItemModel;
import dev.selnoren.client.render.PizzaToppingRenderer;
import dev.selnoren.common.registry.ModBlockEntities;
import dev.selnoren.common.registry.ModBlocks;
import dev.selnoren.common.registry.ModBoats;
import dev.selnoren.common.registry.ModFluids;
import dev.selnoren.common.registry.ModMenuTypes;
import dev.selnoren.common.registry.ModParticles;
import dev.selnoren.common.registry.ModRegistries;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry;
import net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderingRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.BlockColorRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.color.block.BlockTintSources;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.object.boat.BoatModel;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.FluidModel;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.BoatRenderer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;

/**
 * Implements the Fabric client initializer, so the registrations below are made only in the client
 * environment and never on a dedicated server.
 */
public class SelnoRenClient implements ClientModInitializer {
    /**
     * Each boat layer pairs a mod id path with the "main" layer name; the same constant object is
     * handed to both registerModelLayer and BoatRenderer, so the two always agree.
     */
    private static final ModelLayerLocation OLIVE_BOAT_LAYER = new ModelLayerLocation(
            ModRegistries.id("boat/olive"), "main");
    private static final ModelLayerLocation OLIVE_CHEST_BOAT_LAYER = new ModelLayerLocation(
            ModRegistries.id("chest_boat/olive"), "main");
    private static final ModelLayerLocation ALMOND_BOAT_LAYER = new ModelLayerLocation(
            ModRegistries.id("boat/almond"), "main");
    private static final ModelLayerLocation ALMOND_CHEST_BOAT_LAYER = new ModelLayerLocation(
            ModRegistries.id("chest_boat/almond"), "main");
    private static final ModelLayerLocation FRUIT_CHERRY_BOAT_LAYER = new ModelLayerLocation(
            ModRegistries.id("boat/fruit_cherry"), "main");
    private static final ModelLayerLocation FRUIT_CHERRY_CHEST_BOAT_LAYER = new ModelLayerLocation(
            ModRegistries.id("chest_boat/fruit_cherry"), "main");
    /**
     * Tint for almond leaves: colorInWorld softens the real biome foliage colour at the block,
     * while color(state), which has no position, returns -1, all bits set, which as ARGB is opaque
     * white and leaves the texture uncoloured.
     */
    private static final BlockTintSource ALMOND_BIOME_FOLIAGE = new BlockTintSource() {
        @Override
        public int colorInWorld(BlockState state, BlockAndTintGetter level, BlockPos pos) {
            int biomeColor = BlockTintSources.foliage().colorInWorld(state, level, pos);
            return softenAlmondTint(biomeColor);
        }

        @Override
        public int color(BlockState state) {
            return -1;
        }
    };

    /**
     * Blends the biome foliage colour with white (30% biome, 70% white) for a paler tint.
     */
    private static int softenAlmondTint(int biomeColor) {
        // The constant 1785 is 255 × 7, so each channel becomes (7 × 255 + 3 × c) / 10, a 70%
        // white and 30% biome blend; for c = 72 this gives (1785 + 216) / 10 = 200. Results stay
        // within 178 to 255, so each fits in 8 bits and the shifted channels never overlap.
        int red = (1785 + ((biomeColor >>> 16) & 0xFF) * 3) / 10;
        int green = (1785 + ((biomeColor >>> 8) & 0xFF) * 3) / 10;
        int blue = (1785 + (biomeColor & 0xFF) * 3) / 10;
        // The alpha byte of the biome colour is dropped and forced to 0xFF, so the tint is always
        // fully opaque.
        return 0xFF000000 | (red << 16) | (green << 8) | blue;
    }

    /**
     * Same pattern as the almond tint but with a weaker lightening; the state-only colour is again
     * -1, meaning untinted.
     */
    private static final BlockTintSource FRUIT_CHERRY_BIOME_FOLIAGE = new BlockTintSource() {
        @Override
        public int colorInWorld(BlockState state, BlockAndTintGetter level, BlockPos pos) {
            int biomeColor = BlockTintSources.foliage().colorInWorld(state, level, pos);
            return softenFruitCherryTint(biomeColor);
        }

        @Override
        public int color(BlockState state) {
            return -1;
        }
    };

    /**
     * Blends the biome foliage colour half-and-half with white.
     */
    private static int softenFruitCherryTint(int biomeColor) {
        // The constant 1275 is 255 × 5, so each channel is (5 × 255 + 5 × c) / 10, an even blend
        // with white; for c = 72 this gives (1275 + 360) / 10 = 163, and results range from 127 to
        // 255.
        int red = (1275 + ((biomeColor >>> 16) & 0xFF) * 5) / 10;
        int green = (1275 + ((biomeColor >>> 8) & 0xFF) * 5) / 10;
        int blue = (1275 + (biomeColor & 0xFF) * 5) / 10;
        return 0xFF000000 | (red << 16) | (green << 8) | blue;
    }

    /**
     * Registers a fluid that uses one sprite for its still, flowing and
     * overlay textures, with an untinted (white) colour.
     */
    private static void registerContainedFluid(Fluid fluid, Identifier stillSprite) {
        // One Material instance serves as still, flowing and overlay texture. Only a single fluid
        // is registered, unlike the olive oil and apple juice calls that cover a still and a
        // flowing variant together.
        Material material = new Material(stillSprite);
        FluidRenderingRegistry.register(fluid, new FluidModel.Unbaked(
                material,
                material,
                material,
                BlockTintSources.constant(ARGB.opaque(0xFFFFFF))
        ));
    }

    @Override
    public void onInitializeClient() {
        // Olive oil and apple juice each register their still and flowing fluids against one
        // shared model with three distinct textures; the constant opaque white tint shows the
        // textures in their own colours.
        FluidRenderingRegistry.register(
                ModFluids.OLIVE_OIL_STILL,
                ModFluids.OLIVE_OIL_FLOWING,
                new FluidModel.Unbaked(
                        new Material(ModRegistries.id("block/fluids/olive_oil_still")),
                        new Material(ModRegistries.id("block/fluids/olive_oil_flow")),
                        new Material(ModRegistries.id("block/fluids/olive_oil_overlay")),
                        BlockTintSources.constant(ARGB.opaque(0xFFFFFF))
                )
        );

        FluidRenderingRegistry.register(
                ModFluids.APPLE_JUICE_STILL,
                ModFluids.APPLE_JUICE_FLOWING,
                new FluidModel.Unbaked(
                        new Material(ModRegistries.id("block/fluids/apple_juice_still")),
                        new Material(ModRegistries.id("block/fluids/apple_juice_flow")),
                        new Material(ModRegistries.id("block/fluids/apple_juice_overlay")),
                        BlockTintSources.constant(ARGB.opaque(0xFFFFFF))
                )
        );
        // Fluids with no separate flowing form each get a one-sprite model. Some share a sprite:
        // apple cider vinegar and cider both use cider_still, and honey and mead both use
        // mead_still, so changing one of those textures changes both fluids.
        registerContainedFluid(ModFluids.SHEEP_MILK, ModRegistries.id("block/fluids/sheep_milk_still"));
        registerContainedFluid(ModFluids.WHEY, ModRegistries.id("block/fluids/whey_still"));
        registerContainedFluid(ModFluids.RENNET, ModRegistries.id("block/fluids/rennet_still"));
        registerContainedFluid(ModFluids.APPLE_CIDER_VINEGAR, ModRegistries.id("block/fluids/booze/cider_still"));
        registerContainedFluid(ModFluids.GOLDEN_APPLE_JUICE, ModRegistries.id("block/fluids/golden_apple_juice_still"));
        registerContainedFluid(ModFluids.GRAPE_JUICE, ModRegistries.id("block/fluids/grape_juice_still"));
        registerContainedFluid(ModFluids.WHITE_GRAPE_JUICE, ModRegistries.id("block/fluids/white_grape_juice_still"));
        registerContainedFluid(ModFluids.WINE, ModRegistries.id("block/fluids/booze/wine_still"));
        registerContainedFluid(ModFluids.CHERRY_JUICE, ModRegistries.id("block/fluids/booze/cherry_juice_still"));
        registerContainedFluid(ModFluids.WHITE_WINE, ModRegistries.id("block/fluids/booze/white_wine_still"));
        registerContainedFluid(ModFluids.CHERRY_WINE, ModRegistries.id("block/fluids/booze/cherry_wine_still"));
        registerContainedFluid(ModFluids.HONEY, ModRegistries.id("block/fluids/booze/mead_still"));
        registerContainedFluid(ModFluids.MEAD, ModRegistries.id("block/fluids/booze/mead_still"));
        registerContainedFluid(ModFluids.CIDER, ModRegistries.id("block/fluids/booze/cider_still"));
        registerContainedFluid(ModFluids.RED_WINE_VINEGAR, ModRegistries.id("block/fluids/booze/red_wine_vinegar_still"));
        // Each registration pairs a list of tint sources with the blocks that use them; almond and
        // fruit cherry leaves each get their own softened foliage tint.
        BlockColorRegistry.register(
                List.of(ALMOND_BIOME_FOLIAGE),
                new Block[]{ModBlocks.ALMOND_LEAVES}
        );
        BlockColorRegistry.register(
                List.of(FRUIT_CHERRY_BIOME_FOLIAGE),
                new Block[]{ModBlocks.FRUIT_CHERRY_LEAVES}
        );
        // Grape leaves use the plain biome foliage tint.
        BlockColorRegistry.register(
                List.of(BlockTintSources.foliage()),
                new Block[]{ModBlocks.GRAPE_LEAVES, ModBlocks.WHITE_GRAPE_LEAVES}
        );

        // The plain boat layer is built by createBoatModel and the chest boat layer by
        // createChestBoatModel; each entity's renderer must receive its matching layer, or it
        // would draw the other boat's geometry.
        ModelLayerRegistry.registerModelLayer(
                OLIVE_BOAT_LAYER,
                BoatModel::createBoatModel
        );
        ModelLayerRegistry.registerModelLayer(
                OLIVE_CHEST_BOAT_LAYER,
                BoatModel::createChestBoatModel
        );
        // The renderer factory is a lambda that captures the static layer, so a BoatRenderer is
        // only built when the game creates renderers from a context.
        EntityRenderers.register(ModBoats.OLIVE_BOAT_ENTITY, context -> new BoatRenderer(context, OLIVE_BOAT_LAYER));
        EntityRenderers.register(ModBoats.OLIVE_CHEST_BOAT_ENTITY,
                context -> new BoatRenderer(context, OLIVE_CHEST_BOAT_LAYER));
        // Almond boats repeat the olive setup with their own layer ids, so their models are
        // registered apart from olive's.
        ModelLayerRegistry.registerModelLayer(
                ALMOND_BOAT_LAYER,
                BoatModel::createBoatModel
        );
        ModelLayerRegistry.registerModelLayer(
                ALMOND_CHEST_BOAT_LAYER,
                BoatModel::createChestBoatModel
        );
        EntityRenderers.register(ModBoats.ALMOND_BOAT_ENTITY, context -> new BoatRenderer(context, ALMOND_BOAT_LAYER));
        EntityRenderers.register(ModBoats.ALMOND_CHEST_BOAT_ENTITY,
                context -> new BoatRenderer(context, ALMOND_CHEST_BOAT_LAYER));
        // Fruit cherry boats follow the same layer and renderer pairing as the olive and almond
        // boats.
        ModelLayerRegistry.registerModelLayer(
                FRUIT_CHERRY_BOAT_LAYER,
                BoatModel::createBoatModel
        );
        ModelLayerRegistry.registerModelLayer(
                FRUIT_CHERRY_CHEST_BOAT_LAYER,
                BoatModel::createChestBoatModel
        );
        EntityRenderers.register(ModBoats.FRUIT_CHERRY_BOAT_ENTITY, context -> new BoatRenderer(context, FRUIT_CHERRY_BOAT_LAYER));
        EntityRenderers.register(ModBoats.FRUIT_CHERRY_CHEST_BOAT_ENTITY,
                context -> new BoatRenderer(context, FRUIT_CHERRY_CHEST_BOAT_LAYER));

        // Wraps the baked pizza peel item model; other item models are left unchanged.
        ModelLoadingPlugin.register(context -> context.modifyItemModelAfterBake()
                .register((model, details) ->
                        details.itemId().equals(ModRegistries.id("pizza_peel"))
                                ? new PizzaPeelItemModel(model)
                                : model));

        // Called before the block entity renderers are registered; what it hooks into lives in
        // PizzaDivisionOverlay itself.
        PizzaDivisionOverlay.register();
        // Each block entity type is bound to a renderer constructor reference; the type on the
        // left decides which renderer draws it, so the raw pizza dough and the cooked pizza are
        // drawn by separate renderers.
        BlockEntityRenderers.register(ModBlockEntities.PIZZA_DOUGH, PizzaToppingRenderer::new);
        BlockEntityRenderers.register(ModBlockEntities.COOKED_PIZZA, CookedPizzaRenderer::new);
        // Barrel, crushing tub and fluid cauldron each have their own renderer for the fluid they
        // hold.
        BlockEntityRenderers.register(ModBlockEntities.BARREL, BarrelFluidRenderer::new);
        BlockEntityRenderers.register(ModBlockEntities.CRUSHING_TUB, CrushingTubFluidRenderer::new);
        BlockEntityRenderers.register(ModBlockEntities.FLUID_CAULDRON, FluidCauldronRenderer::new);
        // Each menu type is bound to the screen constructor used when that menu opens on the
        // client.
        MenuScreens.register(ModMenuTypes.CHEESE_VAT, CheeseVatScreen::new);
        MenuScreens.register(ModMenuTypes.BREWING_BARREL, BrewingBarrelScreen::new);
        MenuScreens.register(ModMenuTypes.PIZZA_OVEN, PizzaOvenScreen::new);
        // The particle type is bound to its nested Provider class through the Fabric provider
        // registry instance.
        ParticleProviderRegistry.getInstance().register(
                ModParticles.WHITE_BUBBLE_POP, WhiteBubblePopParticle.Provider::new);
    }
}
