// Stand-in for Minecraft's MobEffectCategory (not available here): only the members the mod calls.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL, HARMFUL
}
