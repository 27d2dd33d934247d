/*
 * Wild cardoon plant built on Farmer's Delight's wild crop block, which it passes the strength
 * effect and the value 6.
 */
package dev.selnoren.common.block;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.state.BlockBehaviour;

import vectorwing.farmersdelight.common.block.WildCropBlock;

/**
 * A wild cardoon crop.
 */
public final class CardoonBlock extends WildCropBlock {

    public CardoonBlock(BlockBehaviour.Properties properties) {
        super(MobEffects.STRENGTH, 6, properties);
    }
}
