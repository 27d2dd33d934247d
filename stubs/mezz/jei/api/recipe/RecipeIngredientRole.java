// Stand-in for JEI's RecipeIngredientRole (not available here): only the members the mod calls.
package mezz.jei.api.recipe;

public enum RecipeIngredientRole {
    INPUT, OUTPUT, RENDER_ONLY, CRAFTING_STATION
}
