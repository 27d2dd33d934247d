// Stand-in for Minecraft's TrunkPlacer (not available here): only the members the mod calls.
package net.minecraft.world.level.levelgen.feature.trunkplacers;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.TreeFeature;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;
import net.minecraft.world.level.levelgen.feature.foliageplacers.FoliagePlacer;

public abstract class TrunkPlacer {
    protected final int baseHeight;
    protected final int heightRandA;
    protected final int heightRandB;

    protected TrunkPlacer(int baseHeight, int heightRandA, int heightRandB) {
        this.baseHeight = baseHeight;
        this.heightRandA = heightRandA;
        this.heightRandB = heightRandB;
    }

    protected static <P extends TrunkPlacer> Products.P3<RecordCodecBuilder.Mu<P>, Integer, Integer, Integer>
            trunkPlacerParts(RecordCodecBuilder.Instance<P> instance) {
        // Accepts any integer, unlike Minecraft, which limits base_height to 0 to 32 and both
        // random parts to 0 to 24.
        return instance.group(
                Codec.INT.fieldOf("base_height").forGetter(p -> p.baseHeight),
                Codec.INT.fieldOf("height_rand_a").forGetter(p -> p.heightRandA),
                Codec.INT.fieldOf("height_rand_b").forGetter(p -> p.heightRandB));
    }

    protected abstract TrunkPlacerType<?> type();

    public abstract List<FoliagePlacer.FoliageAttachment> placeTrunk(WorldGenLevel level,
            BiConsumer<BlockPos, BlockState> trunkSetter, RandomSource random, int treeHeight, BlockPos origin,
            TreeConfiguration config);

    public int getTreeHeight(RandomSource random) {
        return baseHeight + random.nextInt(heightRandA + 1) + random.nextInt(heightRandB + 1);
    }

    protected static void placeBelowTrunkBlock(WorldGenLevel level, BiConsumer<BlockPos, BlockState> trunkSetter,
            RandomSource random, BlockPos pos, TreeConfiguration config) {
        BlockState dirt = config.dirtState();
        if (dirt != null && (config.forceDirt() || TreeFeature.isGrassLike(level.getBlockState(pos)))) {
            trunkSetter.accept(pos, dirt);
        }
    }

    protected boolean placeLog(WorldGenLevel level, BiConsumer<BlockPos, BlockState> trunkSetter,
            RandomSource random, BlockPos pos, TreeConfiguration config) {
        return placeLog(level, trunkSetter, random, pos, config, Function.identity());
    }

    protected boolean placeLog(WorldGenLevel level, BiConsumer<BlockPos, BlockState> trunkSetter,
            RandomSource random, BlockPos pos, TreeConfiguration config, Function<BlockState, BlockState> propertySetter) {
        BlockState current = level.getBlockState(pos);
        // Lets a log replace only the trunk's own block, unlike Minecraft, which lets it replace
        // any block in the logs tag.
        if (!TreeFeature.validTreePos(current) && !current.is(config.trunkState().getBlock())) {
            return false;
        }
        trunkSetter.accept(pos, propertySetter.apply(config.trunkState()));
        return true;
    }
}
