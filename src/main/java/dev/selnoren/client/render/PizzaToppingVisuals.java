/*
 * Turns a pizza composition into flat textured quads just above the dough surface, split into four
 * quarters chosen by a bitmask. extract works in two stages. First it decides, quarter by quarter,
 * which sauce-slot application forms the base, and turns the rest of each visible application into
 * solid sprites. Then it places copies of those sprites on seats shuffled from the composition's
 * render seed, so the same composition always yields the same layout. submit draws the resulting
 * Visuals, mapping quarter-local coordinates onto the block through its facing axes and raising
 * each layer by a small bias so later layers sit above earlier ones.
 */
package dev.selnoren.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.selnoren.common.pizza.PizzaComposition;
import dev.selnoren.common.pizza.PizzaQuarterSelection;
import dev.selnoren.common.pizza.PizzaToppingApplication;
import dev.selnoren.common.pizza.PizzaToppingCatalog;
import dev.selnoren.common.pizza.PizzaToppingType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;

public final class PizzaToppingVisuals {
    /**
     * INTERIOR_HALF is 6 pixels, or 0.375 blocks: the half-width of the topped area around the
     * block centre. SURFACE_Y is one pixel up.
     */
    private static final float PIXEL = 1.0F / 16.0F;
    private static final float INTERIOR_HALF = 6.0F * PIXEL;
    private static final float SURFACE_Y = 1.0F * PIXEL;
    /**
     * Each quad rises above the surface by BASE_BIAS plus LAYER_BIAS per depth step.
     */
    private static final float BASE_BIAS = 0.00016F;
    private static final float LAYER_BIAS = 0.000012F;
    private static final String SAUCE_PREFIX = "textures/block/pizza_toppings/";
    private static final String SPRITE_PREFIX = "textures/block/pizza_topping_sprites/";
    /**
     * Identifiers cached by full path and shared across threads.
     */
    private static final Map<String, Identifier> TEXTURE_IDS = new ConcurrentHashMap<>();

    private PizzaToppingVisuals() {
    }

    /**
     * A true flag puts legacy mozzarella on every visible quarter; false puts it on none.
     */
    public static Visuals extract(PizzaComposition composition, boolean legacyMozzarella, int visibleQuarters) {
        return extract(composition, legacyMozzarella ? visibleQuarters : 0, visibleQuarters);
    }

