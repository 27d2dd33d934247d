// Stand-in for Minecraft's BlockEntityRenderState (not available here): only the members the mod calls.
package net.minecraft.client.renderer.blockentity.state;

public class BlockEntityRenderState {
    public int lightCoords;
}
