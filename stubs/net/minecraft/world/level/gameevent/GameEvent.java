// Stand-in for Minecraft's GameEvent (not available here): only the members the mod calls.
package net.minecraft.world.level.gameevent;

public record GameEvent(String name) {
    public static final GameEvent BLOCK_PLACE = new GameEvent("block_place");
    public static final GameEvent BLOCK_CHANGE = new GameEvent("block_change");
    public static final GameEvent BLOCK_DESTROY = new GameEvent("block_destroy");
}
