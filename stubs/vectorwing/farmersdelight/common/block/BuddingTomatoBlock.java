// Stand-in for Farmer's Delight's BuddingTomatoBlock (not available here): only the members the mod calls.
package vectorwing.farmersdelight.common.block;

import net.minecraft.world.level.ItemLike;
import vectorwing.farmersdelight.common.registry.ModItems;

public class BuddingTomatoBlock extends BuddingBushBlock {
    public BuddingTomatoBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected ItemLike getBaseSeedId() {
        return ModItems.TOMATO_SEEDS.get();
    }
}
