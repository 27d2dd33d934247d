// Stand-in for Minecraft's SectionPos (not available here): only the members the mod calls.
package net.minecraft.core;

public final class SectionPos {
    private SectionPos() {}

    public static int sectionToBlockCoord(int section) { return section << 4; }
    public static int blockToSectionCoord(int block) { return block >> 4; }
}
