// Stand-in for Minecraft's FeatureFlags (not available here): only the members the mod calls.
package net.minecraft.world.flag;

public final class FeatureFlags {
    public static final FeatureFlagSet VANILLA_SET = FeatureFlagSet.VANILLA;
}
