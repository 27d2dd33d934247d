// Stand-in for Minecraft's MobCategory (not available here): only the members the mod calls.
package net.minecraft.world.entity;

public enum MobCategory {
    MISC
}
