// Stand-in for Minecraft's HangingSignItem (not available here): only the members the mod calls.
package net.minecraft.world.item;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;

public class HangingSignItem extends StandingAndWallBlockItem {
    public HangingSignItem(Block block, Block wallBlock, Properties properties) {
        super(block, wallBlock, Direction.UP, properties);
    }
}
