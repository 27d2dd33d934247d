// Stand-in for Minecraft's StandingAndWallBlockItem (not available here): only the members the mod calls.
package net.minecraft.world.item;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public class StandingAndWallBlockItem extends BlockItem {
    protected final Block wallBlock;
    private final Direction attachmentDirection;

    public StandingAndWallBlockItem(Block block, Block wallBlock, Direction attachmentDirection, Properties properties) {
        super(block, properties);
        this.wallBlock = wallBlock;
        this.attachmentDirection = attachmentDirection;
        BY_BLOCK.put(wallBlock, this);
    }

    // The clicked face picks the form: the face opposite the attachment gives the main block,
    // a side face gives the wall block.
    @Override
    protected @Nullable BlockState getPlacementState(BlockPlaceContext context) {
        Direction face = context.getClickedFace();
        Block chosen = face == attachmentDirection.getOpposite() ? getBlock()
                : face.getAxis().isHorizontal() ? wallBlock : null;
        if (chosen == null) return null;
        BlockState state = chosen.getStateForPlacement(context);
        return state != null && state.canSurvive(context.getLevel(), context.getClickedPos()) ? state : null;
    }
}
