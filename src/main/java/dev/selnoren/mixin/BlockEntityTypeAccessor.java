/*
 * Exposes BlockEntityType's validBlocks set through mixin accessors for reading and replacing it.
 * @Mutable lets the setter assign the field even if it is declared final.
 */
package dev.selnoren.mixin;

import java.util.Set;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(BlockEntityType.class)
public interface BlockEntityTypeAccessor {
    @Accessor("validBlocks")
    Set<Block> selnoren$getValidBlocks();

    @Mutable
    @Accessor("validBlocks")
    void selnoren$setValidBlocks(Set<Block> validBlocks);
}
