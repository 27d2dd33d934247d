// Stand-in for Minecraft's AbstractFurnaceBlockEntity (not available here): only the members the mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CookingFuel;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.providers.number.ints.ResolvableInt;

public abstract class AbstractFurnaceBlockEntity extends BaseContainerBlockEntity {
    protected NonNullList<ItemStack> items = NonNullList.withSize(3, ItemStack.EMPTY);
    private final RecipeType<AbstractCookingRecipe> recipeType;
    private int litTime;
    private int cookingTimer;

    protected AbstractFurnaceBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state,
                                         RecipeType<AbstractCookingRecipe> recipeType) {
        super(type, pos, state);
        this.recipeType = recipeType;
    }

    // Fuel burns while the input's recipe result fits the output; the recipe's cooking time makes one result.
    public static void serverTick(ServerLevel level, BlockPos pos, BlockState state, AbstractFurnaceBlockEntity furnace) {
        ItemStack input = furnace.items.get(0);
        SingleRecipeInput recipeInput = new SingleRecipeInput(input);
        AbstractCookingRecipe recipe = input.isEmpty() ? null : level.recipeAccess()
                .getRecipeFor(furnace.recipeType, recipeInput, level).map(RecipeHolder::value).orElse(null);
        ItemStack result = recipe == null ? ItemStack.EMPTY : recipe.assemble(recipeInput);
        ItemStack output = furnace.items.get(2);
        boolean canBurn = !result.isEmpty() && (output.isEmpty() || ItemStack.isSameItemSameComponents(output, result)
                && output.getCount() + result.getCount() <= output.getMaxStackSize());
        if (furnace.litTime > 0) furnace.litTime--;
        ItemStack fuel = furnace.items.get(1);
        // Unlike Minecraft, lighting up or burning out here never changes the block's LIT
        // property, and finished smelts are not recorded for experience.
        if (furnace.litTime == 0 && canBurn && fuel.has(DataComponents.COOKING_FUEL)) {
            furnace.litTime = ResolvableInt.getFromItem(fuel, DataComponents.COOKING_FUEL, CookingFuel::burnTime,
                    furnace.getLootContext(level), 0);
            Item remainder = fuel.getItem().getCraftingRemainder();
            fuel.shrink(1);
            if (fuel.isEmpty() && remainder != null) furnace.items.set(1, new ItemStack(remainder));
        }
        if (furnace.litTime > 0 && canBurn) {
            if (++furnace.cookingTimer >= recipe.cookingTime()) {
                furnace.cookingTimer = 0;
                burn(furnace.items, input, result);
            }
        } else {
            furnace.cookingTimer = Math.max(0, furnace.cookingTimer - 2);
        }
    }

    /**
     * Minecraft also moves a water bucket into the fuel slot when a wet sponge is smelted over an
     * empty bucket, but this stub does not.
     */
    private static void burn(NonNullList<ItemStack> items, ItemStack input, ItemStack result) {
        ItemStack output = items.get(2);
        if (output.isEmpty()) {
            items.set(2, result.copy());
        } else if (ItemStack.isSameItemSameComponents(output, result)) {
            output.grow(result.getCount());
        }
        input.shrink(1);
    }

    @Override
    public int getContainerSize() {
        return items.size();
    }

    @Override
    protected NonNullList<ItemStack> getItems() {
        return items;
    }

    @Override
    protected void setItems(NonNullList<ItemStack> items) {
        this.items = items;
    }

    @Override
    protected Component getDefaultName() {
        return Component.translatable("container.furnace");
    }

    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
        // Returns no menu, whereas Minecraft's furnaces open a furnace menu.
        return null;
    }
}
