// Stand-in for JEI's JeiGuiColors (not available here): only the members the mod calls.
package mezz.jei.common.gui;

public class JeiGuiColors {
    public static int getColor(GuiColor color) {
        return color.color;
    }

    public enum GuiColor {
        RECIPE_COOKING_TIME_TEXT(0xFF808080);

        private final int color;

        GuiColor(int color) {
            this.color = color;
        }
    }
}
