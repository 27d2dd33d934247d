// Stand-in for JEI's IRecipeExtrasBuilder (not available here): only the members the mod calls.
package mezz.jei.api.gui.widgets;

import mezz.jei.api.gui.placement.IPlaceable;
import net.minecraft.network.chat.Component;

public interface IRecipeExtrasBuilder {
    IPlaceable<?> addRecipeArrowWidget();

    IPlaceable<?> addAnimatedRecipeArrowWidget(int ticksPerCycle);

    IPlaceable<?> addAnimatedRecipeFlameWidget(int ticksPerCycle);

    ITextWidget addText(Component text, int maxWidth, int maxHeight);
}
