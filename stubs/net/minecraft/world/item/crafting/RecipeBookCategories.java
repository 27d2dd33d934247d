// Stand-in for Minecraft's RecipeBookCategories (not available here): only the members the mod calls.
package net.minecraft.world.item.crafting;

/**
 * Minecraft registers these in a built-in registry; here they are plain named instances.
 */
public final class RecipeBookCategories {
    public static final RecipeBookCategory CRAFTING_BUILDING_BLOCKS = new RecipeBookCategory("crafting_building_blocks");
    public static final RecipeBookCategory CRAFTING_REDSTONE = new RecipeBookCategory("crafting_redstone");
    public static final RecipeBookCategory CRAFTING_EQUIPMENT = new RecipeBookCategory("crafting_equipment");
    public static final RecipeBookCategory CRAFTING_MISC = new RecipeBookCategory("crafting_misc");
    public static final RecipeBookCategory FURNACE_FOOD = new RecipeBookCategory("furnace_food");
    public static final RecipeBookCategory FURNACE_BLOCKS = new RecipeBookCategory("furnace_blocks");
    public static final RecipeBookCategory FURNACE_MISC = new RecipeBookCategory("furnace_misc");
    public static final RecipeBookCategory SMOKER_FOOD = new RecipeBookCategory("smoker_food");
}