    public static Visuals extract(PizzaComposition composition, int legacyMozzarellaMask, int visibleQuarters) {
        // Bits outside ALL_QUARTERS are dropped. The result is empty when no quarter is visible,
        // or when there are no applications and no legacy mask.
        int quarters = visibleQuarters & PizzaQuarterSelection.ALL_QUARTERS;
        if (quarters == 0 || composition.applications().isEmpty() && legacyMozzarellaMask == 0) {
            return Visuals.EMPTY;
        }

        // Unrecognised orientation strings fall back to north.
        Direction facing = switch (composition.orientation()) {
            case "east" -> Direction.EAST;
            case "south" -> Direction.SOUTH;
            case "west" -> Direction.WEST;
            default -> Direction.NORTH;
        };
        // Right is the facing step turned a quarter turn. North (0,-1) gives right (1,0) and front
        // (0,-1), the same axes as Visuals.EMPTY. East (1,0) gives right (0,1) and front (1,0).
        int rightX = -facing.getStepZ();
        int rightZ = facing.getStepX();
        int frontX = facing.getStepX();
        int frontZ = facing.getStepZ();

        List<PizzaToppingApplication> applications = composition.applications();
        int[] baseMasks = new int[applications.size()];
        int claimedBase = 0;
        // Walks backwards, so the latest sauce-slot application claims each quarter's base. With
        // tomato on all four quarters followed by pesto on 0b0011, pesto's base is 0b0011 and
        // tomato's is 0b1100. Applications of unknown type never claim a base.
        for (int index = applications.size() - 1; index >= 0; index--) {
            PizzaToppingApplication application = applications.get(index);
            PizzaToppingType type = PizzaToppingCatalog.findType(application.canonicalId()).orElse(null);
            if (type != null && type.occupiesSauceSlot()) {
                int covered = application.remainingMask() & quarters;
                baseMasks[index] = covered & ~claimedBase;
                claimedBase |= covered;
            }
        }

        List<Layer> sauces = new ArrayList<>();
        List<Solid> solids = new ArrayList<>();
        for (int index = 0; index < applications.size(); index++) {
            PizzaToppingApplication application = applications.get(index);
            int covered = application.remainingMask() & quarters;
            if (covered == 0) continue;
            PizzaToppingType type = PizzaToppingCatalog.findType(application.canonicalId()).orElse(null);
            // Known, unplanned types use the last segment of their id path as the texture name;
            // all others use unknown.
            String name = type != null && !type.planned()
                    ? type.id().getPath().substring(type.id().getPath().lastIndexOf('/') + 1)
                    : "unknown";

            int base = baseMasks[index];
            if (base != 0) {
                // Depth is the layer's position among the sauces, so later applications are drawn
                // higher.
                sauces.add(new Layer(texture(SAUCE_PREFIX, name), base, sauces.size()));
            }
            // Visible quarters not used as base become sprites. For non-sauce types that is every
            // covered quarter; for a sauce type it is the quarters a later sauce took over, drawn
            // with its sauce texture.
            int garnish = covered & ~base;
            if (garnish != 0) {
                String prefix = type != null && type.occupiesSauceSlot()
                        ? SAUCE_PREFIX
                        : SPRITE_PREFIX;
                solids.add(new Solid(texture(prefix, name), garnish, application.sequence()));
            }
        }

        if ((legacyMozzarellaMask & quarters) != 0) {
            // The sequence 1_000_000 serves only as input to the variant hash.
            solids.add(new Solid(texture(SPRITE_PREFIX, "legacy_mozzarella"), legacyMozzarellaMask & quarters, 1_000_000L));
        }

        List<Fragment> fragments = new ArrayList<>();
        for (int quarter = 0; quarter < PizzaComposition.QUARTER_COUNT; quarter++) {
            if ((quarters & (1 << quarter)) == 0) continue;
            int quarterBit = 1 << quarter;
            int count = 0;
            for (Solid solid : solids) {
                if ((solid.mask() & quarterBit) != 0) count++;
            }
            if (count == 0) continue;

            // Layout depends on how many solids share the quarter. One solid gives size 3 on a 2x2
            // grid with two copies. Two give size 2 on a 3x3 grid with two copies each. Three give
            // size 3 with one copy each. Four or more give size 2 with one copy each. Each copy
            // takes the next shuffled seat.
            int size = count == 1 || count == 3 ? 3 : 2;
            int repeats = count <= 2 ? 2 : 1;
            int seatsPerAxis = 6 / size;
            int[] seatOrder = shuffledSeats(seatsPerAxis * seatsPerAxis, composition.renderSeed(), quarter);
            int cursor = 0;
            for (Solid solid : solids) {
                if ((solid.mask() & quarterBit) == 0) continue;
                for (int copy = 0; copy < repeats; copy++) {
                    int seat = seatOrder[cursor];
                    // Seats map to pixel offsets inside the 6x6 quarter; with size 2, seat 5 gives
                    // x 4 and z 2.
                    int x = seat % seatsPerAxis * size;
                    int z = seat / seatsPerAxis * size;
                    // The variant picks one of four atlas cells from the seed, solid, quarter and
                    // copy, so the same inputs always pick the same cell.
                    long choice = mix(composition.renderSeed()
                            ^ solid.sequence() * 0x9e3779b97f4a7c15L
                            ^ quarter * 0xbf58476d1ce4e5b9L
                            ^ copy * 0x94d049bb133111ebL);
                    int variant = (int) (choice & 3L);
                    // Fragment depths start after the last sauce layer and count up within the
                    // quarter.
                    fragments.add(new Fragment(solid.texture(), quarter, x, z, size, variant, sauces.size() + cursor));
                    cursor++;
                }
            }
        }

        // Visuals keeps unmodifiable copies of both lists.
        return new Visuals(List.copyOf(sauces), List.copyOf(fragments), rightX, rightZ, frontX, frontZ);
    }

