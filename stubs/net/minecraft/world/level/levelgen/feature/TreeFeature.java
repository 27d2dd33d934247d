// Stand-in for Minecraft's TreeFeature (not available here): only the members the mod calls.
package net.minecraft.world.level.levelgen.feature;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.levelgen.feature.foliageplacers.FoliagePlacer;
import net.minecraft.world.level.levelgen.feature.foliageplacers.FoliagePlacerType;
import net.minecraft.world.level.levelgen.feature.trunkplacers.TrunkPlacer;
import net.minecraft.world.level.levelgen.feature.trunkplacers.TrunkPlacerType;

public class TreeFeature extends Feature<TreeFeature> {
    private static final int FLAGS = 19;

    private final BlockState trunkState;
    private final TrunkPlacer trunkPlacer;
    private final BlockState foliageState;
    private final FoliagePlacer foliagePlacer;
    private final BlockState dirtState;
    private final boolean forceDirt;

    public TreeFeature(BlockState trunkState, TrunkPlacer trunkPlacer, BlockState foliageState,
            FoliagePlacer foliagePlacer, BlockState dirtState, boolean forceDirt) {
        this.trunkState = trunkState;
        this.trunkPlacer = trunkPlacer;
        this.foliageState = foliageState;
        this.foliagePlacer = foliagePlacer;
        this.dirtState = dirtState;
        this.forceDirt = forceDirt;
    }

    public static TreeFeature fromJson(JsonObject config) {
        JsonObject trunk = config.getAsJsonObject("trunk_placer");
        TrunkPlacerType<?> trunkType = BuiltInRegistries.TRUNK_PLACER_TYPE.getValue(typeOf(trunk));
        JsonObject foliage = config.getAsJsonObject("foliage_placer");
        FoliagePlacerType<?> foliageType = BuiltInRegistries.FOLIAGE_PLACER_TYPE.getValue(typeOf(foliage));
        if (trunkType == null || foliageType == null) {
            throw new IllegalArgumentException("Unknown placer type in " + config);
        }
        return new TreeFeature(provided(config.get("trunk_provider")), decode(trunkType.codec(), trunk),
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

    public BlockState trunkState() {
        return trunkState;
    }

    public BlockState foliageState() {
        return foliageState;
    }

    public BlockState dirtState() {
        return dirtState;
    }

    public boolean forceDirt() {
        return forceDirt;
    }

    public static boolean validTreePos(BlockState state) {
        return state.isAir() || state.canBeReplaced();
    }

    public static boolean isGrassLike(BlockState state) {
        String path = BuiltInRegistries.BLOCK.getKey(state.getBlock()).getPath();
        return path.equals("grass_block") || path.equals("podzol") || path.equals("mycelium")
                || path.equals("farmland");
    }

    @Override
    public boolean place(WorldGenLevel level, RandomSource random, BlockPos origin) {
        int treeHeight = trunkPlacer.getTreeHeight(random);
        int foliageHeight = foliagePlacer.foliageHeight(random, treeHeight, this);
        int leafRadius = foliagePlacer.foliageRadius(random, treeHeight - foliageHeight);
        if (origin.getY() < level.getMinY() + 1 || origin.getY() + treeHeight + 1 > level.getMaxY()) {
            return false;
        }
        Set<BlockPos> logs = new LinkedHashSet<>();
        Set<BlockPos> leaves = new LinkedHashSet<>();
        BiConsumer<BlockPos, BlockState> trunkSetter = (pos, state) -> {
            BlockPos key = new BlockPos(pos.getX(), pos.getY(), pos.getZ());
            if (state != dirtState) {
                logs.add(key);
            }
            level.setBlock(key, state, FLAGS);
        };
        FoliagePlacer.FoliageSetter foliageSetter = new FoliagePlacer.FoliageSetter() {
            @Override
            public void set(BlockPos pos, BlockState state) {
                BlockPos key = new BlockPos(pos.getX(), pos.getY(), pos.getZ());
                leaves.add(key);
                level.setBlock(key, state, FLAGS);
            }

            @Override
            public boolean isSet(BlockPos pos) {
                return leaves.contains(pos);
            }
        };
        List<FoliagePlacer.FoliageAttachment> attachments = trunkPlacer.placeTrunk(level, trunkSetter, random,
                treeHeight, origin, this);
        for (FoliagePlacer.FoliageAttachment attachment : attachments) {
            foliagePlacer.createFoliage(level, foliageSetter, random, this, treeHeight, attachment, foliageHeight,
                    leafRadius);
        }
        updateLeafDistances(level, logs, leaves);
        return !logs.isEmpty();
    }

    private static void updateLeafDistances(WorldGenLevel level, Set<BlockPos> logs, Set<BlockPos> leaves) {
        Map<BlockPos, Integer> distance = new HashMap<>();
        Deque<BlockPos> frontier = new ArrayDeque<>();
        for (BlockPos log : logs) {
            distance.put(log, 0);
            frontier.add(log);
        }
        while (!frontier.isEmpty()) {
            BlockPos pos = frontier.removeFirst();
            int next = distance.get(pos) + 1;
            if (next >= 7) {
                continue;
            }
            for (Direction direction : Direction.values()) {
                BlockPos neighbour = pos.relative(direction);
                if (leaves.contains(neighbour) && !distance.containsKey(neighbour)) {
                    distance.put(neighbour, next);
                    frontier.addLast(neighbour);
                }
            }
        }
        for (BlockPos leaf : leaves) {
            BlockState state = level.getBlockState(leaf);
            if (state.hasProperty(BlockStateProperties.DISTANCE)) {
                level.setBlock(leaf, state.setValue(BlockStateProperties.DISTANCE, distance.getOrDefault(leaf, 7)),
                        FLAGS);
            }
        }
    }
}
