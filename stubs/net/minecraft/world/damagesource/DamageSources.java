// Stand-in for Minecraft's DamageSources (not available here): only the members the mod calls.
package net.minecraft.world.damagesource;

public final class DamageSources {
    public static final DamageSources INSTANCE = new DamageSources();

    private final DamageSource magic = new DamageSource("magic");

    private DamageSources() {
    }

    public DamageSource magic() {
        return magic;
    }
}
