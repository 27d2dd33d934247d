// Stand-in for Minecraft's FoliagePlacer (not available here): only the members the mod calls.
package net.minecraft.world.level.levelgen.feature.foliageplacers;

import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.util.valueproviders.ConstantInt;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.TreeFeature;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;

public abstract class FoliagePlacer {
    /**
     * Accepts only a bare integer and encodes a provider as its minimum, unlike Minecraft, whose
     * radius and offset also take ranged provider objects such as uniform.
     */
    private static final Codec<IntProvider> INT_PROVIDER_CODEC = Codec.INT.xmap(ConstantInt::of, IntProvider::getMinValue);

    protected final IntProvider radius;
    protected final IntProvider offset;

    protected FoliagePlacer(IntProvider radius, IntProvider offset) {
        this.radius = radius;
        this.offset = offset;
    }

    protected static <P extends FoliagePlacer> Products.P2<RecordCodecBuilder.Mu<P>, IntProvider, IntProvider>
            foliagePlacerParts(RecordCodecBuilder.Instance<P> instance) {
        return instance.group(
                INT_PROVIDER_CODEC.fieldOf("radius").forGetter(p -> p.radius),
                INT_PROVIDER_CODEC.fieldOf("offset").forGetter(p -> p.offset));
    }

    protected abstract FoliagePlacerType<?> type();

    public abstract int foliageHeight(RandomSource random, int treeHeight, TreeConfiguration config);

    protected abstract boolean shouldSkipLocation(RandomSource random, int dx, int y, int dz, int currentRadius,
            boolean doubleTrunk);

    protected abstract void createFoliage(WorldGenLevel level, FoliageSetter foliageSetter, RandomSource random,
            TreeConfiguration config, int treeHeight, FoliageAttachment attachment, int foliageHeight, int leafRadius,
            int offset);

    public void createFoliage(WorldGenLevel level, FoliageSetter foliageSetter, RandomSource random,
            TreeConfiguration config, int treeHeight, FoliageAttachment attachment, int foliageHeight, int leafRadius) {
        createFoliage(level, foliageSetter, random, config, treeHeight, attachment, foliageHeight, leafRadius,
                offset.sample(random));
    }

    public int foliageRadius(RandomSource random, int trunkHeight) {
        return radius.sample(random);
    }

    protected static boolean tryPlaceLeaf(WorldGenLevel level, FoliageSetter foliageSetter, RandomSource random,
            TreeConfiguration config, BlockPos pos) {
        if (!TreeFeature.validTreePos(level.getBlockState(pos))) {
            return false;
        }
        // Places the configured state unchanged, unlike Minecraft, which also sets a waterlogged
        // property when water is at the spot.
        foliageSetter.set(pos, config.foliageState());
        return true;
    }

    public interface FoliageSetter {
        void set(BlockPos pos, BlockState state);

        boolean isSet(BlockPos pos);
    }

    public record FoliageAttachment(BlockPos pos, int radiusOffset, boolean doubleTrunk) {
    }
}
