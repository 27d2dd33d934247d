// Stand-in for Minecraft's ItemStack (not available here): only the members the mod calls.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public final class ItemStack {
    private static final Object REMOVED = new Object();
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    public static final Codec<ItemStack> CODEC = codec(false);
    public static final Codec<ItemStack> OPTIONAL_CODEC = codec(true);

    private final @Nullable Item item;
    private int count;
    private int damage;
    /** The stack's own components over the item's defaults; REMOVED hides a default. */
    private final Map<DataComponentType<?>, Object> patch = new LinkedHashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(@Nullable ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean isEmpty() {
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != EMPTY) this.count = count;
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    public void limitSize(int max) {
        if (!isEmpty() && count > max) setCount(max);
    }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public ItemStack copy() {
        return copyWithCount(getCount());
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        copy.patch.putAll(patch);
        return copy;
    }

    public int getMaxStackSize() {
        // This is always the item's default, unlike Minecraft, where a stack's own max stack size
        // component can change it.
        return getItem().getDefaultMaxStackSize();
    }

    public boolean isStackable() {
        // Any damageable item counts as unstackable here, while Minecraft refuses stacking only
        // once such an item is damaged.
        return getMaxStackSize() > 1 && !isDamageableItem();
    }

    // ---- components ----

    @SuppressWarnings("unchecked")
    public <T> @Nullable T get(DataComponentType<? extends T> type) {
        if (isEmpty()) return null;
        Object value = patch.containsKey(type) ? patch.get(type) : item.defaultComponents().get(type);
        return value == REMOVED ? null : (T) value;
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    public boolean has(DataComponentType<?> type) {
        return get(type) != null;
    }

    public <T> @Nullable T set(DataComponentType<T> type, @Nullable T value) {
        if (value == null) return remove(type);
        T old = get(type);
        if (isEmpty()) return old;
        if (value.equals(item.defaultComponents().get(type))) patch.remove(type);
        else patch.put(type, value);
        return old;
    }

    public <T> @Nullable T remove(DataComponentType<? extends T> type) {
        T old = get(type);
        if (isEmpty()) return old;
        if (item.defaultComponents().containsKey(type)) patch.put(type, REMOVED);
        else patch.remove(type);
        return old;
    }

    // ---- identity ----

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean is(TagKey<Item> tag) {
        return BuiltInRegistries.ITEM.wrapAsHolder(getItem()).is(tag);
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem();
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (a.isEmpty() || b.isEmpty()) return a.isEmpty() && b.isEmpty();
        return a.item == b.item && a.damage == b.damage && a.patch.equals(b.patch);
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a == b || a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    public Component getHoverName() {
        Component custom = get(DataComponents.CUSTOM_NAME);
        return custom != null ? custom : getItem().getName(this);
    }

    // ---- damage ----

    public boolean isDamageableItem() {
        return !isEmpty() && item.getMaxDamage() > 0;
    }

    public int getMaxDamage() {
        return getItem().getMaxDamage();
    }

    public int getDamageValue() {
        return damage;
    }

    public void setDamageValue(int damage) {
        // Damage is clamped only at zero, unlike Minecraft, which also caps it at the maximum, so
        // a value above the maximum is stored as given.
        if (this != EMPTY) this.damage = Math.max(0, damage);
    }

    public void hurtAndBreak(int amount, ServerLevel level, @Nullable LivingEntity user, Consumer<Item> onBreak) {
        if (!isDamageableItem() || amount <= 0) return;
        if (user instanceof Player player && player.getAbilities().instabuild) return;
        // Unlike Minecraft, enchantments such as Unbreaking do not reduce the amount, so once the
        // checks above pass, 3 damage adds 3.
        int next = damage + amount;
        setDamageValue(next);
        if (next >= getMaxDamage()) {
            Item broken = getItem();
            shrink(1);
            setDamageValue(0);
            onBreak.accept(broken);
        }
    }

    public void hurtAndBreak(int amount, LivingEntity user, EquipmentSlot slot) {
        // The slot is ignored and nothing runs when the item breaks, unlike Minecraft, which tells
        // the entity that its item in that slot broke.
        if (user.level() instanceof ServerLevel level) hurtAndBreak(amount, level, user, item -> { });
    }

    public void hurtAndBreak(int amount, LivingEntity user, InteractionHand hand) {
        hurtAndBreak(amount, user, hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    // ---- use ----

    public InteractionResult useOn(UseOnContext context) {
        return getItem().useOn(context);
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    public ItemStack finishUsingItem(Level level, LivingEntity entity) {
        return getItem().finishUsingItem(this, level, entity);
    }

    public void inventoryTick(ServerLevel level, Entity entity, @Nullable EquipmentSlot slot) {
        if (!isEmpty()) getItem().inventoryTick(this, level, entity, slot);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem() + (patch.isEmpty() ? "" : " " + patch);
    }

    // JSON: {"id": "ns:item", "count": n, "damage": n, "components": {"ns:type": value, "!ns:type": {}}};
    // the optional form writes an empty stack as {}. Components without a codec are not saved.
    private static Codec<ItemStack> codec(boolean optional) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(ItemStack stack, DynamicOps<T> ops, T prefix) {
                if (stack.isEmpty()) {
                    return optional ? DataResult.success(ops.emptyMap()) : DataResult.error(() -> "Empty ItemStack not allowed");
                }
                Map<T, T> out = new LinkedHashMap<>();
                out.put(ops.createString("id"), ops.createString(BuiltInRegistries.ITEM.getKey(stack.item).toString()));
                out.put(ops.createString("count"), ops.createInt(stack.count));
                if (stack.damage != 0) out.put(ops.createString("damage"), ops.createInt(stack.damage));
                Map<T, T> components = new LinkedHashMap<>();
                for (var entry : stack.patch.entrySet()) {
                    String id = String.valueOf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(entry.getKey()));
                    if (entry.getValue() == REMOVED) {
                        components.put(ops.createString("!" + id), ops.emptyMap());
                        continue;
                    }
                    @SuppressWarnings("unchecked") Codec<Object> codec = (Codec<Object>) entry.getKey().codec();
                    if (codec == null) continue;
                    DataResult<T> value = codec.encodeStart(ops, entry.getValue());
                    if (value.isError()) return value.mapError(e -> "Component " + id + ": " + e);
                    components.put(ops.createString(id), value.getOrThrow());
                }
                if (!components.isEmpty()) out.put(ops.createString("components"), ops.createMap(components));
                return DataResult.success(ops.createMap(out));
            }

            @Override
            public <T> DataResult<Pair<ItemStack, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMapValues(input).<ItemStack>flatMap(entries -> {
                    Map<String, T> map = new LinkedHashMap<>();
                    entries.forEach(p -> ops.getStringValue(p.getFirst()).ifSuccess(key -> map.put(key, p.getSecond())));
                    if (map.isEmpty() && optional) return DataResult.success(EMPTY);
                    T idValue = map.get("id");
                    if (idValue == null) return DataResult.error(() -> "ItemStack without id");
                    Identifier id = ops.getStringValue(idValue).result().map(Identifier::tryParse).orElse(null);
                    Item item = id == null ? null : BuiltInRegistries.ITEM.getOptional(id).orElse(null);
                    if (item == null) return DataResult.error(() -> "Unknown item " + id);
                    ItemStack stack = new ItemStack(item, readInt(ops, map.get("count"), 1));
                    stack.damage = readInt(ops, map.get("damage"), 0);
                    T components = map.get("components");
                    if (components != null) {
                        var result = ops.getMapValues(components);
                        if (result.isError()) return DataResult.error(() -> "Bad components of " + id);
                        for (Pair<T, T> p : (Iterable<Pair<T, T>>) result.getOrThrow()::iterator) {
                            String key = ops.getStringValue(p.getFirst()).result().orElse("");
                            boolean removed = key.startsWith("!");
                            Identifier typeId = Identifier.tryParse(removed ? key.substring(1) : key);
                            DataComponentType<?> type = typeId == null ? null
                                    : BuiltInRegistries.DATA_COMPONENT_TYPE.getOptional(typeId).orElse(null);
                            if (type == null) return DataResult.error(() -> "Unknown component " + key);
                            if (removed) {
                                stack.patch.put(type, REMOVED);
                                continue;
                            }
                            if (type.codec() == null) continue;
                            DataResult<?> value = type.codec().parse(ops, p.getSecond());
                            if (value.isError()) return DataResult.error(() -> "Component " + key + " of " + id + " is invalid");
                            stack.patch.put(type, value.getOrThrow());
                        }
                    }
                    return DataResult.success(stack);
                }).map(stack -> Pair.of(stack, input));
            }
        };
    }

    private static <T> int readInt(DynamicOps<T> ops, @Nullable T value, int fallback) {
        return value == null ? fallback : ops.getNumberValue(value).result().map(Number::intValue).orElse(fallback);
    }
}
