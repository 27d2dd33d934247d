// Stand-in for Minecraft's SectionPos (not available here): only the members the mod calls.
package net.minecraft.core;

public final class SectionPos {
    public static int sectionToBlockCoord(int section) { return section << 4; }
}
