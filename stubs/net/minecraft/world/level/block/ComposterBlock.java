// Stand-in for Minecraft's ComposterBlock (not available here): takes an item by its COMPOSTABLE chance.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.Compostable;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.phys.BlockHitResult;

public class ComposterBlock extends Block {
    public static final IntegerProperty LEVEL = IntegerProperty.create("level", 0, 8);

    public ComposterBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(LEVEL, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LEVEL);
    }

    // Below level 7 a compostable item is used up; it raises the level always into an empty
    // composter, otherwise with its chance in percent.
    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                          InteractionHand hand, BlockHitResult hit) {
        Compostable compostable = stack.get(DataComponents.COMPOSTABLE);
        int fill = state.getValue(LEVEL);
        // Nothing here moves a composter from level 7 to 8 or empties a full one; in Minecraft a
        // scheduled tick makes level 7 ready, and using a level-8 composter gives bone meal.
        if (compostable == null || fill >= 7) return InteractionResult.TRY_WITH_EMPTY_HAND;
        if (level instanceof ServerLevel server) {
            int chance = compostable.chance().resolve(new LootContext(server));
            if (chance > 0 && (fill == 0 || level.getRandom().nextInt(100) < chance)) {
                level.setBlock(pos, state.setValue(LEVEL, fill + 1), UPDATE_ALL);
            }
            if (!player.getAbilities().instabuild) stack.shrink(1);
        }
        return InteractionResult.SUCCESS;
    }
}
