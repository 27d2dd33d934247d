// Stand-in for Minecraft's ARGB (not available here): only the members the mod calls.
package net.minecraft.util;

public final class ARGB {
    public static int opaque(int rgb) { return rgb | 0xFF000000; }
}
