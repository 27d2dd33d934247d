/*
 * Loads the mod's JEI plugin into StandInJeiRuntime and checks what it registers: the category
 * list and recipe counts, slot positions and ingredients, draw calls and tooltips at given mouse
 * points, info pages, pizza subtypes, catalysts, and how bad crafting examples are skipped. start
 * picks the runtime once by plugin uid and stores it in the static jei field, which every test
 * reads. shown applies the common layout, draw, tooltip and id checks to every recipe of a type
 * and returns the list so tests can count it or look inside.
 */
package dev.selnoren.jei;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.selnoren.common.pizza.PizzaBaking;
import dev.selnoren.common.pizza.PizzaDisplayNames;
import dev.selnoren.common.registry.ModBlocks;
import dev.selnoren.common.registry.ModDataComponents;
import dev.selnoren.common.registry.ModFluids;
import dev.selnoren.common.registry.ModItems;
import dev.selnoren.integration.jei.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.types.IRecipeType;
import mezz.jei.library.StandInGuiHelper;
import mezz.jei.library.StandInJeiRuntime;
import mezz.jei.library.StandInRecipeLayout;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidConstants;
import net.fabricmc.loader.impl.StandInHost;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class JeiPluginTest {
    /**
     * Filled once in start and shared across tests, so no test may rely on per-test state in it
     * except tick settings it sets itself.
     */
    static StandInJeiRuntime jei;

    @BeforeAll
    static void start() {
        StandInHost.start();
        // Finds the runtime by the selnoren:jei_plugin uid; orElseThrow aborts the whole class if
        // the plugin did not load.
        jei = StandInJeiRuntime.loaded().stream()
                .filter(r -> r.pluginUid().equals(Identifier.fromNamespaceAndPath("selnoren", "jei_plugin"))).findFirst().orElseThrow();
    }

    private static String uid(IRecipeType<?> type) {
        return type.getUid().toString();
    }

    // Every recipe lays out, draws and answers tooltips; slots sit inside the category; ids are unique.
    private static <T> List<T> shown(IRecipeType<T> type) {
        IRecipeCategory<T> category = jei.category(type);
        List<T> recipes = jei.recipes(type);
        Set<Identifier> ids = new HashSet<>();
        for (T recipe : recipes) {
            StandInRecipeLayout layout = jei.layout(type, recipe);
            // Each recipe needs at least one input slot and one output slot.
            assertFalse(layout.slots(RecipeIngredientRole.INPUT).isEmpty() || layout.slots(RecipeIngredientRole.OUTPUT).isEmpty());
            for (StandInRecipeLayout.Slot slot : layout.slots()) {
                // Slots are 16 px square, so a visible slot must end within the category width and
                // height; the type uid is the failure message.
                if (slot.visible()) assertTrue(slot.x() >= 0 && slot.x() + 16 <= category.getWidth() && slot.y() + 16 <= category.getHeight(), uid(type));
            }
            // Drawing with the mouse at (-1, -1), outside the area, must still issue calls and
            // must give no tooltip.
            assertFalse(jei.draw(type, recipe, -1, -1).calls().isEmpty());
            assertTrue(jei.tooltip(type, recipe, -1, -1).isEmpty());
            Identifier id = category.getIdentifier(recipe);
            // A null identifier is allowed; Set.add returns false on a repeated id, which fails
            // with that id.
            assertTrue(id == null || ids.add(id), () -> "duplicate " + id);
        }
        return recipes;
    }

    private static List<String> keys(List<Component> lines) {
        return lines.stream().map(Component::getString).toList();
    }

    @Test
    void categoriesShowEveryExample() {
        assertEquals(List.of("selnoren:brewing_barrel_gui_guide", "selnoren:crushing_tub", "selnoren:pizza_baking_guide",
                "selnoren:pizza_crafting_examples", "selnoren:pizza_cutting", "selnoren:pizza_world_preparation"),
                jei.recipeTypes().stream().map(JeiPluginTest::uid).toList());
        // The preset count drives the expected totals: one baking recipe per preset, presets + 1
        // cutting recipes, and seven world preparation steps per preset.
        int presets = PizzaDisplayNames.allPresets().size();
        assertEquals(8, shown(BrewingBarrelJeiRecipeTypes.BARREL_GUI_GUIDE).size());
        assertEquals(9, shown(CrushingTubJeiRecipeTypes.CRUSHING_TUB).size());
        assertEquals(presets, shown(PizzaBakingJeiRecipeTypes.PIZZA_BAKING).size());
        // Each non-empty preset flavor is shown once, by a hand example or its own preview.
        List<String> flavors = shown(PizzaCraftingJeiRecipeTypes.PIZZA_CRAFTING_EXAMPLES).stream()
                .map(r -> PizzaDisplayNames.wholePresetId(r.result().get(ModDataComponents.PIZZA_CONTENTS))).filter(f -> f != null).toList();
        assertEquals(PizzaDisplayNames.allPresets().entrySet().stream().filter(e -> !e.getKey().isEmpty()).map(e -> e.getValue()).sorted().toList(),
                flavors.stream().sorted().toList());
        assertEquals(presets + 1, shown(PizzaCuttingJeiRecipeTypes.PIZZA_CUTTING).size());
        assertEquals(presets * 7, shown(PizzaWorldJeiRecipeTypes.WORLD_PREPARATION).size());
    }

    @Test
    void barrelAndTubLayoutFollowTheirGuides() {
        var barrel = BrewingBarrelJeiRecipeTypes.BARREL_GUI_GUIDE;
        var cider = new BrewingBarrelJeiGuide("cider");
        List<StandInRecipeLayout.Slot> slots = jei.layout(barrel, cider).slots();
        // The cider guide has three slots; the third lists the three wines at one bottle each.
        assertEquals(3, slots.size());
        assertEquals(List.of(new StandInRecipeLayout.FluidIngredient(ModFluids.WINE, FluidConstants.BOTTLE),
                new StandInRecipeLayout.FluidIngredient(ModFluids.WHITE_WINE, FluidConstants.BOTTLE),
                new StandInRecipeLayout.FluidIngredient(ModFluids.CHERRY_WINE, FluidConstants.BOTTLE)), slots.get(2).ingredients());
        // At (5, 33) the tooltip states whether a culture is required, optional or not used,
        // depending on the guide.
        assertEquals(List.of("gui.selnoren.jei.brewing_barrel.required_culture"), keys(jei.tooltip(barrel, cider, 5, 33)));
        var mead = new BrewingBarrelJeiGuide("mead");
        // Mead's first input is 648000 droplets of honey, 8000 mb at 81 droplets per mb, or eight
        // buckets.
        assertEquals(new StandInRecipeLayout.FluidIngredient(ModFluids.HONEY, 648_000L), jei.layout(barrel, mead).slots().getFirst().ingredients().getFirst());
        assertEquals(List.of("gui.selnoren.jei.brewing_barrel.optional_culture"), keys(jei.tooltip(barrel, mead, 5, 33)));
        var vinegar = new BrewingBarrelJeiGuide("red_wine_vinegar");
        assertEquals(List.of("gui.selnoren.jei.brewing_barrel.no_culture"), keys(jei.tooltip(barrel, vinegar, 5, 33)));
        // The tick is fixed at 600 so that drawing is repeatable; mead draws a blit at (23, 35),
        // and vinegar draws none at x 23.
        StandInGuiHelper.setTick(600);
        assertTrue(jei.draw(barrel, mead, 0, 0).calls("blit").stream().anyMatch(c -> c.x() == 23 && c.y() == 35));
        assertTrue(jei.draw(barrel, vinegar, 0, 0).calls("blit").stream().noneMatch(c -> c.x() == 23));
        assertEquals(List.of("gui.selnoren.jei.brewing_barrel.duration"), keys(jei.tooltip(barrel, mead, 70, 40)));

        var tub = CrushingTubJeiRecipeTypes.CRUSHING_TUB;
        List<CrushingTubJeiRecipe> examples = jei.recipes(tub);
        StandInRecipeLayout olives = jei.layout(tub, examples.getFirst());
        // The first tub example outputs 250 mb of olive oil, written as 250 x 81 = 20250 droplets,
        // and an olive seed as the second output.
        assertEquals(List.of(new StandInRecipeLayout.FluidIngredient(ModFluids.OLIVE_OIL_STILL, 250L * 81)),
                olives.slots(RecipeIngredientRole.OUTPUT).getFirst().ingredients());
        assertTrue(olives.slots(RecipeIngredientRole.OUTPUT).get(1).itemStacks().getFirst().is(ModItems.OLIVE_SEED));
        // The seventh example, the honeycomb one, has a single output and an honey extraction
        // tooltip at (95, 30).
        CrushingTubJeiRecipe honeycomb = examples.get(6);
        assertEquals(1, jei.layout(tub, honeycomb).slots(RecipeIngredientRole.OUTPUT).size());
        assertEquals(List.of("gui.selnoren.jei.crushing_tub.honey_extraction"), keys(jei.tooltip(tub, honeycomb, 95, 30)));
    }

    @Test
    void pizzaCategoriesLayOutTheirExamples() {
        PizzaBakingJeiRecipe baking = jei.recipes(PizzaBakingJeiRecipeTypes.PIZZA_BAKING).getFirst();
        int perTick = PizzaBaking.Oven.PIZZA_OVEN.unitsPerTick();
        // cookingTicks must be the smallest tick count whose units reach 1200: with 7 per tick,
        // 172 ticks give 1204 and 171 give 1197.
        assertTrue(baking.cookingTicks() * perTick >= 1200 && (baking.cookingTicks() - 1) * perTick < 1200);
        StandInRecipeLayout layout = jei.layout(PizzaBakingJeiRecipeTypes.PIZZA_BAKING, baking);
        assertTrue(layout.slots(RecipeIngredientRole.OUTPUT).getFirst().itemStacks().getFirst().is(ModItems.COOKED_PIZZA));
        assertTrue(layout.widgets().stream().anyMatch(w -> w.content() instanceof Component c
                && c.getString().equals("gui.jei.category.smelting.time.seconds")));

        // The second crafting example must be shapeless with wheat dough in the first slot, and
        // its id joins the namespace with a slash path naming its toppings.
        PizzaCraftingJeiRecipe crafting = jei.recipes(PizzaCraftingJeiRecipeTypes.PIZZA_CRAFTING_EXAMPLES).get(1);
        layout = jei.layout(PizzaCraftingJeiRecipeTypes.PIZZA_CRAFTING_EXAMPLES, crafting);
        assertTrue(layout.isShapeless());
        assertEquals("farmersdelight:wheat_dough", BuiltInRegistries.ITEM.getKey(layout.slots().getFirst().itemStacks().getFirst().getItem()).toString());
        assertEquals(Identifier.fromNamespaceAndPath("selnoren", "/pizza_crafting/tomato_sauce_mozzarella_slice_basil"),
                jei.category(PizzaCraftingJeiRecipeTypes.PIZZA_CRAFTING_EXAMPLES).getIdentifier(crafting));
        assertEquals(2, jei.tooltip(PizzaCraftingJeiRecipeTypes.PIZZA_CRAFTING_EXAMPLES, crafting, 90, 5).size());

        PizzaCuttingJeiRecipe cutting = jei.recipes(PizzaCuttingJeiRecipeTypes.PIZZA_CUTTING).getLast();
        layout = jei.layout(PizzaCuttingJeiRecipeTypes.PIZZA_CUTTING, cutting);
        // The last cutting recipe shows four pizza slice outputs, and its id ends in mixed.
        assertEquals(4, layout.slots(RecipeIngredientRole.OUTPUT).stream().filter(s -> s.itemStacks().getFirst().is(ModItems.PIZZA_SLICE)).count());
        assertEquals("selnoren:/pizza_cutting/mixed", jei.category(PizzaCuttingJeiRecipeTypes.PIZZA_CUTTING).getIdentifier(cutting).toString());

        PizzaWorldJeiRecipe toppings = jei.recipes(PizzaWorldJeiRecipeTypes.WORLD_PREPARATION).stream()
                .filter(r -> r.step() == PizzaWorldJeiRecipe.Step.TOPPINGS && r.exampleIngredients().size() == 4).findFirst().orElseThrow();
        layout = jei.layout(PizzaWorldJeiRecipeTypes.WORLD_PREPARATION, toppings);
        // The toppings step with four example ingredients shows only three input slots, spaced 22
        // px apart from x 54.
        assertEquals(List.of(54, 76, 98), layout.slots(RecipeIngredientRole.INPUT).stream().filter(StandInRecipeLayout.Slot::visible).map(StandInRecipeLayout.Slot::x).toList());
    }

    @Test
    void infoPagesCoverStakesFluidsAndPlants() {
        List<StandInJeiRuntime.InfoPage> pages = jei.infoPages();
        // One stakes page, 17 fluid pages and 7 plant pages, in that order; the whey page is third
        // and chili is last.
        assertEquals(1 + 17 + 7, pages.size());
        StandInJeiRuntime.InfoPage stakes = pages.getFirst();
        assertEquals(List.of("jei.selnoren.decorative_stakes"), keys(stakes.lines()));
        assertEquals(16, stakes.stacks().stream().map(ItemStack::getItem).distinct().count());
        StandInJeiRuntime.InfoPage whey = pages.get(2);
        assertEquals(List.of("jei.selnoren.fluids.whey"), keys(whey.lines()));
        assertTrue(whey.stacks().get(0).is(ModItems.WHEY_BUCKET) && whey.stacks().get(1).is(ModItems.WHEY_BOTTLE));
        assertEquals("jei.selnoren.plants.chili", pages.getLast().lines().getFirst().getString());
    }

    @Test
    void pizzaSubtypesFollowToppings() {
        for (Item item : List.of(ModItems.RAW_PIZZA, ModItems.COOKED_PIZZA, ModItems.PIZZA_SLICE)) {
            // Each differently topped stack must map to its own subtype key; a stack with no
            // contents gives unconfigured, and a copy gives the same key as its source.
            List<Object> keys = jei.extraIngredients().stream().filter(s -> s.is(item)).map(jei::subtypeOf).toList();
            assertTrue(keys.size() >= PizzaDisplayNames.allPresets().size());
            assertEquals(keys.size(), new HashSet<>(keys).size(), "two differently topped stacks share a key");
            assertEquals("unconfigured", jei.subtypeOf(new ItemStack(item)));
        }
        ItemStack pizza = jei.extraIngredients().getFirst();
        assertEquals(jei.subtypeOf(pizza), jei.subtypeOf(pizza.copy()));
        // The whole pizza of the last cutting recipe must have a key starting with quarters/.
        assertTrue(jei.subtypeOf(jei.recipes(PizzaCuttingJeiRecipeTypes.PIZZA_CUTTING).getLast().whole()).toString().startsWith("quarters/"));
    }

    @Test
    void catalystsAreTheStationsOfEachCategory() {
        for (String kind : List.of("brewing_barrel", "crushing_tub")) {
            // Barrels and tubs each list 16 distinct catalysts, all ending with the kind, and
            // include both the bare name and the fruit_cherry_ form.
            var type = kind.equals("crushing_tub") ? CrushingTubJeiRecipeTypes.CRUSHING_TUB : BrewingBarrelJeiRecipeTypes.BARREL_GUI_GUIDE;
            List<String> ids = jei.catalysts(type).stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList();
            assertEquals(16, new HashSet<>(ids).size());
            assertTrue(ids.stream().allMatch(id -> id.endsWith(kind)) && ids.contains(kind) && ids.contains("fruit_cherry_" + kind), ids::toString);
        }
        assertTrue(jei.catalysts(PizzaBakingJeiRecipeTypes.PIZZA_BAKING).getFirst().is(ModBlocks.PIZZA_OVEN.asItem()));
        assertTrue(jei.catalysts(PizzaCraftingJeiRecipeTypes.PIZZA_CRAFTING_EXAMPLES).getFirst().is(Blocks.CRAFTING_TABLE.asItem()));
        assertEquals("farmersdelight:cutting_board",
                BuiltInRegistries.ITEM.getKey(jei.catalysts(PizzaCuttingJeiRecipeTypes.PIZZA_CUTTING).getFirst().getItem()).toString());
        assertTrue(jei.catalysts(PizzaWorldJeiRecipeTypes.WORLD_PREPARATION).getFirst().is(ModItems.ROLLING_PIN));
    }

    @Test
    void unbuildableCraftingExamplesAreSkippedWithAWarning() throws Exception {
        // The first crafting example has dough first; skipping it leaves tomato sauce as the only
        // topping.
        assertEquals(List.of("farmersdelight:tomato_sauce"), jei.recipes(PizzaCraftingJeiRecipeTypes.PIZZA_CRAFTING_EXAMPLES).getFirst()
                .ingredients().stream().skip(1).map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).toString()).toList());
        // addExample is private and static, so it is reached by reflection and invoked with a null
        // receiver.
        Method add = PizzaCraftingJeiRecipes.class.getDeclaredMethod("addExample", List.class, String[].class);
        add.setAccessible(true);
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        List<PizzaCraftingJeiRecipe> examples = new ArrayList<>();
        // System.err is swapped for an in-memory stream so the warnings can be read; finally
        // restores it even when an invoke throws.
        System.setErr(new PrintStream(log, true));
        try {
            add.invoke(null, examples, new String[]{"selnoren:mozzarella_slice", "selnoren:no_such_topping"});
            add.invoke(null, examples, new String[]{"selnoren:rolling_pin"});
            add.invoke(null, examples, new String[]{"selnoren:mozzarella_slice", "selnoren:mozzarella_slice"});
            add.invoke(null, examples, new String[]{"farmersdelight:tomato_sauce", "selnoren:ricotta"});
        } finally {
            System.setErr(err);
        }
        // None of the four bad inputs adds an example: an unknown item, an item that is not a
        // topping, a repeated topping and two sauces.
        assertTrue(examples.isEmpty());
        String warnings = log.toString();
        assertTrue(warnings.contains("WARN") && warnings.contains("Missing sample ingredient selnoren:no_such_topping")
                && warnings.contains("Invalid or duplicate sample ingredient selnoren:rolling_pin")
                && warnings.contains("Invalid or duplicate sample ingredient selnoren:mozzarella_slice")
                && warnings.contains("Multiple sauces"), warnings);
        // Seven null ids are rejected with IllegalArgumentException, which reflection wraps in
        // InvocationTargetException; this call runs after System.err is restored.
        var tooMany = assertThrows(InvocationTargetException.class, () -> add.invoke(null, examples, new String[7]));
        assertTrue(tooMany.getCause() instanceof IllegalArgumentException);
    }
}
