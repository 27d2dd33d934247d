// Stand-in for Minecraft's AmbientLeavesBlockSoundPlayer (not available here): only the members the mod calls.
package net.minecraft.world.level.block.sounds;

public final class AmbientLeavesBlockSoundPlayer {
    private static final AmbientLeavesBlockSoundPlayer NONE = new AmbientLeavesBlockSoundPlayer();

    private AmbientLeavesBlockSoundPlayer() {
    }

    public static AmbientLeavesBlockSoundPlayer noAmbientSound() {
        return NONE;
    }
}
