// Stand-in for Fabric's ItemApiLookup (not available here): per-item providers first, then fallbacks.
package net.fabricmc.fabric.api.lookup.v1.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ItemApiLookup<A, C> {
    private final Map<Item, List<ItemApiProvider<A, C>>> providers = new HashMap<>();
    private final List<ItemApiProvider<A, C>> fallbacks = new ArrayList<>();

    public void registerForItems(ItemApiProvider<A, C> provider, Item... items) {
        for (Item item : items) providers.computeIfAbsent(item, key -> new ArrayList<>()).add(provider);
    }

    public void registerFallback(ItemApiProvider<A, C> provider) {
        fallbacks.add(provider);
    }

    public A find(ItemStack stack, C context) {
        if (stack.isEmpty()) return null;
        for (ItemApiProvider<A, C> provider : providers.getOrDefault(stack.getItem(), List.of())) {
            A api = provider.find(stack, context);
            if (api != null) return api;
        }
        for (ItemApiProvider<A, C> provider : fallbacks) {
            A api = provider.find(stack, context);
            if (api != null) return api;
        }
        return null;
    }

    @FunctionalInterface
    public interface ItemApiProvider<A, C> {
        A find(ItemStack stack, C context);
    }
}
