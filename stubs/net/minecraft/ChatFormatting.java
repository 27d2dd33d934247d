// Stand-in for Minecraft's ChatFormatting (not available here): only the members the mod calls.
package net.minecraft;

public enum ChatFormatting {
    BLACK, DARK_GRAY, GRAY, WHITE, GOLD, YELLOW, RED, GREEN, BLUE, AQUA, BOLD, ITALIC, RESET;
}
