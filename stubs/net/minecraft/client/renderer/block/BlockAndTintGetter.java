// Stand-in for Minecraft's BlockAndTintGetter (not available here): only the members the mod calls.
package net.minecraft.client.renderer.block;

import net.minecraft.world.level.BlockGetter;

public interface BlockAndTintGetter extends BlockGetter {
}
