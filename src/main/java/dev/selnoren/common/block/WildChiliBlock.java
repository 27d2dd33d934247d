/*
 * A wild crop block that passes the poison effect and the value 10 to WildCropBlock.
 */
package dev.selnoren.common.block;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.state.BlockBehaviour;

import vectorwing.farmersdelight.common.block.WildCropBlock;

public final class WildChiliBlock extends WildCropBlock {
	public WildChiliBlock(BlockBehaviour.Properties properties) {
		super(MobEffects.POISON, 10, properties);
	}
}
