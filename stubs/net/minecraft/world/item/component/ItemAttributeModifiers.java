// Stand-in for Minecraft's ItemAttributeModifiers (not available here): only the members the mod calls.
package net.minecraft.world.item.component;

import java.util.List;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/** Attribute modifiers as (attribute id, amount) entries; nothing applies them here. */
public record ItemAttributeModifiers(List<Entry> modifiers) {
    public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(List.of());
    public static final Codec<ItemAttributeModifiers> CODEC = Entry.CODEC.listOf()
            .xmap(ItemAttributeModifiers::new, ItemAttributeModifiers::modifiers);

    public record Entry(String attribute, double amount) {
        static final Codec<Entry> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.STRING.fieldOf("type").forGetter(Entry::attribute),
                Codec.DOUBLE.fieldOf("amount").forGetter(Entry::amount)
        ).apply(i, Entry::new));
    }
}
