// Stand-in for Minecraft's BlockItem (not available here): only the members the mod calls.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.TypedEntityData;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.TagValueOutput;

import org.jspecify.annotations.Nullable;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block getBlock() {
        return block;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        return place(new BlockPlaceContext(context));
    }

    public InteractionResult place(BlockPlaceContext context) {
        // Places without the sound and game event Minecraft's BlockItem makes on placing.
        if (!context.canPlace()) return InteractionResult.FAIL;
        BlockState state = getPlacementState(context);
        if (state == null) return InteractionResult.FAIL;
        if (!context.getLevel().setBlock(context.getClickedPos(), state, Block.UPDATE_ALL_IMMEDIATE)) {
            return InteractionResult.FAIL;
        }
        TypedEntityData<BlockEntityType<?>> data = context.getItemInHand().get(DataComponents.BLOCK_ENTITY_DATA);
        BlockEntity blockEntity = context.getLevel().getBlockEntity(context.getClickedPos());
        if (data != null && blockEntity != null && blockEntity.getType() == data.type()) {
            blockEntity.loadWithComponents(data.copyTag(), null);
        }
        Player player = context.getPlayer();
        state.getBlock().setPlacedBy(context.getLevel(), context.getClickedPos(), state, player, context.getItemInHand());
        if (player == null || !player.getAbilities().instabuild) context.getItemInHand().shrink(1);
        return InteractionResult.SUCCESS;
    }

    public static void setBlockEntityData(ItemStack stack, BlockEntityType<?> type, TagValueOutput output) {
        CompoundTag tag = output.buildResult();
        if (tag.isEmpty()) stack.remove(DataComponents.BLOCK_ENTITY_DATA);
        else stack.set(DataComponents.BLOCK_ENTITY_DATA, new TypedEntityData<>(type, tag));
    }

    protected @Nullable BlockState getPlacementState(BlockPlaceContext context) {
        BlockState state = block.getStateForPlacement(context);
        // Only canSurvive is checked here; Minecraft's BlockItem also refuses a state that would
        // collide with an entity.
        return state != null && state.canSurvive(context.getLevel(), context.getClickedPos()) ? state : null;
    }
}
