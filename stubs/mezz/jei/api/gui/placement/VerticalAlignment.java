// Stand-in for JEI's VerticalAlignment (not available here): only the members the mod calls.
package mezz.jei.api.gui.placement;

public enum VerticalAlignment {
    TOP, CENTER, BOTTOM;

    int offset(int available, int size) {
        return this == TOP ? 0 : this == CENTER ? (available - size) / 2 : available - size;
    }
}
