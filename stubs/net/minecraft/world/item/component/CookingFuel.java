// Stand-in for Minecraft's CookingFuel (not available here): only the members the mod calls.
package net.minecraft.world.item.component;

import net.minecraft.world.level.storage.loot.providers.number.ints.ResolvableInt;

public record CookingFuel(ResolvableInt burnTime) {
}
