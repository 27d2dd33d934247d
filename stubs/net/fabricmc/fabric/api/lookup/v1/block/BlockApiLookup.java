// Stand-in for Fabric's BlockApiLookup (not available here): providers by block entity type.
package net.fabricmc.fabric.api.lookup.v1.block;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BlockApiLookup<A, C> {
    private final Map<BlockEntityType<?>, BiFunction<BlockEntity, C, A>> byType = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> void registerForBlockEntity(BiFunction<? super T, C, ? extends A> provider,
                                                               BlockEntityType<T> type) {
        byType.put(type, (blockEntity, context) -> provider.apply((T) blockEntity, context));
    }

    /**
     * Only block entity providers are consulted here, so a position with no block entity gives
     * null; Fabric's lookup also tries block providers and fallbacks.
     */
    public A find(Level level, BlockPos pos, C context) {
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity == null) return null;
        BiFunction<BlockEntity, C, A> provider = byType.get(blockEntity.getType());
        return provider == null ? null : provider.apply(blockEntity, context);
    }
}
