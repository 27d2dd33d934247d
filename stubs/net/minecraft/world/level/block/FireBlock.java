// Stand-in for Minecraft's FireBlock (not available here): only the members the mod calls.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

public class FireBlock extends Block {
    private final Map<Block, int[]> odds = new HashMap<>();

    public FireBlock(Properties properties) {
        super(properties);
    }

    public void setFlammable(Block block, int encouragement, int flammability) {
        odds.put(block, new int[] {encouragement, flammability});
    }

}
