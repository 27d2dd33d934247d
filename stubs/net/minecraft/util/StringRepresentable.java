// Stand-in for Minecraft's StringRepresentable (not available here): only the members the mod calls.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
