// Stand-in for Minecraft's LivingEntity (not available here): only the members the mod calls.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public abstract class LivingEntity extends Entity implements ItemOwner {
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health = 20.0F;
    private float absorption;
    private @Nullable InteractionHand usedHand;

    protected LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    // ---- effects ----

    public Collection<MobEffectInstance> getActiveEffects() {
        return Collections.unmodifiableCollection(activeEffects.values());
    }

    public @Nullable MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect);
    }

    /**
     * Only updates the map; Minecraft also checks whether the entity can be affected and runs the
     * effect's added or updated hooks.
     */
    public boolean addEffect(MobEffectInstance instance) {
        MobEffectInstance old = activeEffects.get(instance.getEffect());
        if (old == null) {
            activeEffects.put(instance.getEffect(), instance);
            return true;
        }
        return old.update(instance);
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        return activeEffects.remove(effect) != null;
    }

    // ---- health ----

    public void setHealth(float health) {
        this.health = Math.clamp(health, 0.0F, getMaxHealth());
    }

    /**
     * Fixed here; Minecraft reads the max-health attribute.
     */
    public float getMaxHealth() {
        return 20.0F;
    }

    public float getAbsorptionAmount() {
        return absorption;
    }

    public void setAbsorptionAmount(float absorption) {
        this.absorption = Math.clamp(absorption, 0.0F, getMaxAbsorption());
    }

    // The max-absorption attribute: 0, raised by 4 a level while the absorption effect lasts.
    public float getMaxAbsorption() {
        MobEffectInstance effect = getEffect(MobEffects.ABSORPTION);
        return effect == null ? 0.0F : 4.0F * (effect.getAmplifier() + 1);
    }

    // Absorption takes the damage first, then health.
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Skips the armor, invulnerability time and death handling that Minecraft applies.
        if (amount <= 0.0F || !isAlive()) return false;
        float absorbed = Math.min(absorption, amount);
        setAbsorptionAmount(absorption - absorbed);
        setHealth(health - (amount - absorbed));
        return true;
    }

    // ---- hands and equipment ----

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    // ---- using items (eating, drinking) ----

    public void startUsingItem(InteractionHand hand) {
        // Records the hand only; Minecraft also starts counting down the item's use duration.
        if (!getItemInHand(hand).isEmpty() && usedHand == null) usedHand = hand;
    }

    // Finishes the current use at once, as if the use time had run out.
    public void completeUsingItem() {
        if (usedHand == null) return;
        InteractionHand hand = usedHand;
        usedHand = null;
        ItemStack stack = getItemInHand(hand);
        ItemStack result = stack.finishUsingItem(level(), this);
        if (result != stack || stack.isEmpty()) setItemInHand(hand, result);
    }
}
