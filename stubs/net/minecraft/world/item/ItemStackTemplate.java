// Stand-in for Minecraft's ItemStackTemplate (not available here): only the members the mod calls.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;

/** An immutable item stack description, e.g. a recipe result. */
public final class ItemStackTemplate {
    public static final Codec<ItemStackTemplate> CODEC = ItemStack.CODEC.xmap(ItemStackTemplate::new, t -> t.stack);

    private final ItemStack stack;

    public ItemStackTemplate(ItemStack stack) {
        this.stack = stack.copy();
    }

    public ItemStack create() {
        return stack.copy();
    }

    @Override
    public String toString() {
        return stack.toString();
    }
}
