/*
 * Reads the Serene Seasons state at a block and turns it into orchard values through
 * OrchardSeasonPolicy's tables. Both methods take the same three early exits in order: greenhouse
 * glass overhead, a position without standard seasons, or no known sub-season. On those exits,
 * foliage reports phase 0 and the stage cap reports the caller's fallback.
 */
package dev.selnoren.common.orchard;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import sereneseasons.api.season.ISeasonState;
import sereneseasons.api.season.SeasonHelper;
import sereneseasons.init.ModTags;

final class SereneSeasonsOrchardBridge {
	private SereneSeasonsOrchardBridge() {}

	private static boolean hasGreenhouseGlass(Level level, BlockPos pos) {
		// This checks the 16 blocks directly above pos, not pos itself.
		for (int i = 1; i <= 16; i++) {
			if (level.getBlockState(pos.above(i)).is(ModTags.Blocks.GREENHOUSE_GLASS)) return true;
		}
		return false;
	}

	static int foliagePhase(Level level, BlockPos pos, OrchardSeasonPolicy.Fruit fruit) {
		if (hasGreenhouseGlass(level, pos)) return 0;
		if (!SeasonHelper.usesStandardSeasons(level, pos)) return 0;
		ISeasonState seasonState = SeasonHelper.getSeasonState(level);
		if (seasonState == null || seasonState.getSubSeason() == null) return 0;
		return OrchardSeasonPolicy.deciduousFoliagePhase(fruit, seasonState.getSubSeason().name());
	}

	static int maxStage(Level level, BlockPos pos, OrchardSeasonPolicy.Fruit fruit, int fallbackMax) {
		if (hasGreenhouseGlass(level, pos)) return fallbackMax;
		if (!SeasonHelper.usesStandardSeasons(level, pos)) return fallbackMax;
		ISeasonState seasonState = SeasonHelper.getSeasonState(level);
		if (seasonState == null || seasonState.getSubSeason() == null) return fallbackMax;
		// The seasonal cap comes from stageCap alone and is not compared with fallbackMax.
		return OrchardSeasonPolicy.stageCap(fruit, seasonState.getSubSeason().name());
	}
}
