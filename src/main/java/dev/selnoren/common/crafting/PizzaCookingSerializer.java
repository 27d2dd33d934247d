/*
 * Wraps an existing cooking recipe serializer so that the recipes it reads are rebuilt as another
 * recipe type through a factory. JSON and network reads both decode with the wrapped serializer
 * first and then copy its fields into the factory. Writing is done here field by field, so its
 * order must match what the wrapped serializer's network read expects.
 */
package dev.selnoren.common.crafting;

import com.google.gson.JsonObject;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.CookingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;

public final class PizzaCookingSerializer<T extends AbstractCookingRecipe, V extends AbstractCookingRecipe> implements RecipeSerializer<T> {
    @FunctionalInterface
    public interface Factory<R> {
        R create(ResourceLocation id, String group, CookingBookCategory category, Ingredient ingredient, ItemStack result, float experience, int cookTime);
    }

    private final Factory<T> factory;
    private final RecipeSerializer<V> vanilla;

    public PizzaCookingSerializer(Factory<T> factory, RecipeSerializer<V> vanilla) {
        this.factory = factory;
        this.vanilla = vanilla;
    }

    /**
     * Only the first ingredient is carried over, and the result stack is copied, with
     * RegistryAccess.f_243945_ passed where the result getter needs a registry access.
     */
    private T adapt(V recipe) {
        return factory.create(
                recipe.m_6423_(),
                recipe.m_6076_(),
                recipe.m_245534_(),
                recipe.m_7527_().get(0),
                recipe.m_8043_(RegistryAccess.f_243945_).m_41777_(),
                recipe.m_43750_(),
                recipe.m_43753_()
        );
    }

    // ===== JSON =====

    @Override
    public T m_6729_(ResourceLocation id, JsonObject json) {
        V decoded = vanilla.m_6729_(id, json);
        return adapt(decoded);
    }

    // ===== NETWORK =====

    @Override
    public T m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
        V decoded = vanilla.m_8005_(id, buffer);
        // A null from the wrapped network read is passed on as null rather than adapted.
        return decoded == null ? null : adapt(decoded);
    }

    @Override
    public void m_6178_(FriendlyByteBuf buffer, T recipe) {
        // Fields go out in the factory's argument order after the id, which is not written.
        buffer.m_130070_(recipe.m_6076_());
        buffer.m_130068_(recipe.m_245534_());

        recipe.m_7527_().get(0).m_43923_(buffer);

        buffer.m_130055_(recipe.m_8043_(RegistryAccess.f_243945_));
        buffer.writeFloat(recipe.m_43750_());
        buffer.m_130130_(recipe.m_43753_());
    }
}
