package dev.selnoren.common.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * A chili plant that has climbed onto the rope above a chili crop. Growth and harvest come from
 * ChiliCropBlock; the noPlant constructor registers no default state, so it is set here.
 */
public final class HangingChiliBlock extends ChiliCropBlock {
    public HangingChiliBlock(BlockBehaviour.Properties properties) {
        super(properties, true);
        registerDefaultState(stateDefinition.any().setValue(CHILI_AGE, 0));
    }
}
