// Stand-in for Minecraft's GameEvent (not available here): only the members the mod calls.
package net.minecraft.world.level.gameevent;

public record GameEvent(String name) {
    public static final GameEvent BLOCK_PLACE = new GameEvent("block_place");
}
