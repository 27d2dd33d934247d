// Stand-in for JEI's IDrawableBuilder (not available here): only the members the mod calls.
package mezz.jei.api.gui.drawable;

public interface IDrawableBuilder {
    IDrawable build();

    IDrawableAnimated buildAnimated(int ticksPerCycle, IDrawableAnimated.StartDirection startDirection, boolean inverted);
}
