// Stand-in for Minecraft's loot context parameter key (not available here): only the members the mod calls.
package net.minecraft.world.level.storage.loot.parameters;

public record LootContextParam<T>(String name) {
}
