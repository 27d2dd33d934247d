// Stand-in for Minecraft's Style (not available here): only the members the mod calls.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;
import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(EnumSet.noneOf(ChatFormatting.class));

    private final Set<ChatFormatting> formats;

    private Style(Set<ChatFormatting> formats) { this.formats = formats; }

    /**
     * Colors accumulate here rather than replacing one another, and RESET is stored, not clearing
     * the style.
     */
    public Style applyFormat(ChatFormatting format) {
        EnumSet<ChatFormatting> copy = formats.isEmpty() ? EnumSet.noneOf(ChatFormatting.class) : EnumSet.copyOf(formats);
        copy.add(format);
        return new Style(copy);
    }

    public boolean has(ChatFormatting format) { return formats.contains(format); }

    public boolean isEmpty() { return formats.isEmpty(); }

    @Override public boolean equals(Object o) { return o instanceof Style s && s.formats.equals(formats); }
    @Override public int hashCode() { return formats.hashCode(); }
    @Override public String toString() { return "Style" + formats; }
}
