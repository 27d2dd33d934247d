// Stand-in for Minecraft's ItemTransform (not available here): only the members the mod calls.
package net.minecraft.client.resources.model.cuboid;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Quaternionf;
import org.joml.Vector3fc;

public record ItemTransform(Vector3fc rotation, Vector3fc translation, Vector3fc scale) {
    public void apply(boolean leftHand, PoseStack poseStack) {
        float sign = leftHand ? -1.0F : 1.0F;
        poseStack.translate(sign * translation.x(), translation.y(), translation.z());
        poseStack.rotate(new Quaternionf().rotationXYZ((float) Math.toRadians(rotation.x()),
                (float) Math.toRadians(sign * rotation.y()), (float) Math.toRadians(sign * rotation.z())));
        poseStack.scale(scale.x(), scale.y(), scale.z());
    }
}
