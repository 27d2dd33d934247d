// Stand-in for Minecraft's Mth (not available here): only the members the mod calls.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static int clamp(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    public static float clamp(float v, float min, float max) { return Math.min(Math.max(v, min), max); }
    public static double clamp(double v, double min, double max) { return Math.min(Math.max(v, min), max); }
    public static int floor(double v) { return (int) Math.floor(v); }
    public static float lerp(float delta, float start, float end) { return start + delta * (end - start); }
}
