// Stand-in for JEI's HorizontalAlignment (not available here): only the members the mod calls.
package mezz.jei.api.gui.placement;

public enum HorizontalAlignment {
    LEFT, CENTER, RIGHT;

    int offset(int available, int size) {
        return this == LEFT ? 0 : this == CENTER ? (available - size) / 2 : available - size;
    }
}
