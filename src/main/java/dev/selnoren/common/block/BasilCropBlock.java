package dev.selnoren.common.block;

import dev.selnoren.common.registry.ModBlocks;

import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Basil: its block item is both the seed and the herb.
 */
public final class BasilCropBlock extends CropBlock {
    public BasilCropBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected ItemLike getBaseSeedId() {
        return ModBlocks.BASIL;
    }
}
