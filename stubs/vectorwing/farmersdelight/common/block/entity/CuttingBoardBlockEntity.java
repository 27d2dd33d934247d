// Stand-in for Farmer's Delight's CuttingBoardBlockEntity (not available here): only the members the mod calls.
package vectorwing.farmersdelight.common.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import vectorwing.farmersdelight.common.registry.ModBlockEntityTypes;

public class CuttingBoardBlockEntity extends BlockEntity {
    private final ItemHandler inventory = new ItemHandler();
    private boolean isItemCarvingBoard;

    public CuttingBoardBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntityTypes.CUTTING_BOARD.get(), pos, state);
    }

    public ItemHandler getInventory() {
        return inventory;
    }

    public ItemStack getStoredItem() {
        return inventory.getStackInSlot(0);
    }

    public boolean isEmpty() {
        return getStoredItem().isEmpty();
    }

    public boolean isItemCarvingBoard() {
        return isItemCarvingBoard;
    }

    public boolean addItem(ItemStack stack) {
        if (!isEmpty() || stack.isEmpty()) {
            return false;
        }
        inventory.setStackInSlot(0, stack.split(1));
        isItemCarvingBoard = false;
        return true;
    }

    public ItemStack removeItem() {
        isItemCarvingBoard = false;
        return inventory.extractItem(0, 1, false);
    }

    /**
     * This stub always returns false and never processes the tool. Farmer's Delight runs the
     * matching cutting recipe here and reports whether it succeeded.
     */
    public boolean processStoredItemUsingTool(ItemStack tool, Player player) {
        return false;
    }

    /**
     * The body is empty, so no particles appear. Farmer's Delight spawns item particles for the
     * stack here.
     */
    public void spawnCuttingParticles(Level level, BlockPos pos, ItemStack stack) {
    }

    /**
     * The sound id and both stacks are ignored here, and the wood break sound always plays.
     * Farmer's Delight chooses the sound from these arguments.
     */
    public void playProcessingSound(String soundEventId, ItemStack tool, ItemStack boardItem) {
        if (level != null) {
            level.playSound(null, worldPosition, SoundType.WOOD.getBreakSound(), SoundSource.BLOCKS, 1.0F, 1.0F);
        }
    }

    private void inventoryChanged() {
        setChanged();
        if (level != null) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        inventory.stack = input.read("Item", ItemStack.CODEC).orElse(ItemStack.EMPTY);
        isItemCarvingBoard = input.getBooleanOr("IsItemCarved", false);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        if (!inventory.stack.isEmpty()) {
            output.store("Item", ItemStack.CODEC, inventory.stack);
        }
        output.putBoolean("IsItemCarved", isItemCarvingBoard);
    }

    public final class ItemHandler {
        private ItemStack stack = ItemStack.EMPTY;

        public ItemStack getStackInSlot(int slot) {
            return stack;
        }

        public void setStackInSlot(int slot, ItemStack value) {
            stack = value;
            inventoryChanged();
        }

        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            if (stack.isEmpty() || amount <= 0) {
                return ItemStack.EMPTY;
            }
            if (simulate) {
                return stack.copyWithCount(Math.min(amount, stack.getCount()));
            }
            ItemStack taken = stack.split(amount);
            if (stack.isEmpty()) {
                stack = ItemStack.EMPTY;
            }
            inventoryChanged();
            return taken;
        }
    }
}
