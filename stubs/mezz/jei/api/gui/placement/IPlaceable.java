// Stand-in for JEI's IPlaceable (not available here): only the members the mod calls.
package mezz.jei.api.gui.placement;

public interface IPlaceable<THIS extends IPlaceable<THIS>> {
    THIS setPosition(int x, int y);

    int getWidth();

    int getHeight();

    default THIS setPosition(int areaX, int areaY, int areaWidth, int areaHeight,
                             HorizontalAlignment horizontal, VerticalAlignment vertical) {
        return setPosition(areaX + horizontal.offset(areaWidth, getWidth()), areaY + vertical.offset(areaHeight, getHeight()));
    }
}
