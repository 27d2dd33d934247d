// Stand-in for Minecraft's LevelChunk (not available here): only the members the mod calls.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public class LevelChunk {
    private final Level level;
    private final ChunkPos pos;

    public LevelChunk(Level level, ChunkPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public ChunkPos getPos() {
        return pos;
    }

    public int getSectionYFromSectionIndex(int index) {
        return (level.getMinY() >> 4) + index;
    }

    public LevelChunkSection[] getSections() {
        // Makes new sections that read through the level on every call, unlike Minecraft, which
        // returns the chunk's own stored array.
        LevelChunkSection[] sections = new LevelChunkSection[level.getHeight() >> 4];
        for (int i = 0; i < sections.length; i++) {
            sections[i] = new LevelChunkSection(level, pos.getMinBlockX(), getSectionYFromSectionIndex(i) << 4,
                    pos.getMinBlockZ());
        }
        return sections;
    }
}
