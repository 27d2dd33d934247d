/*
 * Draws one flat, upward-facing textured quad as the top of a liquid inside a box, at a height
 * proportional to amount over capacity. The sprite and tint come from a table keyed by fluid id,
 * and water instead takes the biome tint the caller supplies. For ids not in the table, the still
 * sprite is found by trying conventional atlas paths under the fluid's namespace, and the result
 * is cached until the block atlas changes. Those fluids are colored from their Fabric fluid
 * variant when one is given. Callers add further fluids through registerSurface.
 */
package dev.selnoren.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.selnoren.common.registry.ModRegistries;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.transfer.v1.client.fluid.FluidVariantRendering;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.data.AtlasIds;
import net.minecraft.resources.Identifier;

public final class LiquidSurfaceVisuals {
    private LiquidSurfaceVisuals() {
    }

    private record Surface(Identifier sprite, int tint) {
    }

    private static final Surface WATER = new Surface(Identifier.withDefaultNamespace("block/water_still"), 0xffffffff);

    /**
     * A concurrent map from fluid id to sprite and tint; Map.of accepts at most ten pairs, so the
     * other built-in entries are put in the static block below.
     */
    private static final Map<String, Surface> SURFACES = new ConcurrentHashMap<>(Map.of(
            "minecraft:water", WATER,
            "selnoren:honey", new Surface(Identifier.withDefaultNamespace("block/honey_block_top"), 0xffffffff),
            "selnoren:golden_apple_juice", new Surface(ModRegistries.id("block/fluids/golden_apple_juice_still"), 0xffffffff),
            "selnoren:apple_juice", new Surface(ModRegistries.id("block/fluids/apple_juice_still"), 0xffffffff),
            "selnoren:olive_oil", new Surface(ModRegistries.id("block/fluids/olive_oil_still"), 0xffffffff),
            "minecraft:milk", new Surface(ModRegistries.id("block/fluids/milk_still"), 0xffffffff),
            "selnoren:sheep_milk", new Surface(ModRegistries.id("block/fluids/sheep_milk_still"), 0xffffffff),
            "selnoren:whey", new Surface(ModRegistries.id("block/fluids/whey_still"), 0xffffffff),
            "selnoren:rennet", new Surface(ModRegistries.id("block/fluids/rennet_still"), 0xffffffff),
            "selnoren:apple_cider_vinegar", new Surface(ModRegistries.id("block/fluids/booze/cider_still"), 0xffffffff)
    ));

    /**
     * Adds or replaces the surface for a fluid id; a tint with zero alpha is later drawn opaque,
     * and ids registered here skip the atlas path search.
     */
    public static void registerSurface(String fluidId, Identifier stillSprite, int tint) {
        if (fluidId == null || fluidId.isBlank() || stillSprite == null) {
            throw new IllegalArgumentException("Invalid liquid surface");
        }
        SURFACES.put(fluidId, new Surface(stillSprite, tint));
    }

    static {
        // This block runs after SURFACES is initialized, because static initializers run in
        // textual order.
        SURFACES.put("selnoren:white_grape_juice", new Surface(ModRegistries.id("block/fluids/white_grape_juice_still"), 0xffffffff));
        SURFACES.put("selnoren:grape_juice", new Surface(ModRegistries.id("block/fluids/grape_juice_still"), 0xffffffff));
        SURFACES.put("selnoren:wine", new Surface(ModRegistries.id("block/fluids/booze/wine_still"), 0xffffffff));
        SURFACES.put("selnoren:cherry_juice", new Surface(ModRegistries.id("block/fluids/booze/cherry_juice_still"), 0xffffffff));
        SURFACES.put("selnoren:white_wine", new Surface(ModRegistries.id("block/fluids/booze/white_wine_still"), 0xffffffff));
        SURFACES.put("selnoren:cherry_wine", new Surface(ModRegistries.id("block/fluids/booze/cherry_wine_still"), 0xffffffff));
        SURFACES.put("selnoren:mead", new Surface(ModRegistries.id("block/fluids/booze/mead_still"), 0xffffffff));
        SURFACES.put("selnoren:cider", new Surface(ModRegistries.id("block/fluids/booze/cider_still"), 0xffffffff));
        SURFACES.put("selnoren:red_wine_vinegar", new Surface(ModRegistries.id("block/fluids/booze/red_wine_vinegar_still"), 0xffffffff));
    }

    /**
     * Maps each fluid id missing from SURFACES to its resolved still-sprite id; the entries hold
     * only for the atlas and water sprite recorded in the two fields below.
     */
    private static final Map<String, Identifier> EXTERNAL_STILL_IDS = new HashMap<>();
    private static TextureAtlas externalAtlas;
    private static TextureAtlasSprite externalWaterMarker;

    public static void submit(String fluidId, int amount, int capacity,
                              float minX, float maxX, float minZ, float maxZ,
                              float minY, float maxY, int waterTint, int lightCoords,
                              PoseStack poseStack, SubmitNodeCollector queue) {
        // A blank variant gives ids missing from the table no variant color, so they are drawn
        // opaque white.
        submit(fluidId, FluidVariant.blank(), amount, capacity, minX, maxX, minZ, maxZ, minY, maxY, waterTint, lightCoords, poseStack, queue);
    }

