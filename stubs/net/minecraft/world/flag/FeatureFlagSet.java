// Stand-in for Minecraft's FeatureFlagSet (not available here): only the members the mod calls.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    static final FeatureFlagSet VANILLA = new FeatureFlagSet();

    private FeatureFlagSet() {
    }
}
