// Stand-in for Minecraft's FoliagePlacerType (not available here): only the members the mod calls.
package net.minecraft.world.level.levelgen.feature.foliageplacers;

import com.mojang.serialization.MapCodec;

public record FoliagePlacerType<P extends FoliagePlacer>(MapCodec<P> codec) {
}
