// Stand-in for JEI's IDrawable (not available here): only the members the mod calls.
package mezz.jei.api.gui.drawable;

import net.minecraft.client.gui.GuiGraphicsExtractor;

public interface IDrawable {
    int getWidth();

    int getHeight();

    void draw(GuiGraphicsExtractor graphics, int x, int y);

    default void draw(GuiGraphicsExtractor graphics) {
        draw(graphics, 0, 0);
    }
}
