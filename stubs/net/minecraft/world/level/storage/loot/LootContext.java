// Stand-in for Minecraft's LootContext (not available here): only the members the mod calls.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;

public record LootContext(ServerLevel level) {
}
