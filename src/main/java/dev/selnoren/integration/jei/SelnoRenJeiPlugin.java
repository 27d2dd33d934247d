/*
 * Connects the mod to JEI: JEI calls these overrides during its setup to learn pizza subtypes,
 * extra sample pizza stacks, six recipe categories, their example recipes and info entries, and
 * the blocks or items that serve as stations. A category, its recipes and its stations are tied
 * together only by sharing the same recipe type constant across registerCategories,
 * registerRecipes and registerRecipeCatalysts.
 */
package dev.selnoren.integration.jei;

import dev.selnoren.common.registry.ModBlocks;
import dev.selnoren.common.registry.ModItems;
import dev.selnoren.common.registry.ModRegistries;

import java.util.List;
import java.util.stream.Stream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.ingredients.subtypes.ISubtypeInterpreter;
import mezz.jei.api.ingredients.subtypes.UidContext;
import mezz.jei.api.registration.IExtraIngredientRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.ISubtypeRegistration;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;

/**
 * The plugin JEI calls (entrypoint "jei_mod_plugin"). The cheese vat, cheese aging, hanging and
 * salt evaporation types have no category yet, so nothing is registered for them.
 */
public final class SelnoRenJeiPlugin implements IModPlugin {
    /**
     * Each string becomes one BrewingBarrelJeiGuide entry in registerRecipes, in this list order.
     */
    private static final List<String> BARREL_GUIDES = List.of("wine", "white_wine", "cherry_wine", "mead", "cider",
            "apple_cider_vinegar", "cider_vinegar", "red_wine_vinegar");

    @Override
    public Identifier getPluginUid() {
        // JEI keys the plugin by this id in the mod's namespace.
        return ModRegistries.id("jei_plugin");
    }

    @Override
    public void registerItemSubtypes(ISubtypeRegistration registration) {
        // Raw and cooked pizzas use the whole-pizza rule and slices the slice rule; JEI tells
        // stacks of one item apart by the string each interpreter returns.
        registration.registerSubtypeInterpreter(ModItems.RAW_PIZZA, subtype(true));
        registration.registerSubtypeInterpreter(ModItems.COOKED_PIZZA, subtype(true));
        registration.registerSubtypeInterpreter(ModItems.PIZZA_SLICE, subtype(false));
    }

    /**
     * Both methods return the same string, so JEI's current and legacy subtype lookups agree for a
     * stack.
     */
    private static ISubtypeInterpreter<ItemStack> subtype(boolean whole) {
        return new ISubtypeInterpreter<>() {
            @Override
            public Object getSubtypeData(ItemStack stack, UidContext context) {
                return getLegacyStringSubtypeInfo(stack, context);
            }

            @Override
            public String getLegacyStringSubtypeInfo(ItemStack stack, UidContext context) {
                return whole ? PizzaJeiIngredientSamples.wholeSubtype(stack) : PizzaJeiIngredientSamples.sliceSubtype(stack);
            }
        };
    }

    @Override
    public void registerExtraIngredients(IExtraIngredientRegistration registration) {
        // Adds the sample stacks from PizzaJeiIngredientSamples as extra entries in JEI's
        // ingredient list.
        registration.addExtraItemStacks(PizzaJeiIngredientSamples.createAll());
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        // One GUI helper from JEI is handed to each of the six categories.
        IGuiHelper helper = registration.getJeiHelpers().getGuiHelper();
        registration.addRecipeCategories(new BrewingBarrelJeiRecipeCategory(helper), new CrushingTubRecipeCategory(helper),
                new PizzaBakingRecipeCategory(helper), new PizzaCraftingRecipeCategory(helper),
                new PizzaCuttingRecipeCategory(helper), new PizzaWorldRecipeCategory(helper));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // A barrel guide recipe is just a name from BARREL_GUIDES wrapped in
        // BrewingBarrelJeiGuide.
        registration.addRecipes(BrewingBarrelJeiRecipeTypes.BARREL_GUI_GUIDE,
                BARREL_GUIDES.stream().map(BrewingBarrelJeiGuide::new).toList());
        registration.addRecipes(CrushingTubJeiRecipeTypes.CRUSHING_TUB, CrushingTubJeiRecipe.createExamples());
        registration.addRecipes(PizzaBakingJeiRecipeTypes.PIZZA_BAKING, PizzaBakingJeiRecipes.createExamples());
        registration.addRecipes(PizzaCraftingJeiRecipeTypes.PIZZA_CRAFTING_EXAMPLES, PizzaCraftingJeiRecipes.createExamples());
        registration.addRecipes(PizzaCuttingJeiRecipeTypes.PIZZA_CUTTING, PizzaCuttingJeiRecipes.createExamples());
        registration.addRecipes(PizzaWorldJeiRecipeTypes.WORLD_PREPARATION, PizzaWorldJeiRecipes.createExamples());
        // Pole, fluid and orchard plant entries are added by their own helpers using the same
        // registration.
        DecorativePoleJeiInfo.register(registration);
        ModFluidJeiInfo.register(registration);
        OrchardPlantJeiInfo.register(registration);
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // Barrel and crushing tub list every wood variant as a station through woods(); each other
        // category has a single station, and the cutting board is taken from Farmer's Delight's
        // item registry.
        registration.addCraftingStation(BrewingBarrelJeiRecipeTypes.BARREL_GUI_GUIDE, woods("brewing_barrel", ModBlocks.BREWING_BARREL));
        registration.addCraftingStation(CrushingTubJeiRecipeTypes.CRUSHING_TUB, woods("crushing_tub", ModBlocks.CRUSHING_TUB));
        registration.addCraftingStation(PizzaBakingJeiRecipeTypes.PIZZA_BAKING, ModBlocks.PIZZA_OVEN);
        registration.addCraftingStation(PizzaCraftingJeiRecipeTypes.PIZZA_CRAFTING_EXAMPLES, Blocks.CRAFTING_TABLE);
        registration.addCraftingStation(PizzaCuttingJeiRecipeTypes.PIZZA_CUTTING,
                vectorwing.farmersdelight.common.registry.ModItems.CUTTING_BOARD.get());
        registration.addCraftingStation(PizzaWorldJeiRecipeTypes.WORLD_PREPARATION, ModItems.ROLLING_PIN);
    }

    /** The plain block first, then its fifteen wood variants in ModBlocks' order. */
    private static ItemLike[] woods(String suffix, ItemLike plain) {
        // Ids are wood + "_" + suffix, e.g. "spruce" with "brewing_barrel" gives
        // selnoren:spruce_brewing_barrel; the result has sixteen entries with the plain block at
        // index 0.
        return Stream.concat(Stream.of(plain), Stream.of("spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove",
                        "cherry", "pale_oak", "poplar", "bamboo", "crimson", "warped", "olive", "almond", "fruit_cherry")
                .map(wood -> BuiltInRegistries.BLOCK.getValue(ModRegistries.id(wood + "_" + suffix))))
                .toArray(ItemLike[]::new);
    }
}
