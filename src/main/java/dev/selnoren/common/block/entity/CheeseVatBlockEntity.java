/*
 * Runs a cheese vat that cooks recipes from slots 0-2 while the block below counts as heat. Whey
 * from each finished recipe is stored in the data values and bottled when the flow is on. Each
 * server tick looks up the recipe again, refreshes the preview, checks that the result and whey
 * fit, advances or resets progress, and calls finish when progress reaches the recipe time, then
 * drainWhey if the flow flag is set. All numeric state lives in the SimpleContainerData shared
 * with CheeseVatMenu and is saved under DATA_KEYS in index order. The WORKING block state is kept
 * equal to whether the vat made progress this tick.
 */
package dev.selnoren.common.block.entity;

import dev.selnoren.common.block.CheeseVatBlock;
import dev.selnoren.common.block.entity.container.CheeseVatMenu;
import dev.selnoren.common.crafting.CheeseVatRecipe;
import dev.selnoren.common.crafting.CheeseVatRecipeInput;
import dev.selnoren.common.registry.ModBlockEntities;
import dev.selnoren.common.registry.ModItems;
import dev.selnoren.common.registry.ModRecipes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * The cheese vat's slots and menu values. Slots: 0-2 recipe inputs, 3 result, 4 whey vessel in,
 * 5 whey vessel out, 6 the result preview. Values: 0 progress, 1 total time, 2 heated, 3 whey
 * flow, 4 whey amount. A recipe counts only over a #farmersdelight:heat_sources block (lit, where it
 * can be lit); its whey goes to a 4000 mB tank, which fills bottles and buckets while the flow is on.
 */
public final class CheeseVatBlockEntity extends BaseContainerBlockEntity {
    public static final int SIZE = 7;
    public static final int RESULT = 3;
    public static final int VESSEL_IN = 4;
    public static final int VESSEL_OUT = 5;
    public static final int PREVIEW = 6;
    public static final int WHEY_CAPACITY = 4000;
    /**
     * Blocks in this block tag count as heat for the vat.
     */
    public static final TagKey<Block> HEAT_SOURCES = TagKey.create(Registries.BLOCK,
            Identifier.fromNamespaceAndPath("farmersdelight", "heat_sources"));
    /**
     * The order must match the data indices, and the length sets the number of data values.
     */
    private static final String[] DATA_KEYS = {"CookTime", "CookTimeTotal", "Heated", "WheyFlow", "Whey"};

    private NonNullList<ItemStack> items = NonNullList.withSize(SIZE, ItemStack.EMPTY);
    private final SimpleContainerData data = new SimpleContainerData(DATA_KEYS.length);
    /**
     * The recipe from the previous tick, used only to notice a recipe change. It is not saved, so
     * after loading it starts as null and saved progress is kept.
     */
    private RecipeHolder<CheeseVatRecipe> current;

