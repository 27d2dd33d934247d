// Stand-in for Minecraft's Stat (not available here): only the members the mod calls.
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value) {
}
