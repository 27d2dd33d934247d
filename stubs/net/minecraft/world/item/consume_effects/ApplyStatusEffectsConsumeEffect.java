// Stand-in for Minecraft's ApplyStatusEffectsConsumeEffect (not available here): only the members the mod calls.
package net.minecraft.world.item.consume_effects;

import java.util.List;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public record ApplyStatusEffectsConsumeEffect(List<MobEffectInstance> effects, float probability) implements ConsumeEffect {
    public static final Codec<ApplyStatusEffectsConsumeEffect> CODEC = RecordCodecBuilder.create(i -> i.group(
            MobEffectInstance.CODEC.listOf().fieldOf("effects").forGetter(ApplyStatusEffectsConsumeEffect::effects),
            Codec.FLOAT.optionalFieldOf("probability", 1.0F).forGetter(ApplyStatusEffectsConsumeEffect::probability)
    ).apply(i, ApplyStatusEffectsConsumeEffect::new));

    public ApplyStatusEffectsConsumeEffect(MobEffectInstance effect) {
        this(List.of(effect), 1.0F);
    }

    @Override
    public boolean apply(Level level, ItemStack stack, LivingEntity entity) {
        if (level.getRandom().nextFloat() >= probability) return false;
        boolean applied = false;
        for (MobEffectInstance effect : effects) applied |= entity.addEffect(new MobEffectInstance(effect));
        return applied;
    }
}
