// Stand-in for Farmer's Delight's FoodValues (not available here): only the members the mod calls.
package vectorwing.farmersdelight.common;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.Consumables;
import net.minecraft.world.item.consume_effects.ApplyStatusEffectsConsumeEffect;
import vectorwing.farmersdelight.common.registry.ModEffects;

public final class FoodValues {
    public static final int SHORT_DURATION = 1200;

    public static final class ConsumableValues {
        public static final Consumable NOURISHMENT_SHORT_DURATION = Consumables.defaultFood()
                .onConsume(new ApplyStatusEffectsConsumeEffect(new MobEffectInstance(ModEffects.NOURISHMENT, SHORT_DURATION, 0)))
                .build();
    }
}
