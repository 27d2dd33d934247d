// Stand-in for JEI's IDrawableAnimated (not available here): only the members the mod calls.
package mezz.jei.api.gui.drawable;

public interface IDrawableAnimated extends IDrawable {
    enum StartDirection {
        BOTTOM, LEFT, RIGHT
    }
}
