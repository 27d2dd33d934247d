package dev.selnoren.common.block;

import dev.selnoren.common.registry.ModBlocks;

import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Cultivated cardoon, planted from its own block item.
 */
public final class CultivatedCardoonCropBlock extends CropBlock {
    public CultivatedCardoonCropBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected ItemLike getBaseSeedId() {
        return ModBlocks.CULTIVATED_CARDOON;
    }
}
