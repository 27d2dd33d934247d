// Stand-in for Minecraft's ItemOwner (not available here): only the members the mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public interface ItemOwner {
    Level level();
}
