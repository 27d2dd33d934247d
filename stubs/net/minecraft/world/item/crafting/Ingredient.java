// Stand-in for Minecraft's Ingredient (not available here): only the members the mod calls.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Stream;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

import org.jspecify.annotations.Nullable;

/**
 * Accepts listed items or a tag. JSON: "ns:item", "#ns:tag", a list of item ids, or Fabric's custom
 * objects "fabric:any" and "fabric:components".
 */
public final class Ingredient implements Predicate<ItemStack> {
    public static final Codec<Ingredient> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(Ingredient input, DynamicOps<T> ops, T prefix) {
            // Fabric's API encodes custom ingredients back to an object carrying their
            // fabric:type; this stub returns an error for them instead.
            if (input.custom != null) return DataResult.error(() -> "Custom ingredients cannot be encoded");
            if (input.tag != null) return DataResult.success(ops.createString("#" + input.tag.location()));
            List<T> ids = input.items.stream().map(item -> ops.createString(BuiltInRegistries.ITEM.getKey(item).toString())).toList();
            return DataResult.success(ids.size() == 1 ? ids.getFirst() : ops.createList(ids.stream()));
        }

        @Override
        public <T> DataResult<Pair<Ingredient, T>> decode(DynamicOps<T> ops, T input) {
            return decodeIngredient(ops, input).map(ingredient -> Pair.of(ingredient, input));
        }
    };

    private final List<Item> items;
    private final @Nullable TagKey<Item> tag;
    private final @Nullable Predicate<ItemStack> custom;

    private Ingredient(List<Item> items, @Nullable TagKey<Item> tag, @Nullable Predicate<ItemStack> custom) {
        this.items = items;
        this.tag = tag;
        this.custom = custom;
    }

    public static Ingredient of(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(ItemLike::asItem).distinct().toList(), null, null);
    }

    public static Ingredient of(TagKey<Item> tag) {
        return new Ingredient(List.of(), tag, null);
    }

    /** An ingredient with its own test; displayItems are what viewers show. */
    public static Ingredient custom(Predicate<ItemStack> test, List<Item> displayItems) {
        return new Ingredient(List.copyOf(displayItems), null, test);
    }

    @Override
    public boolean test(ItemStack stack) {
        if (stack.isEmpty()) return false;
        if (custom != null) return custom.test(stack);
        if (tag != null) return stack.is(tag);
        return items.contains(stack.getItem());
    }

    public List<Item> items() {
        if (tag == null) return items;
        List<Item> out = new ArrayList<>();
        for (Holder<Item> holder : BuiltInRegistries.ITEM.getTagOrEmpty(tag)) out.add(holder.value());
        return out;
    }

    @Override
    public String toString() {
        return tag != null ? "#" + tag.location() : items.toString();
    }

    private static <T> DataResult<Ingredient> decodeIngredient(DynamicOps<T> ops, T input) {
        DataResult<String> single = ops.getStringValue(input);
        if (single.isSuccess()) {
            String id = single.getOrThrow();
            if (id.startsWith("#")) {
                return parseId(id.substring(1)).map(loc -> of(TagKey.create(Registries.ITEM, loc)));
            }
            return item(id).map(Ingredient::of);
        }
        DataResult<java.util.stream.Stream<T>> list = ops.getStream(input);
        if (list.isSuccess()) {
            List<Item> found = new ArrayList<>();
            for (T element : (Iterable<T>) list.getOrThrow()::iterator) {
                DataResult<Item> item = ops.getStringValue(element).flatMap(Ingredient::item);
                if (item.isError()) return DataResult.error(() -> "Bad ingredient list entry " + element);
                found.add(item.getOrThrow());
            }
            if (found.isEmpty()) return DataResult.error(() -> "Empty ingredient list");
            return DataResult.success(new Ingredient(List.copyOf(found), null, null));
        }
        return ops.getMapValues(input).flatMap(entries -> {
            Map<String, T> map = new HashMap<>();
            entries.forEach(p -> ops.getStringValue(p.getFirst()).ifSuccess(key -> map.put(key, p.getSecond())));
            String type = map.containsKey("fabric:type") ? ops.getStringValue(map.get("fabric:type")).result().orElse("") : "";
            return switch (type) {
                case "fabric:any" -> decodeAny(ops, map.get("ingredients"));
                case "fabric:components" -> decodeComponents(ops, map.get("base"), map.get("components"));
                // Fabric also defines fabric:all, fabric:difference and fabric:custom_data; this
                // stub rejects every type but the two above.
                default -> DataResult.error(() -> "Unknown custom ingredient type '" + type + "'");
            };
        });
    }

    // {"fabric:type": "fabric:any", "ingredients": [...]}: any one of the ingredients.
    private static <T> DataResult<Ingredient> decodeAny(DynamicOps<T> ops, @Nullable T list) {
        if (list == null) return DataResult.error(() -> "fabric:any needs ingredients");
        return CODEC.listOf().parse(ops, list).map(parts -> custom(stack -> parts.stream().anyMatch(part -> part.test(stack)),
                parts.stream().flatMap(part -> part.items().stream()).distinct().toList()));
    }

    // {"fabric:type": "fabric:components", "base": ingredient, "components": {"ns:type": value}}: the base
    // ingredient, with each listed component equal to the given value.
    private static <T> DataResult<Ingredient> decodeComponents(DynamicOps<T> ops, @Nullable T base, @Nullable T components) {
        if (base == null || components == null) return DataResult.error(() -> "fabric:components needs base and components");
        DataResult<Ingredient> baseResult = CODEC.parse(ops, base);
        if (baseResult.isError()) return baseResult;
        DataResult<java.util.stream.Stream<Pair<T, T>>> entries = ops.getMapValues(components);
        if (entries.isError()) return DataResult.error(() -> "Bad components");
        Map<DataComponentType<?>, Object> required = new HashMap<>();
        for (Pair<T, T> p : (Iterable<Pair<T, T>>) entries.getOrThrow()::iterator) {
            // Removal keys such as "!ns:type", which Fabric's components ingredient accepts, fail
            // to parse here and end in an unknown-component error.
            Identifier id = ops.getStringValue(p.getFirst()).result().map(Identifier::tryParse).orElse(null);
            DataComponentType<?> type = id == null ? null : BuiltInRegistries.DATA_COMPONENT_TYPE.getOptional(id).orElse(null);
            if (type == null || type.codec() == null) return DataResult.error(() -> "Unknown component " + id);
            DataResult<?> value = type.codec().parse(ops, p.getSecond());
            if (value.isError()) return DataResult.error(() -> "Bad value for component " + id);
            required.put(type, value.getOrThrow());
        }
        Ingredient baseIngredient = baseResult.getOrThrow();
        return DataResult.success(custom(stack -> baseIngredient.test(stack)
                && required.entrySet().stream().allMatch(e -> Objects.equals(stack.get(e.getKey()), e.getValue())),
                baseIngredient.items()));
    }

    private static DataResult<Identifier> parseId(String id) {
        Identifier loc = Identifier.tryParse(id);
        return loc != null ? DataResult.success(loc) : DataResult.error(() -> "Bad id " + id);
    }

    private static DataResult<Item> item(String id) {
        return parseId(id).flatMap(loc -> BuiltInRegistries.ITEM.getOptional(loc)
                .map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown item " + loc)));
    }
}
