// Stand-in for Minecraft's Prediction (not available here): only the members the mod calls.
package net.minecraft.util;

public enum Prediction {
    SERVER_ONLY;
}
