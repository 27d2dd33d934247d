/*
 * Runs a GameTest that steps Serene Seasons through all twelve sub-seasons with its own `season
 * set` command. After each step it checks OrchardSeasonPolicy fruit-stage caps and foliage phases
 * against per-period expectation tables. It then checks how leaf blocks react to random ticks, how
 * far above the orchard a glass roof still counts, what happens with an empty dimension whitelist,
 * and the crop fertility tags. The shared season save data, the config whitelist and the test
 * block are captured before any change and restored in a finally block, so a failed assertion
 * still leaves the world as it was.
 */
package dev.selnoren.gametest;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.selnoren.SelnoRen;
import dev.selnoren.common.block.AlmondLeavesBlock;
import dev.selnoren.common.block.FruitCherryLeavesBlock;
import dev.selnoren.common.orchard.OrchardSeasonPolicy;
import dev.selnoren.common.registry.ModBlocks;

import java.util.List;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;

import sereneseasons.api.season.Season;
import sereneseasons.api.season.SeasonHelper;
import sereneseasons.init.ModConfig;
import sereneseasons.init.ModTags;
import sereneseasons.season.SeasonHandler;
import sereneseasons.season.SeasonSavedData;

/** Drives all twelve Serene Seasons periods. */
final class SeasonPortChecks {
    private SeasonPortChecks() {
    }

    /**
     * Index order here is the index into every expectation table below. Each name must equal a
     * Season.SubSeason constant exactly, because setSeason passes it to valueOf.
     */
    private static final String[] PERIODS = {
            "EARLY_SPRING", "MID_SPRING", "LATE_SPRING", "EARLY_SUMMER", "MID_SUMMER",
            "LATE_SUMMER", "EARLY_AUTUMN", "MID_AUTUMN", "LATE_AUTUMN", "EARLY_WINTER",
            "MID_WINTER", "LATE_WINTER"
    };
    /**
     * Expected olive stage cap per period with ripe stage 4; for example index 4 (MID_SUMMER)
     * allows 3 and index 9 (EARLY_WINTER) allows 0. Olive foliage is always expected to be phase
     * 0.
     */
    private static final int[] OLIVE = {0, 0, 1, 2, 3, 3, 4, 4, 4, 0, 0, 0};
    private static final int[] ALMOND = {2, 3, 3, 3, 3, 4, 4, 4, 0, 0, 0, 1};
    /**
     * Cherry is checked with ripe stage 5, so MID_SUMMER's 5 means fully ripe fruit is allowed.
     */
    private static final int[] CHERRY = {1, 2, 3, 4, 5, 5, 0, 0, 0, 0, 0, 0};
    /**
     * Expected foliage phases; for example almond at index 10 (MID_WINTER) is 2 and at index 8
     * (LATE_AUTUMN) is 1.
     */
    private static final int[] ALMOND_VISUAL = {0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 2, 2};
    private static final int[] CHERRY_VISUAL = {0, 0, 0, 0, 0, 0, 1, 1, 1, 2, 2, 2};

