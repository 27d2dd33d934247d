// Stand-in for JEI's UidContext (not available here): only the members the mod calls.
package mezz.jei.api.ingredients.subtypes;

public enum UidContext {
    Ingredient
}
