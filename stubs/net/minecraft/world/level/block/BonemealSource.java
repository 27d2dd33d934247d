// Stand-in for Minecraft's BonemealSource (not available here): only the members the mod calls.
package net.minecraft.world.level.block;

public enum BonemealSource {
    BONE_MEAL
}