    static void run(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        BlockPos pos = helper.absolutePos(new BlockPos(1, 1, 1));
        Holder<Biome> biome = level.getBiome(pos);
        // The expectation tables assume temperate seasons apply at this position, so the test
        // fails fast when the dimension is not whitelisted, the biome is blacklisted or the biome
        // uses tropical seasons.
        helper.assertTrue(ModConfig.seasons.isDimensionWhitelisted(level.dimension())
                        && !biome.is(ModTags.Biomes.BLACKLISTED_BIOMES)
                        && !SeasonHelper.usesTropicalSeasons(biome),
                "Season test requires the normal temperate GameTest overworld");
        // The greenhouse checks below depend on vanilla glass being in this tag.
        helper.assertTrue(Blocks.GLASS.defaultBlockState().is(ModTags.Blocks.GREENHOUSE_GLASS),
                "Vanilla glass must resolve through the native greenhouse tag");

        // These values are captured before anything changes so the finally block can put them
        // back.
        SeasonSavedData saved = SeasonHandler.getSeasonSavedData(level);
        int originalTicks = saved.seasonCycleTicks;
        BlockState originalState = level.getBlockState(pos);
        List<String> originalDimensions = ModConfig.seasons.whitelistedDimensions;
        try {
            for (int i = 0; i < PERIODS.length; i++) {
                setSeason(helper, PERIODS[i]);
                assertStage(helper, pos, OrchardSeasonPolicy.Fruit.OLIVE, 4, OLIVE[i], 0);
                assertStage(helper, pos, OrchardSeasonPolicy.Fruit.ALMOND, 4, ALMOND[i], ALMOND_VISUAL[i]);
                assertStage(helper, pos, OrchardSeasonPolicy.Fruit.CHERRY, 5, CHERRY[i], CHERRY_VISUAL[i]);
            }

            // These expectations match the tables: MID_WINTER (index 10) gives 2,2, LATE_AUTUMN
            // (index 8) gives 1,1 and MID_SUMMER gives 0,0.
            setSeason(helper, "MID_WINTER");
            verifyLeafVisuals(helper, pos, 2, 2);
            setSeason(helper, "LATE_AUTUMN");
            verifyLeafVisuals(helper, pos, 1, 1);
            setSeason(helper, "MID_SUMMER");
            verifyLeafVisuals(helper, pos, 0, 0);

            // Every cap is 0 in MID_WINTER, so a working roof shows up plainly as full caps of 4,
            // 4 and 5 with foliage phase 0.
            setSeason(helper, "MID_WINTER");
            // Glass up to 16 blocks above the orchard counts as a greenhouse roof; at 17 it no longer does
            for (int height : new int[]{1, 16, 17}) {
                BlockPos roof = pos.above(height);
                // The block above is saved and restored in finally so that each height is tested
                // with only one pane of glass present. Flag 2 sends the change to clients.
                BlockState previous = level.getBlockState(roof);
                try {
                    level.setBlock(roof, Blocks.GLASS.defaultBlockState(), 2);
                    boolean protectedByGlass = height <= 16;
                    assertStage(helper, pos, OrchardSeasonPolicy.Fruit.OLIVE, 4, protectedByGlass ? 4 : 0, 0);
                    assertStage(helper, pos, OrchardSeasonPolicy.Fruit.ALMOND, 4, protectedByGlass ? 4 : 0, protectedByGlass ? 0 : 2);
                    assertStage(helper, pos, OrchardSeasonPolicy.Fruit.CHERRY, 5, protectedByGlass ? 5 : 0, protectedByGlass ? 0 : 2);
                    if (protectedByGlass) {
                        // A roofed orchard must also keep summer leaf visuals through a real tick;
                        // this places leaves at pos, and the outer finally restores it.
                        verifyLeafVisuals(helper, pos, 0, 0);
                    }
                } finally {
                    level.setBlock(roof, previous, 2);
                }
            }

            // With no whitelisted dimensions, seasons no longer apply, so even MID_WINTER must
            // give full ripe caps and phase 0. The whitelist is restored right after these checks,
            // and again in finally in case an assertion throws.
            ModConfig.seasons.whitelistedDimensions = List.of();
            assertStage(helper, pos, OrchardSeasonPolicy.Fruit.OLIVE, 4, 4, 0);
            assertStage(helper, pos, OrchardSeasonPolicy.Fruit.ALMOND, 4, 4, 0);
            assertStage(helper, pos, OrchardSeasonPolicy.Fruit.CHERRY, 5, 5, 0);
            ModConfig.seasons.whitelistedDimensions = originalDimensions;

            // Each check reads a tag in the sereneseasons namespace.
            assertTag(helper, ModBlocks.BASIL, "spring_crops", true);
            assertTag(helper, ModBlocks.BASIL, "summer_crops", true);
            assertTag(helper, ModBlocks.BASIL, "autumn_crops", false);
            assertTag(helper, ModBlocks.CULTIVATED_CARDOON, "spring_crops", true);
            assertTag(helper, ModBlocks.CULTIVATED_CARDOON, "summer_crops", true);
            assertTag(helper, ModBlocks.CULTIVATED_CARDOON, "autumn_crops", true);
            assertTag(helper, ModBlocks.ALMOND_SAPLING, "spring_crops", true);
            assertTag(helper, ModBlocks.ALMOND_SAPLING, "autumn_crops", true);
            assertTag(helper, ModBlocks.FRUIT_CHERRY_SAPLING, "spring_crops", true);
            assertTag(helper, ModBlocks.OLIVE_SAPLING, "year_round_crops", true);
            for (Block block : new Block[]{ModBlocks.BASIL, ModBlocks.CULTIVATED_CARDOON,
                    ModBlocks.OLIVE_SAPLING, ModBlocks.ALMOND_SAPLING, ModBlocks.FRUIT_CHERRY_SAPLING}) {
                assertTag(helper, block, "unbreakable_infertile_crops", true);
            }
        } finally {
            ModConfig.seasons.whitelistedDimensions = originalDimensions;
            saved.seasonCycleTicks = originalTicks;
            // Marks the restored tick count for saving, then pushes the season state to clients.
            saved.setDirty();
            SeasonHandler.sendSeasonUpdate(level);
            // verifyLeafVisuals overwrote this position with leaves, so the original block goes
            // back here.
            level.setBlock(pos, originalState, 2);
        }
        // This line is reached only if no assertion threw.
        SelnoRen.LOGGER.info("IDR_SEASON_PROFILE_PASS installed=true periods=12 greenhouse=1,16,17");
    }

