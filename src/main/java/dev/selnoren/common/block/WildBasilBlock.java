/*
 * A wild crop block that passes the regeneration effect and the value 6 to WildCropBlock.
 */
package dev.selnoren.common.block;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.state.BlockBehaviour;

import vectorwing.farmersdelight.common.block.WildCropBlock;

public final class WildBasilBlock extends WildCropBlock {
	public WildBasilBlock(BlockBehaviour.Properties properties) {
		super(MobEffects.REGENERATION, 6, properties);
	}
}
