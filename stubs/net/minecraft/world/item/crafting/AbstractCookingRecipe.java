// Stand-in for Minecraft's AbstractCookingRecipe (not available here): only the members the mod calls.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.level.Level;

public abstract class AbstractCookingRecipe implements Recipe<SingleRecipeInput> {
    private final CommonInfo common;
    private final CookingBookInfo book;
    private final Ingredient input;
    private final ItemStackTemplate result;
    private final float experience;
    private final int cookingTime;

    protected AbstractCookingRecipe(CommonInfo common, CookingBookInfo book, Ingredient input, ItemStackTemplate result,
                                    float experience, int cookingTime) {
        this.common = common;
        this.book = book;
        this.input = input;
        this.result = result;
        this.experience = experience;
        this.cookingTime = cookingTime;
    }

    @Override
    public boolean matches(SingleRecipeInput input, Level level) {
        return this.input.test(input.item());
    }

    @Override
    public ItemStack assemble(SingleRecipeInput input) {
        return result.create();
    }

    @Override
    public abstract RecipeType<? extends AbstractCookingRecipe> getType();

    @Override
    public abstract RecipeSerializer<? extends AbstractCookingRecipe> getSerializer();

    protected abstract Item furnaceIcon();

    @Override
    public PlacementInfo placementInfo() {
        return PlacementInfo.create(input);
    }

    @Override
    public boolean showNotification() {
        return common.showNotification();
    }

    @Override
    public String group() {
        return book.group();
    }

    public CookingBookCategory category() {
        return book.category();
    }

    public Ingredient input() {
        return input;
    }

    public ItemStackTemplate result() {
        return result;
    }

    public float experience() {
        return experience;
    }

    public int cookingTime() {
        return cookingTime;
    }

    public record CookingBookInfo(CookingBookCategory category, String group) {
    }

    @FunctionalInterface
    public interface Factory<T extends AbstractCookingRecipe> {
        T create(CommonInfo common, CookingBookInfo book, Ingredient input, ItemStackTemplate result,
                 float experience, int cookingTime);
    }

    public static <T extends AbstractCookingRecipe> MapCodec<T> cookingMapCodec(Factory<T> factory, int defaultCookingTime) {
        return RecordCodecBuilder.mapCodec(i -> i.group(
                Codec.BOOL.optionalFieldOf("show_notification", true).forGetter(AbstractCookingRecipe::showNotification),
                CookingBookCategory.CODEC.optionalFieldOf("category", CookingBookCategory.MISC).forGetter(AbstractCookingRecipe::category),
                Codec.STRING.optionalFieldOf("group", "").forGetter(AbstractCookingRecipe::group),
                Ingredient.CODEC.fieldOf("ingredient").forGetter(AbstractCookingRecipe::input),
                ItemStackTemplate.CODEC.fieldOf("result").forGetter(AbstractCookingRecipe::result),
                Codec.FLOAT.optionalFieldOf("experience", 0.0F).forGetter(AbstractCookingRecipe::experience),
                Codec.INT.optionalFieldOf("cookingtime", defaultCookingTime).forGetter(AbstractCookingRecipe::cookingTime)
        ).apply(i, (notify, category, group, ingredient, result, experience, time) -> factory.create(
                new CommonInfo(notify), new CookingBookInfo(category, group), ingredient, result, experience, time)));
    }

    public static <T extends AbstractCookingRecipe> StreamCodec<RegistryFriendlyByteBuf, T> cookingStreamCodec(Factory<T> factory) {
        return ByteBufCodecs.fromCodecWithRegistries(cookingMapCodec(factory, 200).codec());
    }
}
