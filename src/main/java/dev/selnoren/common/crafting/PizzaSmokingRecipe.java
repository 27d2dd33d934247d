/*
 * Defines the smoker counterpart of the furnace pizza recipe. It has the same constructor shape
 * and the same input-driven result, but it registers as the vanilla smoking type and shows a
 * smoker icon. Every recipe is filed under the smoker food book category, whatever category the
 * data gives.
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

public final class PizzaSmokingRecipe extends AbstractCookingRecipe {
    public static final MapCodec<PizzaSmokingRecipe> CODEC =
            cookingMapCodec(PizzaSmokingRecipe::new, 600);
    public static final StreamCodec<RegistryFriendlyByteBuf, PizzaSmokingRecipe> STREAM_CODEC =
            cookingStreamCodec(PizzaSmokingRecipe::new);
    public static final RecipeSerializer<PizzaSmokingRecipe> SERIALIZER =
            new RecipeSerializer<>(CODEC, STREAM_CODEC);

    public PizzaSmokingRecipe(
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
        // Builds the output from the input stack through PizzaBaking.previewCookedPizza, so the
        // configured result template is not returned here.
        return PizzaBaking.previewCookedPizza(input.item());
    }

    @Override
    protected Item furnaceIcon() {
        return Items.SMOKER;
    }

    @Override
    public RecipeType<? extends AbstractCookingRecipe> getType() {
        return RecipeType.SMOKING;
    }

    @Override
    public RecipeBookCategory recipeBookCategory() {
        // Unlike the furnace variant, the book category from the data is ignored, and every smoker
        // pizza lands in the smoker food category.
        return RecipeBookCategories.SMOKER_FOOD;
    }

    @Override
    public RecipeSerializer<PizzaSmokingRecipe> getSerializer() {
        return SERIALIZER;
    }
}
