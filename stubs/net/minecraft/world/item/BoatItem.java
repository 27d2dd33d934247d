// Stand-in for Minecraft's BoatItem (not available here): only the members the mod calls.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;
import net.minecraft.world.item.context.UseOnContext;

public class BoatItem extends Item {
    private final EntityType<? extends AbstractBoat> entityType;

    public BoatItem(EntityType<? extends AbstractBoat> entityType, Properties properties) {
        super(properties);
        this.entityType = entityType;
    }

    // Places the boat on top of the clicked block (water or ground).
    @Override
    public InteractionResult useOn(UseOnContext context) {
        AbstractBoat boat = entityType.create(context.getLevel());
        if (boat == null) return InteractionResult.FAIL;
        BlockPos pos = context.getClickedPos();
        boat.setPos(pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5);
        Player player = context.getPlayer();
        if (player != null) boat.setYRot(player.getYRot());
        context.getLevel().addFreshEntity(boat);
        if (player == null || !player.getAbilities().instabuild) context.getItemInHand().shrink(1);
        return InteractionResult.SUCCESS;
    }
}
