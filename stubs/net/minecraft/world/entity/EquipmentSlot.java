// Stand-in for Minecraft's EquipmentSlot (not available here): only the members the mod calls.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD
}
