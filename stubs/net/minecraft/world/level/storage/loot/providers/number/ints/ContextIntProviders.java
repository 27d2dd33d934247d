// Stand-in for Minecraft's ContextIntProviders (not available here): only the members the mod calls.
package net.minecraft.world.level.storage.loot.providers.number.ints;

public final class ContextIntProviders {
    public static final ResolvableInt COMPOSTABLE_LOW = ResolvableInt.constant(30);
    public static final ResolvableInt COMPOSTABLE_MEDIUM = ResolvableInt.constant(50);
    public static final ResolvableInt COMPOSTABLE_MEDIUM_HIGH = ResolvableInt.constant(65);
}