    /**
     * Fisher-Yates shuffle of 0..size-1, driven by mix and seeded from the seed and the quarter,
     * so each quarter gets its own fixed order.
     */
    private static int[] shuffledSeats(int size, long seed, int quarter) {
        int[] seats = new int[size];
        for (int index = 0; index < size; index++) {
            seats[index] = index;
        }
        long random = mix(seed ^ quarter * 0x9e3779b97f4a7c15L);
        for (int index = size - 1; index > 0; index--) {
            random = mix(random + index);
            // The unsigned remainder keeps other within 0..index even when random is negative.
            int other = (int) Long.remainderUnsigned(random, index + 1L);
            int value = seats[index];
            seats[index] = seats[other];
            seats[other] = value;
        }
        return seats;
    }

    /**
     * Scrambles all 64 bits with xor-shifts and multiplies, so nearby inputs give unrelated
     * outputs.
     */
    private static long mix(long value) {
        value = (value ^ value >>> 30) * 0xbf58476d1ce4e5b9L;
        value = (value ^ value >>> 27) * 0x94d049bb133111ebL;
        return value ^ value >>> 31;
    }

    /**
     * Builds a path such as textures/block/pizza_toppings/<name>.png in the selnoren namespace and
     * reuses one Identifier per path.
     */
    private static Identifier texture(String prefix, String name) {
        String path = prefix + name + ".png";
        return TEXTURE_IDS.computeIfAbsent(path, key ->
                Identifier.fromNamespaceAndPath("selnoren", key));
    }

    /**
     * Makes one submission per sauce layer, covering each quarter in its mask, then one per
     * fragment. Each submission uses a cutout entity render type for its texture.
     */
    public static void submit(Visuals visuals, int packedLight, PoseStack poseStack, SubmitNodeCollector queue) {
        for (Layer sauce : visuals.layers()) {
            queue.submitCustomGeometry(poseStack, RenderTypes.entityCutout(sauce.texture()), (pose, out) -> {
                for (int quarter = 0; quarter < PizzaComposition.QUARTER_COUNT; quarter++) {
                    if ((sauce.mask() & 1 << quarter) != 0) {
                        drawSauce(pose, out, visuals, quarter, sauce.depth(), packedLight);
                    }
                }
            });
        }
        for (Fragment fragment : visuals.fragments()) {
            queue.submitCustomGeometry(poseStack, RenderTypes.entityCutout(fragment.texture()), (pose, out) ->
                    drawSprite(pose, out, visuals, fragment, packedLight));
        }
    }

    private static void drawSauce(PoseStack.Pose pose, VertexConsumer out, Visuals visual, int quarter, int depth, int light) {
        // Bit 1 of the quarter picks the right half (u from 0 to 0.375) and bit 0 the front half
        // (v from 0 to 0.375). The texture is split the same way, so quarter 3 shows the texture
        // region from 0.5 to 1 on both axes.
        boolean right = quarter >= 2;
        boolean front = (quarter & 1) != 0;
        float u0 = right ? 0.0F : -INTERIOR_HALF;
        float u1 = right ? INTERIOR_HALF : 0.0F;
        float v0 = front ? 0.0F : -INTERIOR_HALF;
        float v1 = front ? INTERIOR_HALF : 0.0F;
        float tu0 = right ? 0.5F : 0.0F;
        float tu1 = right ? 1.0F : 0.5F;
        float tv0 = front ? 0.5F : 0.0F;
        float tv1 = front ? 1.0F : 0.5F;
        // For example, depth 2 sits at 0.0625 + 0.00016 + 0.000024 = 0.062684.
        quad(pose, out, visual, u0, u1, v0, v1, tu0, tu1, tv0, tv1, SURFACE_Y + BASE_BIAS
                + depth * LAYER_BIAS, light);
    }

