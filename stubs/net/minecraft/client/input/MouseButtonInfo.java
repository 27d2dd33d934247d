// Stand-in for Minecraft's MouseButtonInfo (not available here): only the members the mod calls.
package net.minecraft.client.input;

public record MouseButtonInfo(int button, int modifiers) {
}
