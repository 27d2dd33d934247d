// Stand-in for Minecraft's SoundSource (not available here): only the members the mod calls.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS, PLAYERS;
}
