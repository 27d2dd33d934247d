// Stand-in for Minecraft's Consumable (not available here): only the members the mod calls.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.consume_effects.ConsumeEffect;
import net.minecraft.world.level.Level;

public record Consumable(float consumeSeconds, ItemUseAnimation animation, List<ConsumeEffect> onConsumeEffects) {
    /**
     * Minecraft's codec also reads sound and has_consume_particles fields; this stub reads only
     * these three.
     */
    public static final Codec<Consumable> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.FLOAT.optionalFieldOf("consume_seconds", 1.6F).forGetter(Consumable::consumeSeconds),
            Codec.STRING.xmap(name -> ItemUseAnimation.valueOf(name.toUpperCase(Locale.ROOT)),
                    animation -> animation.name().toLowerCase(Locale.ROOT))
                    .optionalFieldOf("animation", ItemUseAnimation.EAT).forGetter(Consumable::animation),
            ConsumeEffect.CODEC.listOf().optionalFieldOf("on_consume_effects", List.of()).forGetter(Consumable::onConsumeEffects)
    ).apply(i, Consumable::new));

    public static Builder builder() {
        return new Builder();
    }

    // Applies food and effects, uses one item and returns what is left (the craft remainder once empty).
    public ItemStack onConsume(Level level, LivingEntity entity, ItemStack stack) {
        // Unlike Minecraft, this stub plays no sound, spawns no particles, awards no statistic and
        // sends no game event, and it hands back the use remainder itself.
        FoodProperties food = stack.get(DataComponents.FOOD);
        if (food != null && entity instanceof Player player) player.getFoodData().eat(food);
        if (!level.isClientSide()) onConsumeEffects.forEach(effect -> effect.apply(level, stack, entity));
        boolean infinite = entity instanceof Player player && player.getAbilities().instabuild;
        if (infinite) return stack;
        var remainder = stack.getItem().getUseRemainder();
        stack.shrink(1);
        if (remainder == null) return stack;
        if (stack.isEmpty()) return new ItemStack(remainder);
        if (entity instanceof Player player && !player.getInventory().add(new ItemStack(remainder))) {
            player.drop(new ItemStack(remainder), false);
        }
        return stack;
    }

    public static final class Builder {
        private float consumeSeconds = 1.6F;
        private ItemUseAnimation animation = ItemUseAnimation.EAT;
        private final List<ConsumeEffect> effects = new ArrayList<>();

        public Builder consumeSeconds(float seconds) {
            this.consumeSeconds = seconds;
            return this;
        }

        public Builder animation(ItemUseAnimation animation) {
            this.animation = animation;
            return this;
        }

        public Builder onConsume(ConsumeEffect effect) {
            effects.add(effect);
            return this;
        }

        public Consumable build() {
            return new Consumable(consumeSeconds, animation, List.copyOf(effects));
        }
    }
}
