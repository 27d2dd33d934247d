// Stand-in for Minecraft's StatType (not available here): only the members the mod calls.
package net.minecraft.stats;

public final class StatType<T> {
    private final String name;

    StatType(String name) { this.name = name; }

    public Stat<T> get(T value) { return new Stat<>(this, value); }

    @Override public String toString() { return name; }
}
