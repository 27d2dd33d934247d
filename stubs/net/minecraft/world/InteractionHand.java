// Stand-in for Minecraft's InteractionHand (not available here): only the members the mod calls.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
