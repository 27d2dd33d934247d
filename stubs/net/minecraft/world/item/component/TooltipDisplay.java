// Stand-in for Minecraft's TooltipDisplay (not available here): only the members the mod calls.
package net.minecraft.world.item.component;

public record TooltipDisplay(boolean hideTooltip) {
    public static final TooltipDisplay DEFAULT = new TooltipDisplay(false);
}
