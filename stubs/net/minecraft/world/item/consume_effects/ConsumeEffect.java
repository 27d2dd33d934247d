// Stand-in for Minecraft's ConsumeEffect (not available here): only the members the mod calls.
package net.minecraft.world.item.consume_effects;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface ConsumeEffect {
    /**
     * Only status-effect entries decode here; Minecraft dispatches on a type field.
     */
    Codec<ConsumeEffect> CODEC = ApplyStatusEffectsConsumeEffect.CODEC.flatXmap(DataResult::success,
            effect -> effect instanceof ApplyStatusEffectsConsumeEffect apply ? DataResult.success(apply)
                    : DataResult.error(() -> "Cannot save consume effect " + effect));

    boolean apply(Level level, ItemStack stack, LivingEntity entity);
}
