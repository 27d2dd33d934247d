// Stand-in for Minecraft's Compostable (not available here): only the members the mod calls.
package net.minecraft.world.item.component;

import net.minecraft.world.level.storage.loot.providers.number.ints.ResolvableInt;

public record Compostable(ResolvableInt chance) {
}