    public CheeseVatBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CHEESE_VAT, pos, state);
    }

    public static void serverTick(ServerLevel level, BlockPos pos, BlockState state, CheeseVatBlockEntity vat) {
        BlockState below = level.getBlockState(pos.below());
        // A heat block without a LIT property always heats; one with it heats only while lit.
        boolean heated = below.is(HEAT_SOURCES)
                && (!below.hasProperty(BlockStateProperties.LIT) || below.getValue(BlockStateProperties.LIT));
        vat.data.set(2, heated ? 1 : 0);

        CheeseVatRecipeInput input = new CheeseVatRecipeInput(vat.items.get(0), vat.items.get(1), vat.items.get(2));
        RecipeHolder<CheeseVatRecipe> holder = level.recipeAccess()
                .getRecipeFor(ModRecipes.CHEESE_VAT_TYPE, input, level).orElse(null);
        // The result is built anew each tick and is empty when no recipe matches.
        ItemStack result = holder == null ? ItemStack.EMPTY : holder.value().assemble(input);
        // A copy, so the preview never shares a stack with the result placed by finish.
        vat.items.set(PREVIEW, result.copy());
        ItemStack out = vat.items.get(RESULT);
        // Both whey and result must fit. With 3800 mB stored, a recipe making 250 cannot start,
        // since 4050 > 4000.
        boolean canMake = holder != null && vat.data.get(4) + holder.value().whey() <= WHEY_CAPACITY
                && (out.isEmpty() || ItemStack.isSameItemSameComponents(out, result)
                && out.getCount() + result.getCount() <= out.getMaxStackSize());
        // Another recipe, or none, starts over.
        if (!canMake || (vat.current != null && vat.current != holder)) {
            // Holders are compared by reference: a different recipe, or none, resets progress. An
            // unheated vat keeps its progress.
            vat.data.set(0, 0);
        }
        vat.current = holder;
        // A total of 0 makes the menu's arrow show 0 when nothing can be made.
        vat.data.set(1, canMake ? holder.value().time() : 0);
        if (canMake && heated) {
            vat.data.set(0, vat.data.get(0) + 1);
            // Progress reaching the recipe time finishes the batch in the same tick.
            if (vat.data.get(0) >= holder.value().time()) {
                vat.finish(level, pos, result, holder.value().whey());
            }
            vat.setChanged();
        }
        if (vat.data.get(3) != 0) {
            vat.drainWhey();
        }
        boolean working = canMake && heated;
        // The block is only rewritten when WORKING actually changes.
        if (state.getValue(CheeseVatBlock.WORKING) != working) {
            level.setBlock(pos, state.setValue(CheeseVatBlock.WORKING, working), Block.UPDATE_ALL);
        }
    }

    /** Takes one of each input, leaving its container (a bucket, a bottle) behind. */
    private void finish(ServerLevel level, BlockPos pos, ItemStack result, int whey) {
        for (int slot = 0; slot < 3; slot++) {
            ItemStack stack = items.get(slot);
            if (stack.isEmpty()) continue;
            // Potions leave a glass bottle; other items leave their crafting remainder, and those
            // with none (null) are simply used up.
            Item remainder = stack.is(Items.POTION) ? Items.GLASS_BOTTLE : stack.getItem().getCraftingRemainder();
            stack.shrink(1);
            if (remainder == null) continue;
            // The remainder replaces a stack that is now empty; otherwise it pops out above the
            // vat.
            if (stack.isEmpty()) items.set(slot, new ItemStack(remainder));
            else Block.popResource(level, pos.above(), new ItemStack(remainder));
        }
        if (items.get(RESULT).isEmpty()) items.set(RESULT, result.copy());
        else items.get(RESULT).grow(result.getCount());
        data.set(0, 0);
        // canMake has already checked that this whey fits in the tank.
        data.set(4, data.get(4) + whey);
    }

    /** Fills one empty bottle (250 mB) or bucket (1000 mB) from the vessel slot per tick. */
    private void drainWhey() {
        ItemStack vessel = items.get(VESSEL_IN);
        boolean bucket = vessel.is(Items.BUCKET);
        // Any item other than an empty bucket or glass bottle gives null and stops the drain.
        Item filled = bucket ? ModItems.WHEY_BUCKET : vessel.is(Items.GLASS_BOTTLE) ? ModItems.WHEY_BOTTLE : null;
        int amount = bucket ? BarrelBlockEntity.BUCKET_AMOUNT : BarrelBlockEntity.BOTTLE_AMOUNT;
        ItemStack out = items.get(VESSEL_OUT);
        if (filled == null || data.get(4) < amount
                || !(out.isEmpty() || out.is(filled) && out.getCount() < out.getMaxStackSize())) {
            return;
        }
        vessel.shrink(1);
        if (out.isEmpty()) items.set(VESSEL_OUT, new ItemStack(filled));
        else out.grow(1);
        data.set(4, data.get(4) - amount);
        setChanged();
    }

    /** Inputs take anything; the vessel slot takes empty bottles and buckets; the rest take nothing. */
    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        // && binds tighter than ||, so slots 0-2 take anything, slot 4 takes only bottles and
        // buckets, and slots 3, 5 and 6 take nothing.
        return slot < 3 || slot == VESSEL_IN && (stack.is(Items.GLASS_BOTTLE) || stack.is(Items.BUCKET));
    }

    /** A hopper or pipe may not pull the preview, as the menu forbids taking it. */
    @Override
    public boolean canTakeItem(Container target, int slot, ItemStack stack) {
        return slot != PREVIEW;
    }

    @Override
    protected Component getDefaultName() {
        return Component.translatable("block.selnoren.cheese_vat");
    }

    @Override
    protected AbstractContainerMenu createMenu(int id, Inventory inventory) {
        return new CheeseVatMenu(id, inventory, this, data);
    }

    @Override
    public int getContainerSize() {
        return SIZE;
    }

    @Override
    protected NonNullList<ItemStack> getItems() {
        return items;
    }

    @Override
    protected void setItems(NonNullList<ItemStack> value) {
        items = value;
    }

    @Override
    public boolean stillValid(Player player) {
        return Container.stillValidBlockEntity(this, player);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        items = NonNullList.withSize(SIZE, ItemStack.EMPTY);
        ContainerHelper.loadAllItems(input, items);
        // Missing keys load as 0, so the whey flow starts off and the tank starts empty.
        for (int i = 0; i < DATA_KEYS.length; i++) {
            data.set(i, input.getIntOr(DATA_KEYS[i], 0));
        }
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        ContainerHelper.saveAllItems(output, items);
        for (int i = 0; i < DATA_KEYS.length; i++) {
            output.putInt(DATA_KEYS[i], data.get(i));
        }
        super.saveAdditional(output);
    }

    /** The preview is not a real item, so it is not dropped. */
    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        if (level != null && !level.isClientSide()) {
            // The preview is cleared first so that dropContents cannot spill it.
            items.set(PREVIEW, ItemStack.EMPTY);
            Containers.dropContents(level, pos, this);
        }
        super.preRemoveSideEffects(pos, state);
    }
}
