/*
 * Lets other code call FireBlock's setFlammable through a mixin invoker, passing a block and two
 * int values.
 */
package dev.selnoren.mixin;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FireBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(FireBlock.class)
public interface FireBlockInvoker {
    @Invoker("setFlammable")
    void selnoren$setFlammable(Block block, int encouragement, int flammability);
}
