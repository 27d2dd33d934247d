// Stand-in for Fabric's LevelExtractionContext (not available here): only the members the mod calls.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.state.level.LevelRenderState;

public record LevelExtractionContext(ClientLevel level, LevelRenderState levelState) {
}
