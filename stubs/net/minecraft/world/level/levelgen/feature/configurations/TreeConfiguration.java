// Stand-in for Minecraft's TreeConfiguration (not available here): the states and placers of one
// configured tree, read from its worldgen/configured_feature file.
package net.minecraft.world.level.levelgen.feature.configurations;

import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.levelgen.feature.foliageplacers.FoliagePlacer;
import net.minecraft.world.level.levelgen.feature.foliageplacers.FoliagePlacerType;
import net.minecraft.world.level.levelgen.feature.trunkplacers.TrunkPlacer;
import net.minecraft.world.level.levelgen.feature.trunkplacers.TrunkPlacerType;

public record TreeConfiguration(BlockState trunkState, TrunkPlacer trunkPlacer, BlockState foliageState,
        FoliagePlacer foliagePlacer, BlockState dirtState, boolean forceDirt) {
    public static TreeConfiguration fromJson(JsonObject config) {
        JsonObject trunk = config.getAsJsonObject("trunk_placer");
        TrunkPlacerType<?> trunkType = BuiltInRegistries.TRUNK_PLACER_TYPE.getValue(typeOf(trunk));
        JsonObject foliage = config.getAsJsonObject("foliage_placer");
        FoliagePlacerType<?> foliageType = BuiltInRegistries.FOLIAGE_PLACER_TYPE.getValue(typeOf(foliage));
        if (trunkType == null || foliageType == null) {
            throw new IllegalArgumentException("Unknown placer type in " + config);
        }
        return new TreeConfiguration(provided(config.get("trunk_provider")), decode(trunkType.codec(), trunk),
                provided(config.get("foliage_provider")), decode(foliageType.codec(), foliage),
                config.has("dirt_provider") ? provided(config.get("dirt_provider")) : null,
                config.has("force_dirt") && config.get("force_dirt").getAsBoolean());
    }

    private static Identifier typeOf(JsonObject object) {
        return Identifier.parse(object.get("type").getAsString());
    }

    private static <P> P decode(MapCodec<P> codec, JsonObject object) {
        return codec.codec().parse(JsonOps.INSTANCE, object).getOrThrow();
    }

    private static BlockState provided(JsonElement provider) {
        // Reads only a provider's fixed state object, unlike Minecraft, whose state providers can
        // also choose states at random for each position.
        JsonObject state = provider.getAsJsonObject().getAsJsonObject("state");
        Block block = BuiltInRegistries.BLOCK.getValue(Identifier.parse(state.get("Name").getAsString()));
        BlockState result = block.defaultBlockState();
        if (state.has("Properties")) {
            for (Map.Entry<String, JsonElement> entry : state.getAsJsonObject("Properties").entrySet()) {
                result = withValue(result, block.getStateDefinition().getProperty(entry.getKey()),
                        entry.getValue().getAsString());
            }
        }
        return result;
    }

    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property,
            String value) {
        return state.setValue(property, property.getValue(value).orElseThrow());
    }
}
