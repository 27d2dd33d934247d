// Stand-in for Minecraft's ModelFeatureRenderer (not available here): only the members the mod calls.
package net.minecraft.client.renderer.feature;

public class ModelFeatureRenderer {
    public record CrumblingOverlay(int progress) {
    }
}
