/*
 * Describes one cheese vat recipe. CODEC reads it from data files, and STREAM_CODEC sends the same
 * fields to clients. matches gathers the input's non-empty stacks and passes them to matchFrom,
 * which pairs each ingredient with its own stack by backtracking. assemble then hands out a copy
 * of the stored result. time and whey are only stored and exposed here.
 */
package dev.selnoren.common.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.selnoren.common.registry.ModRecipes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.PlacementInfo;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeBookCategories;
import net.minecraft.world.item.crafting.RecipeBookCategory;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

/**
 * A cheese vat recipe: one to three ingredients, each matched by a different non-empty input slot
 * with no item left over, make the result after time ticks and add whey millibuckets to the tank.
 */
public final class CheeseVatRecipe implements Recipe<CheeseVatRecipeInput> {
    /**
     * time falls back to 200 and whey to 0 when absent. An ingredients list with none or more than
     * three entries still reaches the constructor, which throws.
     */
    public static final MapCodec<CheeseVatRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Ingredient.CODEC.listOf().fieldOf("ingredients").forGetter(CheeseVatRecipe::getIngredientsList),
            ItemStack.CODEC.fieldOf("result").forGetter(recipe -> recipe.result),
            Codec.INT.optionalFieldOf("time", 200).forGetter(CheeseVatRecipe::time),
            Codec.INT.optionalFieldOf("whey", 0).forGetter(CheeseVatRecipe::whey)
    ).apply(instance, CheeseVatRecipe::new));
    /**
     * Built from CODEC with registry access, so the network form carries the same four fields as
     * the data file.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CheeseVatRecipe> STREAM_CODEC =
            ByteBufCodecs.fromCodecWithRegistries(CODEC.codec());
    public static final RecipeSerializer<CheeseVatRecipe> SERIALIZER = new RecipeSerializer<>(CODEC, STREAM_CODEC);

    private final List<Ingredient> ingredients;
    private final ItemStack result;
    private final int time;
    private final int whey;

    public CheeseVatRecipe(List<Ingredient> ingredients, ItemStack result, int time, int whey) {
        if (ingredients.isEmpty() || ingredients.size() > 3) {
            throw new IllegalArgumentException("A cheese vat recipe needs 1 to 3 ingredients");
        }
        // Both are copied, so later changes to the caller's list or stack cannot alter the recipe.
        this.ingredients = List.copyOf(ingredients);
        this.result = result.copy();
        this.time = time;
        this.whey = whey;
    }

    /** In file order; the water ingredient of the recipes that use water is the last one. */
    public List<Ingredient> getIngredientsList() {
        return ingredients;
    }

    public int time() {
        return time;
    }

    public int whey() {
        return whey;
    }

    @Override
    public boolean matches(CheeseVatRecipeInput input, Level level) {
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < input.size(); i++) {
            if (!input.getItem(i).isEmpty()) stacks.add(input.getItem(i));
        }
        // The count check rejects any extra item. With ingredients A and B and three filled slots,
        // 3 stacks against 2 ingredients gives false before any pairing is tried.
        return stacks.size() == ingredients.size() && matchFrom(0, stacks, new boolean[stacks.size()]);
    }

    /** Tries every pairing, so an ingredient that accepts several items cannot take another's. */
    private boolean matchFrom(int ingredient, List<ItemStack> stacks, boolean[] used) {
        // Every ingredient has its own stack here, and because the counts are equal, every stack
        // is used too.
        if (ingredient == ingredients.size()) return true;
        for (int i = 0; i < stacks.size(); i++) {
            if (!used[i] && ingredients.get(ingredient).test(stacks.get(i))) {
                used[i] = true;
                // Example: A accepts X or Y, B accepts only X, and the stacks are [X, Y]. A takes
                // X, and B finds only Y free and fails. X is then released below, A takes Y, and B
                // gets X. At most 3! = 6 pairings are tried.
                if (matchFrom(ingredient + 1, stacks, used)) return true;
                used[i] = false;
            }
        }
        return false;
    }

    @Override
    public ItemStack assemble(CheeseVatRecipeInput input) {
        // Returns a fresh copy on each call, so the caller may change or insert the stack without
        // touching the recipe's own result.
        return result.copy();
    }

    @Override
    public RecipeSerializer<CheeseVatRecipe> getSerializer() {
        return SERIALIZER;
    }

    @Override
    public RecipeType<CheeseVatRecipe> getType() {
        return ModRecipes.CHEESE_VAT_TYPE;
    }

    @Override
    public PlacementInfo placementInfo() {
        // The recipe book cannot place this recipe's ingredients into slots.
        return PlacementInfo.NOT_PLACEABLE;
    }

    @Override
    public RecipeBookCategory recipeBookCategory() {
        return RecipeBookCategories.CRAFTING_MISC;
    }
}
