// Stand-in for Farmer's Delight's TextUtils (not available here): only the members the mod calls.
package vectorwing.farmersdelight.common.utility;

import java.util.function.Consumer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.consume_effects.ApplyStatusEffectsConsumeEffect;
import net.minecraft.world.item.consume_effects.ConsumeEffect;

public final class TextUtils {
    public static Component JEI(String key, Object... args) {
        return Component.translatable("farmersdelight.jei." + key, args);
    }

    public static void addFoodEffectTooltip(ItemStack stack, Consumer<Component> tooltip, float durationFactor, float tickRate) {
        Consumable consumable = stack.get(DataComponents.CONSUMABLE);
        if (consumable == null) {
            return;
        }
        for (ConsumeEffect effect : consumable.onConsumeEffects()) {
            if (effect instanceof ApplyStatusEffectsConsumeEffect apply) {
                for (MobEffectInstance instance : apply.effects()) {
                    Identifier id = instance.getEffect().unwrapKey().map(key -> key.identifier()).orElse(null);
                    String name = id == null ? "effect.unknown" : "effect." + id.getNamespace() + "." + id.getPath();
                    int seconds = (int) (instance.getDuration() * durationFactor / tickRate);
                    // Unlike vanilla potion tooltips, this stub drops the amplifier and the effect
                    // colour, so a level II effect reads the same as level I.
                    tooltip.accept(Component.translatable("potion.withDuration", Component.translatable(name),
                            String.format("%d:%02d", seconds / 60, seconds % 60)));
                }
            }
        }
    }
}
