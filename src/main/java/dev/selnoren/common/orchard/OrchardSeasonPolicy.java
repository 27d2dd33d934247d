/*
 * Decides, per fruit, how seasons limit orchard foliage and fruit stages. The Level-based methods
 * return neutral values (phase 0, or the caller's vanilla maximum) when Serene Seasons is absent.
 * Otherwise they hand off to SereneSeasonsOrchardBridge, which reads the current sub-season and
 * calls back into the string-keyed tables deciduousFoliagePhase and stageCap.
 */
package dev.selnoren.common.orchard;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** Orchard-specific view over Serene Seasons. */
public final class OrchardSeasonPolicy {
	/**
	 * This is read once at class initialisation, and the bridge, whose code references Serene
	 * Seasons classes, is reached only when it is true.
	 */
	private static final boolean SERENE_SEASONS_LOADED =
			FabricLoader.getInstance().isModLoaded("sereneseasons");

	private OrchardSeasonPolicy() {}

	public static int foliagePhase(Level level, BlockPos pos, Fruit fruit) {
		// Olive foliage is fixed at phase 0, so the bridge is skipped for it even when the mod is
		// loaded.
		return fruit != Fruit.OLIVE && SERENE_SEASONS_LOADED
				? SereneSeasonsOrchardBridge.foliagePhase(level, pos, fruit)
				: 0;
	}

	public static int deciduousFoliagePhase(Fruit fruit, String subSeason) {
		if (fruit == Fruit.OLIVE) return 0;
		// The winter test runs before the autumn tests, so every non-olive fruit gets 2 in winter;
		// for example ALMOND gives 2 in LATE_WINTER, 1 in LATE_AUTUMN and 0 in MID_AUTUMN.
		if (subSeason.endsWith("_WINTER")) return 2;
		if (fruit == Fruit.CHERRY && subSeason.endsWith("_AUTUMN")) return 1;
		if (fruit == Fruit.ALMOND && "LATE_AUTUMN".equals(subSeason)) return 1;
		return 0;
	}

	public static int maxStage(Level level, BlockPos pos, Fruit fruit, int vanillaMax) {
		return SERENE_SEASONS_LOADED
				? SereneSeasonsOrchardBridge.maxStage(level, pos, fruit, vanillaMax)
				: vanillaMax;
	}

	/**
	 * Maximum fruit stage allowed for the given fruit in the given Serene Seasons sub-season.
	 */
	public static int stageCap(Fruit fruit, String subSeason) {
		// Any name not listed, such as a winter sub-season for olive or cherry, falls to default
		// and caps the stage at 0.
		return switch (fruit) {
			case OLIVE -> switch (subSeason) {
				case "EARLY_SPRING" -> 0;
				case "MID_SPRING" -> 0;
				case "LATE_SPRING" -> 1;
				case "EARLY_SUMMER" -> 2;
				case "MID_SUMMER", "LATE_SUMMER" -> 3;
				case "EARLY_AUTUMN", "MID_AUTUMN", "LATE_AUTUMN" -> 4;
				default -> 0;
			};
			case ALMOND -> switch (subSeason) {
				case "EARLY_SPRING" -> 2;
				case "MID_SPRING", "LATE_SPRING", "EARLY_SUMMER", "MID_SUMMER" -> 3;
				case "LATE_SUMMER", "EARLY_AUTUMN", "MID_AUTUMN" -> 4;
				case "LATE_AUTUMN" -> 0;
				case "LATE_WINTER" -> 1;
				default -> 0;
			};
			case CHERRY -> switch (subSeason) {
				case "EARLY_SPRING" -> 1;
				case "MID_SPRING" -> 2;
				case "LATE_SPRING" -> 3;
				case "EARLY_SUMMER" -> 4;
				case "MID_SUMMER", "LATE_SUMMER" -> 5;
				default -> 0;
			};
		};
	}

	public enum Fruit {
		OLIVE,
		ALMOND,
		CHERRY
	}
}
