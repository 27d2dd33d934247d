/*
 * Registers the mod's custom trunk and foliage placer types in the game's built-in registries, so
 * tree configurations can name them by id and be decoded through each placer's CODEC. Each
 * constant pairs a namespaced id from ModRegistries.id with a type wrapping that placer's codec,
 * and each placer's type() returns its matching constant. All registrations run in the static
 * initialisers, in field order, the first time the class is loaded, which has to happen while the
 * built-in registries still accept new entries.
 */
package dev.selnoren.common.worldgen;

import dev.selnoren.common.registry.ModRegistries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.levelgen.feature.foliageplacers.FoliagePlacerType;
import net.minecraft.world.level.levelgen.feature.trunkplacers.TrunkPlacerType;

/**
 * Only holds constants; the private constructor prevents instances.
 */
public final class ModTreePlacers {
    private ModTreePlacers() {
    }

    /**
     * The id string is what data-driven tree configurations refer to; renaming it breaks any
     * configuration that still uses the old id.
     */
    public static final TrunkPlacerType<OliveTrunkPlacer> OLIVE_TRUNK =
            Registry.register(BuiltInRegistries.TRUNK_PLACER_TYPE,
                    ModRegistries.id("olive_trunk_placer"),
                    new TrunkPlacerType<>(OliveTrunkPlacer.CODEC));
    public static final FoliagePlacerType<OliveFoliagePlacer> OLIVE_FOLIAGE =
            Registry.register(BuiltInRegistries.FOLIAGE_PLACER_TYPE,
                    ModRegistries.id("olive_foliage_placer"),
                    new FoliagePlacerType<>(OliveFoliagePlacer.CODEC));
    public static final TrunkPlacerType<AncientOliveTrunkPlacer> ANCIENT_OLIVE_TRUNK =
            Registry.register(BuiltInRegistries.TRUNK_PLACER_TYPE,
                    ModRegistries.id("ancient_olive_trunk_placer"),
                    new TrunkPlacerType<>(AncientOliveTrunkPlacer.CODEC));
    public static final FoliagePlacerType<AncientOliveFoliagePlacer> ANCIENT_OLIVE_FOLIAGE =
            Registry.register(BuiltInRegistries.FOLIAGE_PLACER_TYPE,
                    ModRegistries.id("ancient_olive_foliage_placer"),
                    new FoliagePlacerType<>(AncientOliveFoliagePlacer.CODEC));
    public static final TrunkPlacerType<AlmondTrunkPlacer> ALMOND_TRUNK =
            Registry.register(BuiltInRegistries.TRUNK_PLACER_TYPE,
                    ModRegistries.id("almond_trunk_placer"),
                    new TrunkPlacerType<>(AlmondTrunkPlacer.CODEC));
    public static final FoliagePlacerType<AlmondFoliagePlacer> ALMOND_FOLIAGE =
            Registry.register(BuiltInRegistries.FOLIAGE_PLACER_TYPE,
                    ModRegistries.id("almond_foliage_placer"),
                    new FoliagePlacerType<>(AlmondFoliagePlacer.CODEC));
    /**
     * FruitCherryTrunkPlacer.type() returns this constant, and the codec given here is how a
     * configuration naming this id is read back into a FruitCherryTrunkPlacer.
     */
    public static final TrunkPlacerType<FruitCherryTrunkPlacer> FRUIT_CHERRY_TRUNK =
            Registry.register(BuiltInRegistries.TRUNK_PLACER_TYPE,
                    ModRegistries.id("fruit_cherry_trunk_placer"),
                    new TrunkPlacerType<>(FruitCherryTrunkPlacer.CODEC));
    public static final FoliagePlacerType<FruitCherryFoliagePlacer> FRUIT_CHERRY_FOLIAGE =
            Registry.register(BuiltInRegistries.FOLIAGE_PLACER_TYPE,
                    ModRegistries.id("fruit_cherry_foliage_placer"),
                    new FoliagePlacerType<>(FruitCherryFoliagePlacer.CODEC));

    // Calling this forces the static registrations above to run.
    public static void register() {
    }
}
