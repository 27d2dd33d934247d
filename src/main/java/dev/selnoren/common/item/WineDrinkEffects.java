/*
 * Applies quality-dependent effects, on the server only, when one of three wine bottles is drunk.
 * apply reads a quality value clamped to 0–100, scales it to 0–1 and dispatches by bottle: red
 * wine lengthens or shortens beneficial effects, white wine raises or lowers their amplifiers,
 * cherry wine grants absorption or deals magic damage. Quality 0.5 or higher takes the reward
 * branch; lower takes a penalty, usually with nausea. Every change to an existing effect goes
 * through replace.
 */
package dev.selnoren.common.item;

import dev.selnoren.common.registry.ModDataComponents;
import dev.selnoren.common.registry.ModItems;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class WineDrinkEffects {
    private static final int MAX_DURATION = 12_000;
    private static final int MAX_AMPLIFIER = 2;
    private static final float MAX_ABSORPTION = 20.0F;

    private WineDrinkEffects() {
    }

    public static void apply(ItemStack stack, LivingEntity user) {
        if (!(user.level() instanceof ServerLevel level)) return;
        if (!stack.is(ModItems.WINE_BOTTLE) && !stack.is(ModItems.WHITE_WINE_BOTTLE)
                && !stack.is(ModItems.CHERRY_WINE_BOTTLE)) return;

        // A bottle without a quality value counts as 0 and so takes the penalty branch.
        float q = Math.clamp(stack.getOrDefault(ModDataComponents.WINE_QUALITY, 0), 0, 100) / 100.0F;
        if (stack.is(ModItems.WINE_BOTTLE)) durations(user, q);
        else if (stack.is(ModItems.WHITE_WINE_BOTTLE)) potency(user, q);
        else absorption(level, user, q);
    }

    private static void durations(LivingEntity user, float q) {
        if (q >= 0.5F) {
            // Iterates a copy because replace removes and re-adds effects on the entity during the
            // loop.
            for (MobEffectInstance old : List.copyOf(user.getActiveEffects())) {
                if (!old.getEffect().value().isBeneficial() || old.isInfiniteDuration() || old.getDuration() >= MAX_DURATION) continue;
                // Bonus runs from 600 ticks at q=0.5 to 3000 at q=1.0; for example q=0.75 gives
                // 600+1200=1800, and the next line caps the total at MAX_DURATION.
                int increase = 600 + (int) (2400.0F * ((q - 0.5F) * 2.0F));
                replace(user, old, Math.min(MAX_DURATION, old.getDuration() + increase), old.getAmplifier());
            }
            return;
        }

        for (MobEffectInstance old : List.copyOf(user.getActiveEffects())) {
            if (!old.getEffect().value().isBeneficial() || old.isInfiniteDuration()) continue;
            // Distance is measured from 0.6, so q=0.2 cuts 960 ticks and q=0 cuts 1440; effects
            // pushed to 0 or below are dropped by replace.
            int decrease = (int) (2400.0F * Math.abs(q - 0.6F));
            replace(user, old, old.getDuration() - decrease, old.getAmplifier());
        }
        // q=0 gives 6000 ticks of nausea, q=0.4 gives 3600.
        nausea(user, (int) (6000.0F * (1.0F - q)));
    }

    private static void potency(LivingEntity user, float q) {
        if (q >= 0.5F) {
            for (MobEffectInstance old : List.copyOf(user.getActiveEffects())) {
                // Amplifiers stop at 2, so an effect already at amplifier 2 is left unchanged.
                if (!old.getEffect().value().isBeneficial() || old.getAmplifier() >= MAX_AMPLIFIER) continue;
                replace(user, old, old.getDuration(), old.getAmplifier() + 1);
            }
            return;
        }

        for (MobEffectInstance old : List.copyOf(user.getActiveEffects())) {
            // Effects at amplifier 0 go to -1 and are removed rather than re-added.
            if (old.getEffect().value().isBeneficial()) replace(user, old, old.getDuration(), old.getAmplifier() - 1);
        }
        nausea(user, (int) (6000.0F * Math.max(1.0F - q, 0.25F)));
    }

    private static void absorption(ServerLevel level, LivingEntity user, float q) {
        if (q >= 0.5F) {
            // q=1.0 gives 10 points, q=0.75 gives 5.
            float amount = MAX_ABSORPTION * 0.5F * Math.max((q - 0.5F) * 2.0F, 0.0F);
            // The outer max keeps an existing absorption above the 20 cap instead of lowering it.
            float absorption = Math.max(user.getAbsorptionAmount(), Math.min(MAX_ABSORPTION, user.getAbsorptionAmount() + amount));
            // The max-absorption attribute caps the amount and is 0 until the absorption effect
            // raises it by 4 a level, so an effect just large enough is given first.
            user.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, MAX_DURATION, Math.max((int) Math.ceil(absorption / 4.0F) - 1, 0)));
            // Example: absorption 10 gives ceil(2.5)-1 = amplifier 2, raising the cap to 12,
            // enough for the 10 set here.
            user.setAbsorptionAmount(absorption);
            return;
        }

        // q=0 deals 10*0.6=6 damage; q=0.4 gives 0.2, raised to the 0.25 floor, so 2.5.
        float damage = MAX_ABSORPTION * 0.5F * Math.max(Math.abs(q - 0.5F) + 0.1F, 0.25F);
        user.hurtServer(level, user.damageSources().magic(), damage);
        nausea(user, (int) (6000.0F * Math.max(1.0F - q, 0.25F)));
    }

    // Re-adds the effect with new values; drops it entirely if the duration or amplifier falls out of range.
    private static void replace(LivingEntity user, MobEffectInstance old, int duration, int amplifier) {
        user.removeEffect(old.getEffect());
        if (duration > 0 && amplifier >= 0) {
            user.addEffect(new MobEffectInstance(old.getEffect(), duration, amplifier, old.isAmbient(), old.isVisible(), old.showIcon()));
        }
    }

    private static void nausea(LivingEntity user, int duration) {
        user.addEffect(new MobEffectInstance(MobEffects.NAUSEA, duration, 0, false, false));
    }
}
