// Stand-in for Minecraft's ItemModelResolver (not available here): only the members the mod calls.
package net.minecraft.client.renderer.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public class ItemModelResolver {
    private static final List<BiFunction<ItemModel, Identifier, ItemModel>> AFTER_BAKE = new ArrayList<>();

    // Where the loader's model loading plugins hook in: each modifier may wrap the baked model of an item id.
    public static synchronized void addAfterBakeModifier(BiFunction<ItemModel, Identifier, ItemModel> modifier) {
        AFTER_BAKE.add(modifier);
    }

    public synchronized ItemModel getItemModel(Identifier itemId) {
        // Every item id gets a model named item/<path>, where the game's resolver returns the
        // model baked for that id, or a missing model when there is none.
        Identifier modelId = Identifier.fromNamespaceAndPath(itemId.getNamespace(), "item/" + itemId.getPath());
        ItemModel model = (output, stack, resolver, context, level, owner, seed) -> {
            output.appendModelIdentityElement(modelId);
            output.newLayer().model = modelId;
        };
        for (BiFunction<ItemModel, Identifier, ItemModel> modifier : AFTER_BAKE) {
            model = modifier.apply(model, itemId);
        }
        return model;
    }

    public void updateForTopItem(ItemStackRenderState output, ItemStack stack, ItemDisplayContext displayContext,
                                 @Nullable Level level, @Nullable ItemOwner owner, int seed) {
        output.clear();
        if (stack.isEmpty()) return;
        output.displayContext = displayContext;
        // The model is chosen by the item's registry id, where the game reads it from the stack's
        // item model component.
        getItemModel(BuiltInRegistries.ITEM.getKey(stack.getItem()))
                .update(output, stack, this, displayContext, level instanceof ClientLevel client ? client : null, owner, seed);
    }
}
