// Stand-in for Minecraft's LevelRenderState (not available here): only the members the mod calls.
package net.minecraft.client.renderer.state.level;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.RenderStateDataKey;

import org.jspecify.annotations.Nullable;

public class LevelRenderState {
    public final CameraRenderState cameraRenderState = new CameraRenderState();
    private final Map<RenderStateDataKey<?>, Object> data = new HashMap<>();

    public <T> void setData(RenderStateDataKey<T> key, @Nullable T value) {
        data.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> @Nullable T getData(RenderStateDataKey<T> key) {
        return (T) data.get(key);
    }
}