    private static void drawSprite(PoseStack.Pose pose, VertexConsumer out, Visuals visual, Fragment frag, int light) {
        // The quarter's pixel origin is -6 or 0 on each axis, shifted by the fragment's seat
        // offset.
        float u0 = (frag.quarter() >= 2 ? 0 : -6) * PIXEL + frag.x() * PIXEL;
        float v0 = ((frag.quarter() & 1) != 0 ? 0 : -6) * PIXEL + frag.z() * PIXEL;
        float u1 = u0 + frag.size() * PIXEL;
        float v1 = v0 + frag.size() * PIXEL;
        // Texture coordinates are in twelfths: variant bit 0 picks the column and bit 1 the row of
        // 6-unit cells, starting one unit inside the cell. For example, variant 3 with size 2
        // samples 7/12 to 9/12 on both axes.
        int atlasX = (frag.variant() & 1) * 6 + 1;
        int atlasY = (frag.variant() >>> 1) * 6 + 1;
        float tu0 = atlasX / 12.0F;
        float tv0 = atlasY / 12.0F;
        float tu1 = (atlasX + frag.size()) / 12.0F;
        float tv1 = (atlasY + frag.size()) / 12.0F;
        // Sprites sit one layer step above their stored depth.
        quad(pose, out, visual, u0, u1, v0, v1, tu0, tu1, tv0, tv1, SURFACE_Y + BASE_BIAS
                + (frag.depth() + 1) * LAYER_BIAS, light);
    }

    private static void quad(
            PoseStack.Pose pose,
            VertexConsumer out,
            Visuals visual,
            float u0,
            float u1,
            float v0,
            float v1,
            float tu0,
            float tu1,
            float tv0,
            float tv1,
            float y,
            int light
    ) {
        // Corners go in the order (u0,v0), (u1,v0), (u1,v1), (u0,v1), all at height y.
        vertex(pose, out, visual, u0, v0, y, tu0, tv0, light);
        vertex(pose, out, visual, u1, v0, y, tu1, tv0, light);
        vertex(pose, out, visual, u1, v1, y, tu1, tv1, light);
        vertex(pose, out, visual, u0, v1, y, tu0, tv1, light);
    }

    private static void vertex(PoseStack.Pose pose, VertexConsumer out, Visuals visual, float u, float v, float y,
                               float texU, float texV, int light) {
        // Quarter-local u and v are laid along the right and front axes around the block centre.
        // Facing north, x = 0.5 + u and z = 0.5 - v.
        float x = 0.5F + visual.rightX() * u + visual.frontX() * v;
        float z = 0.5F + visual.rightZ() * u + visual.frontZ() * v;
        // Every vertex gets white colour, no overlay and an upward normal.
        out.addVertex(pose, x, y, z)
                .setColor(-1)
                .setUv(texU, texV)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(light)
                .setNormal(pose, 0.0F, 1.0F, 0.0F);
    }

    public record Visuals(List<Layer> layers, List<Fragment> fragments, int rightX, int rightZ, int frontX, int frontZ) {
        /**
         * EMPTY carries the north-facing axes.
         */
        public static final Visuals EMPTY = new Visuals(List.of(), List.of(), 1, 0, 0, -1);
    }

    /**
     * mask selects the quarters and depth gives the stacking order.
     */
    private record Layer(Identifier texture, int mask, int depth) {
    }

    private record Fragment(Identifier texture, int quarter, int x, int z, int size, int variant, int depth) {
    }

    /**
     * sequence only feeds the variant hash.
     */
    private record Solid(Identifier texture, int mask, long sequence) {
    }
}
