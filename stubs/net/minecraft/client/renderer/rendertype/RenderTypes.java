// Stand-in for Minecraft's RenderTypes (not available here): only the members the mod calls.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public class RenderTypes {
    private static final RenderType DEBUG_FILLED_BOX = new RenderType("debug_filled_box", null, true);

    public static RenderType entityCutout(Identifier texture) {
        return new RenderType("entity_cutout", texture, false);
    }

    public static RenderType entityTranslucent(Identifier texture) {
        return new RenderType("entity_translucent", texture, true);
    }

    public static RenderType debugFilledBox() {
        return DEBUG_FILLED_BOX;
    }
}
