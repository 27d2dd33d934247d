// Stand-in for Minecraft's ClientboundBlockEntityDataPacket (not available here): only the members the mod calls.
package net.minecraft.network.protocol.game;

import java.util.function.BiFunction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
    private final CompoundTag tag;

    private ClientboundBlockEntityDataPacket(CompoundTag tag) {
        this.tag = tag;
    }

    public static ClientboundBlockEntityDataPacket create(BlockEntity blockEntity,
            BiFunction<BlockEntity, RegistryAccess, CompoundTag> data) {
        // This passes the fixed RegistryAccess.BUILT_IN. Minecraft uses the level's registry
        // access and also stores the position and type.
        return new ClientboundBlockEntityDataPacket(data.apply(blockEntity, RegistryAccess.BUILT_IN));
    }

    public static ClientboundBlockEntityDataPacket create(BlockEntity blockEntity) {
        return create(blockEntity, BlockEntity::getUpdateTag);
    }

    public CompoundTag getTag() {
        return tag;
    }
}
