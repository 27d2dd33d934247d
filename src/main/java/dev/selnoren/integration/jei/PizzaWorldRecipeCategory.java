/*
 * Lays out one in-world pizza step for JEI in a 170×136 panel, using the rolling pin as the icon.
 * setRecipe splits the ingredients into dough (index 0) and toppings (the rest) and places
 * step-specific slots in a single row at y 7. createRecipeExtras adds a bold title, a description
 * and a grey note below that row.
 */
package dev.selnoren.integration.jei;

import dev.selnoren.common.registry.ModItems;

import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.placement.HorizontalAlignment;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.AbstractRecipeCategory;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public final class PizzaWorldRecipeCategory extends AbstractRecipeCategory<PizzaWorldJeiRecipe> {
    private static final int WIDTH = 170;
    private static final int HEIGHT = 136;

    public PizzaWorldRecipeCategory(IGuiHelper helper) {
        super(
                PizzaWorldJeiRecipeTypes.WORLD_PREPARATION,
                Component.translatable("gui.selnoren.jei.pizza_world"),
                helper.createDrawableItemLike(ModItems.ROLLING_PIN),
                WIDTH,
                HEIGHT);
    }

    @Override
    public Identifier getIdentifier(PizzaWorldJeiRecipe recipe) {
        // The path joins the flavor ID and the step id, so each flavor and step pair gets its own
        // identifier; for example, flavor "x" at DIVIDE gives "/pizza_world/x/divide".
        return Identifier.fromNamespaceAndPath(
                "selnoren",
                "/pizza_world/" + recipe.flavorId() + "/" + recipe.step().id());
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, PizzaWorldJeiRecipe recipe, IFocusGroup focuses) {
        List<ItemStack> ingredients = recipe.exampleIngredients();
        ItemStack dough = ingredients.getFirst();
        List<ItemStack> toppings = ingredients.subList(1, ingredients.size());
        // Invisible ingredients register the pizza as output and the dough and rolling pin as
        // inputs on every step. JEI lookups on any of these items therefore find all steps,
        // including steps whose visible slots do not show that item.
        builder.addInvisibleIngredients(RecipeIngredientRole.OUTPUT).add(recipe.examplePizza());
        builder.addInvisibleIngredients(RecipeIngredientRole.INPUT)
                .add(dough)
                .add(new ItemStack(ModItems.ROLLING_PIN));

        // An x of 76 centres an 18px slot in the 170px width, since 76 + 18 + 76 = 170.
        switch (recipe.step()) {
            case PLACE, STRETCH_HAND -> builder.addInputSlot(76, 7)
                    .setStandardSlotBackground()
                    .add(dough);
            case STRETCH_PIN, DIVIDE -> {
                // Placing the dough at 46 and the pin at 106 leaves 46px on each side, since 170 −
                // 106 − 18 = 46.
                builder.addInputSlot(46, 7).setStandardSlotBackground().add(dough);
                builder.addSlot(RecipeIngredientRole.CRAFTING_STATION, 106, 7)
                        .setStandardSlotBackground()
                        .add(new ItemStack(ModItems.ROLLING_PIN));
            }
            case TOPPINGS -> {
                if (toppings.isEmpty()) {
                    // A preset with no toppings has nothing to place, so this step shows the
                    // finished pizza instead.
                    builder.addOutputSlot(76, 7).setOutputSlotBackground().add(recipe.examplePizza());
                } else {
                    // Center the row of 18px topping slots spaced 4px apart.
                    int totalWidth = toppings.size() * 18 + (toppings.size() - 1) * 4;
                    // Slots are spaced 22px apart (18 + 4). With 3 toppings the row is 3×18 + 2×4
                    // = 62 wide, so left = (170 − 62) / 2 = 54 and the slots sit at 54, 76 and 98.
                    int left = (WIDTH - totalWidth) / 2;
                    for (int i = 0; i < toppings.size(); i++) {
                        builder.addInputSlot(left + i * 22, 7)
                                .setStandardSlotBackground()
                                .add(toppings.get(i));
                    }
                }
            }
            case REMOVE -> {
                if (!toppings.isEmpty()) {
                    // Shows the last topping in the list as the output, or the pizza when there
                    // are no toppings.
                    builder.addOutputSlot(76, 7).setOutputSlotBackground().add(toppings.getLast());
                } else {
                    builder.addOutputSlot(76, 7).setOutputSlotBackground().add(recipe.examplePizza());
                }
            }
            case COLLECT -> builder.addOutputSlot(76, 7)
                    .setOutputSlotBackground()
                    .add(recipe.examplePizza());
        }
    }

    @Override
    public void createRecipeExtras(IRecipeExtrasBuilder builder, PizzaWorldJeiRecipe recipe, IFocusGroup focuses) {
        // Text boxes are 158 wide at x 6, leaving 6px margins. They stack at y 28, 61 and 111 with
        // heights 30, 48 and 24, so the note ends at 135, inside the 136px panel.
        Component pizzaName = recipe.examplePizza().getHoverName();
        List<ItemStack> ingredients = recipe.exampleIngredients();
        List<ItemStack> toppings = ingredients.subList(1, ingredients.size());
        builder.addText(Component.translatable(
                        "gui.selnoren.jei.pizza_world.flavor_title",
                        pizzaName,
                        Component.translatable(recipe.step().titleKey()))
                .withStyle(ChatFormatting.BOLD), 158, 30)
                .setPosition(6, 28)
                .setTextAlignment(HorizontalAlignment.CENTER);

        Component description;
        if (recipe.step() == PizzaWorldJeiRecipe.Step.TOPPINGS) {
            Component names = Component.empty();
            for (int i = 0; i < toppings.size(); i++) {
                // copy() yields a MutableComponent that append can extend; the names build up as
                // "A, B, C".
                if (i > 0) names = names.copy().append(Component.literal(", "));
                names = names.copy().append(toppings.get(i).getHoverName());
            }
            // With no toppings there is no name list to insert, so the bianca description key is
            // used instead.
            description = toppings.isEmpty()
                    ? Component.translatable("gui.selnoren.jei.pizza_world.bianca_description")
                    : Component.translatable(
                            "gui.selnoren.jei.pizza_world.named_toppings_description",
                            pizzaName, names);
        } else {
            description = Component.translatable(recipe.step().descriptionKey());
        }
        builder.addText(description, 158, 48).setPosition(6, 61);

        Component note = recipe.step() == PizzaWorldJeiRecipe.Step.TOPPINGS
                ? Component.translatable("gui.selnoren.jei.pizza_world.named_toppings_note")
                : Component.translatable(recipe.step().noteKey());
        builder.addText(note.copy().withStyle(ChatFormatting.DARK_GRAY), 158, 24)
                .setPosition(6, 111);
    }
}