    /**
     * Runs the command with permission level 4 and expects a result of 1. A syntax exception is
     * rethrown as IllegalStateException. A successful command result is not trusted alone: the
     * level's sub-season is read back and compared.
     */
    private static void setSeason(GameTestHelper helper, String name) {
        ServerLevel level = helper.getLevel();
        try {
            int result = level.getServer().getCommands().getDispatcher().execute(
                    "season set " + name.toLowerCase(Locale.ROOT),
                    level.getServer().createCommandSourceStack().withLevel(level).withPermission(4));
            helper.assertTrue(result == 1, "Serene Seasons command failed for " + name);
        } catch (CommandSyntaxException e) {
            throw new IllegalStateException("Native season command unavailable", e);
        }
        helper.assertTrue(SeasonHelper.getSeasonState(level).getSubSeason() == Season.SubSeason.valueOf(name),
                "Serene Seasons did not enter " + name);
    }

    /**
     * The ripe stage is passed to maxStage unchanged. The method asserts both the fruit cap and
     * the foliage phase for the current season.
     */
    private static void assertStage(GameTestHelper helper, BlockPos pos, OrchardSeasonPolicy.Fruit fruit,
                                    int ripe, int expected, int visual) {
        ServerLevel level = helper.getLevel();
        helper.assertTrue(OrchardSeasonPolicy.maxStage(level, pos, fruit, ripe) == expected,
                "Incorrect seasonal fruit cap for " + fruit + " in " + SeasonHelper.getSeasonState(level).getSubSeason());
        helper.assertTrue(OrchardSeasonPolicy.foliagePhase(level, pos, fruit) == visual,
                "Incorrect foliage phase for " + fruit);
    }

    private static void verifyLeafVisuals(GameTestHelper helper, BlockPos pos, int almond, int cherry) {
        ServerLevel level = helper.getLevel();
        // Leaves are made persistent before the tick. The block state is then read back from the
        // level, because the tick writes its result into the world rather than into the local
        // state.
        BlockState almondState = ModBlocks.ALMOND_LEAVES.defaultBlockState().setValue(LeavesBlock.PERSISTENT, true);
        level.setBlock(pos, almondState, 2);
        almondState.randomTick(level, pos, level.getRandom());
        helper.assertTrue(level.getBlockState(pos).getValue(AlmondLeavesBlock.SEASONAL_VISUAL) == almond,
                "Almond leaf tick failed to apply seasonal visual");
        // The cherry leaves overwrite the almond leaves at the same position.
        BlockState cherryState = ModBlocks.FRUIT_CHERRY_LEAVES.defaultBlockState().setValue(LeavesBlock.PERSISTENT, true);
        level.setBlock(pos, cherryState, 2);
        cherryState.randomTick(level, pos, level.getRandom());
        helper.assertTrue(level.getBlockState(pos).getValue(FruitCherryLeavesBlock.SEASONAL_VISUAL) == cherry,
                "Cherry leaf tick failed to apply seasonal visual");
    }

    private static void assertTag(GameTestHelper helper, Block block, String name, boolean expected) {
        // A new tag key is built on each call from the sereneseasons namespace and the given path.
        TagKey<Block> tag = TagKey.create(Registries.BLOCK,
                ResourceLocation.fromNamespaceAndPath("sereneseasons", name));
        helper.assertTrue(block.defaultBlockState().is(tag) == expected,
                "Unexpected Serene Seasons fertility tag " + name + " for " + block);
    }
}
