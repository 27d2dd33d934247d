// Stand-in for Minecraft's TrunkPlacerType (not available here): only the members the mod calls.
package net.minecraft.world.level.levelgen.feature.trunkplacers;

import com.mojang.serialization.MapCodec;

public record TrunkPlacerType<P extends TrunkPlacer>(MapCodec<P> codec) {
}
