// Stand-in for JEI's IRecipeSlotsView (not available here): only the members the mod calls.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
