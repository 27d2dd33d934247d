/*
 * Runs a one-shot client smoke check after the client has sat on the title or accessibility
 * onboarding screen, with no overlay, for 20 consecutive ticks. It then checks baked block models
 * for every state of the listed blocks, cutout-only render layers for the plant and door blocks,
 * the pizza peel and item models, fluid and sign sprites in their atlases, fixed item tints, and
 * whether JEI is loaded as a system property expects. Each check goes through require, which
 * throws on the first failure. On success it logs pass markers and stops the client. The static
 * readyTicks and finished fields carry state between tick calls, so the check runs at most once
 * per session.
 */
package dev.selnoren.client.render;

import dev.selnoren.SelnoRen;
import dev.selnoren.common.registry.ModBlocks;
import dev.selnoren.common.registry.ModItems;
import dev.selnoren.common.registry.ModRegistries;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.model.data.ModelData;

public final class ClientPortSmoke {
    /**
     * Counts consecutive settled ticks and is reset to 0 whenever the screen condition fails, so a
     * brief visit to the title screen does not count.
     */
    private static int readyTicks;
    /**
     * Set before any check runs, so a thrown failure is not repeated on every later tick.
     */
    private static boolean finished;

    private ClientPortSmoke() {}

    public static void tick(ClientTickEvent.Post event) {
        if (finished) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        // Wait until the client has settled on the title (or onboarding) screen with no overlay.
        if (mc.getOverlay() != null || mc.screen == null || (!(mc.screen instanceof TitleScreen)
                && !mc.screen.getClass().getSimpleName().equals("AccessibilityOnboardingScreen"))) {
            readyTicks = 0;
            return;
        }
        // Pre-increment means the checks start on the 20th consecutive settled tick.
        if (++readyTicks < 20) {
            return;
        }
        // Marked finished before checking, because require may throw out of this method partway
        // through.
        finished = true;
        ModelManager models = mc.getModelManager();
        // Lookups that fail fall back to this shared missing model, so a reference comparison
        // against it detects an unmapped state or item.
        BakedModel missing = models.getMissingModel();
        int checked = 0;
        for (Block block : new Block[] {ModBlocks.PIZZA_OVEN, ModBlocks.CHEESE_VAT, ModBlocks.CHEESE_HOOK,
                ModBlocks.OAK_CHEESE_AGING_RACK, ModBlocks.BARREL, ModBlocks.BREWING_BARREL, ModBlocks.CRUSHING_TUB,
                ModBlocks.OLIVE_LEAVES, ModBlocks.ALMOND_LEAVES, ModBlocks.FRUIT_CHERRY_LEAVES,
                ModBlocks.GRAPE_LEAVES, ModBlocks.OLIVE_SIGN, ModBlocks.OLIVE_WALL_SIGN,
                ModBlocks.OLIVE_HANGING_SIGN, ModBlocks.OLIVE_WALL_HANGING_SIGN, ModBlocks.ALMOND_SIGN,
                ModBlocks.ALMOND_WALL_SIGN, ModBlocks.ALMOND_HANGING_SIGN, ModBlocks.ALMOND_WALL_HANGING_SIGN,
                ModBlocks.FRUIT_CHERRY_SIGN, ModBlocks.FRUIT_CHERRY_WALL_SIGN,
                ModBlocks.FRUIT_CHERRY_HANGING_SIGN, ModBlocks.FRUIT_CHERRY_WALL_HANGING_SIGN}) {
            // Every possible state is checked, so each property combination, such as a facing or
            // age value, needs its own model mapping.
            for (BlockState state : block.getStateDefinition().getPossibleStates()) {
                require(mc.getBlockRenderer().getBlockModel(state) != missing,
                        "Missing baked block model: " + state);
                checked++;
            }
        }
        // GRAPE_LEAVES also appears in the first list, so its states are counted in both totals.
        int cutoutStates = 0;
        for (Block block : new Block[] {ModBlocks.OLIVE_SAPLING, ModBlocks.ALMOND_SAPLING,
                ModBlocks.FRUIT_CHERRY_SAPLING, ModBlocks.POTTED_OLIVE_SAPLING, ModBlocks.POTTED_ALMOND_SAPLING,
                ModBlocks.POTTED_FRUIT_CHERRY_SAPLING, ModBlocks.GRAPE_STEM, ModBlocks.WHITE_GRAPE_STEM,
                ModBlocks.GRAPE_LEAVES, ModBlocks.WHITE_GRAPE_LEAVES, ModBlocks.CARDOON, ModBlocks.POTTED_CARDOON,
                ModBlocks.CULTIVATED_CARDOON, ModBlocks.BASIL, ModBlocks.WILD_BASIL, ModBlocks.WILD_CHILI,
                ModBlocks.WILD_GRAPE_VINE, ModBlocks.WILD_WHITE_GRAPE_VINE, ModBlocks.BUDDING_CHILI,
                ModBlocks.CHILI_CROP, ModBlocks.CHILI_ON_ROPE, ModBlocks.STAKED_TOMATOES, ModBlocks.HORIZONTAL_ROPE,
                ModBlocks.OLIVE_DOOR, ModBlocks.OLIVE_TRAPDOOR, ModBlocks.ALMOND_DOOR, ModBlocks.ALMOND_TRAPDOOR,
                ModBlocks.FRUIT_CHERRY_DOOR, ModBlocks.FRUIT_CHERRY_TRAPDOOR}) {
            for (BlockState state : block.getStateDefinition().getPossibleStates()) {
                BakedModel model = mc.getBlockRenderer().getBlockModel(state);
                require(model != missing, "Missing transparent plant model: " + state);
                // A fixed seed makes render type selection repeatable between runs, even for
                // models that choose randomly.
                var layers = model.getRenderTypes(state, RandomSource.create(42L), ModelData.EMPTY);
                // Requires cutout and also rejects solid, so a model that offers both layers still
                // fails.
                require(layers.contains(RenderType.cutout()) && !layers.contains(RenderType.solid()),
                        "Plant model must use cutout, not solid: " + state);
                cutoutStates++;
            }
        }
        SelnoRen.LOGGER.info("IDR_CUTOUT_SMOKE_PASS states={}", cutoutStates);
        // BASE must resolve to the custom PizzaPeelItemModel instance itself, not just to any
        // model that differs from the missing one.
        require(models.getModel(PizzaPeelItemModel.BASE) instanceof PizzaPeelItemModel,
                "Pizza peel custom model not installed");
        require(models.getModel(PizzaPeelItemModel.LOADED) != missing, "Loaded pizza peel model missing");
        for (Item item : new Item[] {ModItems.RAW_PIZZA, ModItems.COOKED_PIZZA, ModItems.PIZZA_SLICE,
                ModItems.GRAPE_JUICE_BOTTLE, ModItems.WINE_BOTTLE}) {
            // Resolved with no level or entity and seed 0, which gives the model for a plain stack
            // without per-context overrides.
            require(mc.getItemRenderer().getModel(new ItemStack(item), null, null, 0) != missing,
                    "Missing baked item model: " + item);
        }
        TextureAtlas atlas = models.getAtlas(TextureAtlas.LOCATION_BLOCKS);
        for (String path : new String[] {
                "block/liquid_surface/whey", "block/fluids/whey_still", "block/fluids/olive_oil_still",
                "block/fluids/olive_oil_flow", "block/fluids/apple_juice_still",
                "block/fluids/apple_juice_flow"
        }) {
            ResourceLocation id = ModRegistries.id(path);
            // An absent sprite comes back as the atlas's missing sprite, whose name differs from
            // id, so comparing names detects it.
            require(atlas.getSprite(id).contents().name().equals(id), "Missing fluid sprite: " + id);
        }
        for (String wood : new String[] {"olive", "almond", "fruit_cherry"}) {
            for (String prefix : new String[] {"entity/signs/", "entity/signs/hanging/"}) {
                ResourceLocation id = ModRegistries.id(prefix + wood);
                // Sign textures live on the sign sheet, not the block atlas, so they are looked up
                // there.
                TextureAtlas signs = models.getAtlas(Sheets.SIGN_SHEET);
                require(signs.getSprite(id).contents().name().equals(id),
                        "Missing sign sprite: " + id);
            }
        }
        var colors = mc.getItemColors();
        // Layer 0 must match the fixed tint constant and layer 1 must return -1. The same pattern
        // repeats for the ten items counted in the log line below.
        require(colors.getColor(new ItemStack(ModItems.APPLE_CIDER_VINEGAR), 0) == 11563321
                        && colors.getColor(new ItemStack(ModItems.APPLE_CIDER_VINEGAR), 1) == -1,
                "Missing potion tint: APPLE_CIDER_VINEGAR");
        require(colors.getColor(new ItemStack(ModItems.APPLE_JUICE_BOTTLE), 0) == 13933100
                        && colors.getColor(new ItemStack(ModItems.APPLE_JUICE_BOTTLE), 1) == -1,
                "Missing potion tint: APPLE_JUICE_BOTTLE");
        require(colors.getColor(new ItemStack(ModItems.CIDER_BOTTLE), 0) == 13208374
                        && colors.getColor(new ItemStack(ModItems.CIDER_BOTTLE), 1) == -1,
                "Missing potion tint: CIDER_BOTTLE");
        require(colors.getColor(new ItemStack(ModItems.GOLDEN_APPLE_JUICE_BOTTLE), 0) == 15908180
                        && colors.getColor(new ItemStack(ModItems.GOLDEN_APPLE_JUICE_BOTTLE), 1) == -1,
                "Missing potion tint: GOLDEN_APPLE_JUICE_BOTTLE");
        require(colors.getColor(new ItemStack(ModItems.GRAPE_JUICE_BOTTLE), 0) == 8470428
                        && colors.getColor(new ItemStack(ModItems.GRAPE_JUICE_BOTTLE), 1) == -1,
                "Missing potion tint: GRAPE_JUICE_BOTTLE");
        require(colors.getColor(new ItemStack(ModItems.MEAD_BOTTLE), 0) == 14395206
                        && colors.getColor(new ItemStack(ModItems.MEAD_BOTTLE), 1) == -1,
                "Missing potion tint: MEAD_BOTTLE");
        require(colors.getColor(new ItemStack(ModItems.OLIVE_OIL_BOTTLE), 0) == 12036413
                        && colors.getColor(new ItemStack(ModItems.OLIVE_OIL_BOTTLE), 1) == -1,
                "Missing potion tint: OLIVE_OIL_BOTTLE");
        require(colors.getColor(new ItemStack(ModItems.RED_WINE_VINEGAR_BOTTLE), 0) == 11691079
                        && colors.getColor(new ItemStack(ModItems.RED_WINE_VINEGAR_BOTTLE), 1) == -1,
                "Missing potion tint: RED_WINE_VINEGAR_BOTTLE");
        require(colors.getColor(new ItemStack(ModItems.RENNET), 0) == 14337436
                        && colors.getColor(new ItemStack(ModItems.RENNET), 1) == -1,
                "Missing potion tint: RENNET");
        require(colors.getColor(new ItemStack(ModItems.WHITE_GRAPE_JUICE_BOTTLE), 0) == 13952414
                        && colors.getColor(new ItemStack(ModItems.WHITE_GRAPE_JUICE_BOTTLE), 1) == -1,
                "Missing potion tint: WHITE_GRAPE_JUICE_BOTTLE");
        SelnoRen.LOGGER.info("IDR_POTION_TINT_PASS items=10");
        // Reads a JVM system property and gives false when it is absent, so by default JEI must
        // not be loaded.
        boolean expectedJei = Boolean.getBoolean("selnoren.portClientSmokeJei");
        require(ModList.get().isLoaded("jei") == expectedJei, "Unexpected JEI runtime presence");
        SelnoRen.LOGGER.info(
                "IDR_CLIENT_SMOKE_PASS states={} jei={}",
                checked,
                expectedJei);
        // Shuts the client down once every check has passed. Any failure instead throws an
        // IllegalStateException out of tick.
        mc.stop();
    }

    /**
     * Throws an IllegalStateException carrying message when condition is false, and does nothing
     * otherwise.
     */
    private static void require(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
