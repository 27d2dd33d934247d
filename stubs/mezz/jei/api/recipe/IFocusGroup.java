// Stand-in for JEI's IFocusGroup (not available here): only the members the mod calls.
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
