/*
 * Defines a furnace recipe whose output is built from the actual input stack by
 * PizzaBaking.previewCookedPizza instead of being copied from the configured result template.
 * Recipes are read from data through the codecs and register under the vanilla smelting type, so
 * ordinary furnaces pick them up. Recipe-book placement follows the category given in the data.
 */
package dev.selnoren.common.crafting;

import com.mojang.serialization.MapCodec;

import dev.selnoren.common.pizza.PizzaBaking;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeBookCategories;
import net.minecraft.world.item.crafting.RecipeBookCategory;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;

public final class PizzaSmeltingRecipe extends AbstractCookingRecipe {
    public static final MapCodec<PizzaSmeltingRecipe> CODEC =
            cookingMapCodec(PizzaSmeltingRecipe::new, 1200);
    public static final StreamCodec<RegistryFriendlyByteBuf, PizzaSmeltingRecipe> STREAM_CODEC =
            cookingStreamCodec(PizzaSmeltingRecipe::new);
    public static final RecipeSerializer<PizzaSmeltingRecipe> SERIALIZER =
            new RecipeSerializer<>(CODEC, STREAM_CODEC);

    public PizzaSmeltingRecipe(
            CommonInfo common,
            CookingBookInfo book,
            Ingredient ingredient,
            ItemStackTemplate result,
            float experience,
            int cookingTime
    ) {
        super(common, book, ingredient, result, experience, cookingTime);
    }

    @Override
    public ItemStack assemble(SingleRecipeInput input) {
        // The result is built from the input stack on each call, so the result template passed to
        // the constructor is not what this method returns.
        return PizzaBaking.previewCookedPizza(input.item());
    }

    @Override
    protected Item furnaceIcon() {
        return Items.FURNACE;
    }

    @Override
    public RecipeType<? extends AbstractCookingRecipe> getType() {
        return RecipeType.SMELTING;
    }

    @Override
    public RecipeBookCategory recipeBookCategory() {
        // A switch expression over the enum with no default must name every book category, so each
        // category in the data maps to its furnace tab.
        return switch (category()) {
            case BLOCKS -> RecipeBookCategories.FURNACE_BLOCKS;
            case FOOD -> RecipeBookCategories.FURNACE_FOOD;
            case MISC -> RecipeBookCategories.FURNACE_MISC;
        };
    }

    @Override
    public RecipeSerializer<PizzaSmeltingRecipe> getSerializer() {
        return SERIALIZER;
    }
}
