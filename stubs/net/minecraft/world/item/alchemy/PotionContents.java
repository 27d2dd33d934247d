// Stand-in for Minecraft's PotionContents (not available here): only the members the mod calls.
package net.minecraft.world.item.alchemy;

import java.util.Optional;

import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Only the potion is held, unlike Minecraft's record, which also carries a custom color, custom
 * effects and a custom name.
 */
public record PotionContents(Optional<Holder<Potion>> potion) {
    public static final PotionContents EMPTY = new PotionContents(Optional.empty());
    public static final Codec<PotionContents> CODEC = Identifier.CODEC.xmap(
            id -> new PotionContents(BuiltInRegistries.POTION.get(id).map(h -> (Holder<Potion>) h)),
            contents -> contents.potion().flatMap(Holder::unwrapKey).map(k -> k.identifier())
                    .orElse(Identifier.withDefaultNamespace("empty")));

    public PotionContents(Holder<Potion> potion) {
        this(Optional.of(potion));
    }

    public boolean is(Holder<Potion> other) {
        return potion.isPresent() && potion.get().value() == other.value();
    }

    public static ItemStack createItemStack(Item item, Holder<Potion> potion) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(potion));
        return stack;
    }
}