    public static void submit(String fluidId, FluidVariant variant, int amount, int capacity,
                              float minX, float maxX, float minZ, float maxZ,
                              float minY, float maxY, int waterTint, int lightCoords,
                              PoseStack poseStack, SubmitNodeCollector queue) {
        // Nothing is drawn for an empty container, and a zero capacity would otherwise be divided
        // by below.
        if (amount <= 0 || capacity <= 0) {
            return;
        }
        TextureAtlas atlas = Minecraft.getInstance().getAtlasManager()
                .getAtlasOrThrow(AtlasIds.BLOCKS);
        Surface known = SURFACES.get(fluidId);
        boolean custom = known == null;
        TextureAtlasSprite sprite = custom
                ? lookUpFluidSprite(fluidId, atlas) : atlas.getSprite(known.sprite());
        // The fill fraction is capped at 1, so an overfull container never rises above maxY; 500
        // of 1000 between 0.125 and 0.9375 gives 0.53125.
        float surfaceY = minY + (maxY - minY) * Math.min(1.0f, amount / (float) capacity);
        boolean water = "minecraft:water".equals(fluidId);
        // Water takes the biome tint; unknown fluids fall back to their Fabric render color
        int tint = water ? 0xff000000 | (waterTint & 0x00ffffff) : known != null ? known.tint() : !variant.isBlank()
                ? FluidVariantRendering.getColor(variant, Minecraft.getInstance().level, null)
                : -1;
        // Only the alpha is raised and the RGB is kept: 0x00336699 becomes 0xFF336699.
        if (tint >>> 24 == 0) {
            tint |= 0xff000000;
        }
        // Water, ids missing from the table, tints below full alpha and the two grape juices use
        // the translucent type; everything else is drawn cutout.
        boolean translucent = water || custom || tint >>> 24 < 255
                || "selnoren:grape_juice".equals(fluidId)
                || "selnoren:white_grape_juice".equals(fluidId);
        // tint is reassigned above, so the lambda captures this final copy instead.
        final int vertexColor = tint;
        queue.submitCustomGeometry(poseStack, translucent
                ? RenderTypes.entityTranslucent(TextureAtlas.LOCATION_BLOCKS)
                : RenderTypes.entityCutout(TextureAtlas.LOCATION_BLOCKS), (pose, output) -> {
            // One quad at surfaceY covers the box's X/Z rectangle, with the sprite's full U0 to U1
            // and V0 to V1 range stretched across it.
            vertex(pose, output, minX, surfaceY, maxZ, sprite.getU0(), sprite.getV1(), vertexColor, lightCoords);
            vertex(pose, output, maxX, surfaceY, maxZ, sprite.getU1(), sprite.getV1(), vertexColor, lightCoords);
            vertex(pose, output, maxX, surfaceY, minZ, sprite.getU1(), sprite.getV0(), vertexColor, lightCoords);
            vertex(pose, output, minX, surfaceY, minZ, sprite.getU0(), sprite.getV0(), vertexColor, lightCoords);
        });
    }

    private static TextureAtlasSprite lookUpFluidSprite(String fluidId, TextureAtlas atlas) {
        // Cached sprite ids are dropped whenever the atlas or its water sprite changes, e.g. after a resource reload
        var waterSprite = atlas.getSprite(WATER.sprite());
        if (atlas != externalAtlas || waterSprite != externalWaterMarker) {
            EXTERNAL_STILL_IDS.clear();
            externalAtlas = atlas;
            externalWaterMarker = waterSprite;
        }
        // A failed search also caches the water sprite id, so it is not retried until the atlas or
        // water sprite changes.
        Identifier still = EXTERNAL_STILL_IDS.computeIfAbsent(fluidId, id -> resolveExternalStillId(id, atlas));
        return atlas.getSprite(still);
    }

    /**
     * Tries five paths in order under the fluid's own namespace, for foo:tar first
     * foo:block/tar_still and then foo:block/fluids/tar_still. Falls back to the water sprite when
     * the id does not parse or no candidate exists.
     */
    private static Identifier resolveExternalStillId(String fluidId, TextureAtlas atlas) {
        Identifier key = Identifier.tryParse(fluidId);
        if (key != null) {
            String name = key.getPath();
            for (String path : List.of(
                    "block/" + name + "_still",
                    "block/fluids/" + name + "_still",
                    "block/fluid/" + name + "_still",
                    "block/" + name,
                    "block/" + name + "/still")) {
                Identifier candidate = Identifier.fromNamespaceAndPath(key.getNamespace(), path);
                var sprite = atlas.getSprite(candidate);
                // A missing sprite resolves to the atlas's missing texture, whose name differs
                if (sprite.contents().name().equals(candidate)) {
                    return candidate;
                }
            }
        }
        return WATER.sprite();
    }

    /**
     * Writes one vertex with an upward normal, no damage overlay and the given packed light.
     */
    private static void vertex(PoseStack.Pose pose, VertexConsumer output, float x, float y, float z,
                               float u, float v, int color, int lightCoords) {
        output.addVertex(pose, x, y, z)
                .setColor(color)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(lightCoords)
                .setNormal(pose, 0.0f, 1.0f, 0.0f);
    }
}
