// Stand-in for Minecraft's ModelPart (not available here): only the members the mod calls.
package net.minecraft.client.model.geom;

import java.util.List;

public record ModelPart(List<String> children) {
    public boolean hasChild(String name) {
        return children.contains(name);
    }
}
