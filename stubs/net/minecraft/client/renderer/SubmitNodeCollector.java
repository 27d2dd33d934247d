// Stand-in for Minecraft's SubmitNodeCollector (not available here): only the members the mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

import org.joml.Vector3f;

public class SubmitNodeCollector {
    private final List<Submission> submissions = new ArrayList<>();

    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        Recorder recorder = new Recorder();
        // The renderer runs at once here, whereas Minecraft stores it and calls it later, when the
        // frame is drawn.
        renderer.render(poseStack.last().copy(), recorder);
        submissions.add(new Submission(renderType, null, List.copyOf(recorder.vertices)));
    }

    public void submitItemModel(PoseStack poseStack, Identifier model, int light, int overlay, int outline) {
        Vector3f origin = poseStack.last().pose().transformPosition(new Vector3f());
        submissions.add(new Submission(null, model, List.of(new Vertex(origin.x, origin.y, origin.z, -1, 0, 0, overlay, light))));
    }

    public List<Submission> submissions() {
        return List.copyOf(submissions);
    }

    @FunctionalInterface
    public interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer consumer);
    }

    public record Submission(RenderType renderType, Identifier itemModel, List<Vertex> vertices) {
    }

    public record Vertex(float x, float y, float z, int color, float u, float v, int overlay, int light) {
    }

    private static final class Recorder implements VertexConsumer {
        private final List<Vertex> vertices = new ArrayList<>();
        private Vertex current;

        private VertexConsumer set(Vertex vertex) {
            vertices.set(vertices.size() - 1, vertex);
            current = vertex;
            return this;
        }

        @Override
        public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
            Vector3f p = pose.pose().transformPosition(new Vector3f(x, y, z));
            current = new Vertex(p.x, p.y, p.z, -1, 0, 0, 0, 0);
            vertices.add(current);
            return this;
        }

        @Override
        public VertexConsumer setColor(int argb) {
            return set(new Vertex(current.x(), current.y(), current.z(), argb, current.u(), current.v(), current.overlay(), current.light()));
        }

        @Override
        public VertexConsumer setUv(float u, float v) {
            return set(new Vertex(current.x(), current.y(), current.z(), current.color(), u, v, current.overlay(), current.light()));
        }

        @Override
        public VertexConsumer setOverlay(int overlay) {
            return set(new Vertex(current.x(), current.y(), current.z(), current.color(), current.u(), current.v(), overlay, current.light()));
        }

        @Override
        public VertexConsumer setLight(int light) {
            return set(new Vertex(current.x(), current.y(), current.z(), current.color(), current.u(), current.v(), current.overlay(), light));
        }

        @Override
        public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
            // Drops the normal, unlike a real vertex consumer, which writes it into the vertex.
            return this;
        }
    }
}
