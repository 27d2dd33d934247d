// Stand-in for Minecraft's ResolvableInt (not available here): only the members the mod calls.
package net.minecraft.world.level.storage.loot.providers.number.ints;

import java.util.function.Function;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

@FunctionalInterface
public interface ResolvableInt {
    int resolve(LootContext context);

    static ResolvableInt constant(int value) {
        return context -> value;
    }

    static <T> int getFromItem(ItemStack stack, DataComponentType<T> type, Function<T, ResolvableInt> getter,
            LootContext context, int fallback) {
        T component = stack.get(type);
        return component == null ? fallback : getter.apply(component).resolve(context);
    }
}
