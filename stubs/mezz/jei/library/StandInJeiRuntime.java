// Stand-in for JEI's runtime (not available here): runs a plugin's registration steps and keeps what it registered.
package mezz.jei.library;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.subtypes.ISubtypeInterpreter;
import mezz.jei.api.ingredients.subtypes.UidContext;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.types.IRecipeType;
import mezz.jei.api.registration.IExtraIngredientRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.ISubtypeRegistration;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

import org.jspecify.annotations.Nullable;

public final class StandInJeiRuntime {
    private static final List<StandInJeiRuntime> LOADED = new ArrayList<>();
    /**
     * Every layout, draw and tooltip call gets this empty focus group, whereas JEI passes whatever
     * focus the player looked up, so layouts that depend on focus cannot be tried here.
     */
    private static final IFocusGroup NO_FOCUS = new IFocusGroup() {
    };
    private static final IRecipeSlotsView NO_SLOTS = new IRecipeSlotsView() {
    };

    private final Identifier pluginUid;
    private final IJeiHelpers helpers;
    private final Map<Identifier, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    private final Map<Identifier, List<Object>> recipes = new LinkedHashMap<>();
    private final Map<Identifier, List<ItemStack>> catalysts = new LinkedHashMap<>();
    private final List<InfoPage> infoPages = new ArrayList<>();
    private final Map<Item, ISubtypeInterpreter<ItemStack>> subtypes = new LinkedHashMap<>();
    private final List<ItemStack> extraIngredients = new ArrayList<>();

    private StandInJeiRuntime(Identifier pluginUid) {
        this.pluginUid = pluginUid;
        StandInGuiHelper guiHelper = new StandInGuiHelper();
        this.helpers = () -> guiHelper;
    }

    public record InfoPage(List<ItemStack> stacks, List<Component> lines) {
    }

    // What JEI does with a plugin at start: subtypes, extra ingredients, categories, recipes, catalysts.
    public static StandInJeiRuntime load(IModPlugin plugin) {
        // Each step runs for this one plugin alone, whereas JEI runs every stage across all loaded
        // plugins before it starts the next one and has more stages, such as ingredient and GUI
        // handler registration.
        Identifier uid = plugin.getPluginUid();
        if (uid == null) throw new IllegalArgumentException("Plugin uid must not be null: " + plugin.getClass().getName());
        StandInJeiRuntime runtime = new StandInJeiRuntime(uid);
        plugin.registerItemSubtypes(runtime.new Registrations());
        plugin.registerExtraIngredients(runtime.new Registrations());
        plugin.registerCategories(runtime.new Registrations());
        plugin.registerRecipes(runtime.new Registrations());
        plugin.registerRecipeCatalysts(runtime.new Registrations());
        synchronized (LOADED) {
            LOADED.add(runtime);
        }
        return runtime;
    }

    public static List<StandInJeiRuntime> loaded() {
        synchronized (LOADED) {
            return List.copyOf(LOADED);
        }
    }

    public Identifier pluginUid() {
        return pluginUid;
    }

    public List<IRecipeType<?>> recipeTypes() {
        return categories.values().stream().<IRecipeType<?>>map(IRecipeCategory::getRecipeType).toList();
    }

    @SuppressWarnings("unchecked")
    public <T> IRecipeCategory<T> category(IRecipeType<T> type) {
        IRecipeCategory<?> category = categories.get(type.getUid());
        if (category == null) throw new IllegalArgumentException("No recipe category for " + type.getUid());
        return (IRecipeCategory<T>) category;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> recipes(IRecipeType<T> type) {
        return List.copyOf((List<T>) (List<?>) recipes.getOrDefault(type.getUid(), List.of()));
    }

    public List<ItemStack> catalysts(IRecipeType<?> type) {
        return catalysts.getOrDefault(type.getUid(), List.of()).stream().map(ItemStack::copy).toList();
    }

    public List<InfoPage> infoPages() {
        return List.copyOf(infoPages);
    }

    public Map<Item, ISubtypeInterpreter<ItemStack>> subtypeInterpreters() {
        return Map.copyOf(subtypes);
    }

    // The subtype data JEI keys the stack by, or null when its item has no interpreter.
    public @Nullable Object subtypeOf(ItemStack stack) {
        ISubtypeInterpreter<ItemStack> interpreter = subtypes.get(stack.getItem());
        return interpreter == null ? null : interpreter.getSubtypeData(stack, UidContext.Ingredient);
    }

    public List<ItemStack> extraIngredients() {
        return extraIngredients.stream().map(ItemStack::copy).toList();
    }

    // Lays a recipe out as JEI does when it is shown: setRecipe, then createRecipeExtras.
    public <T> StandInRecipeLayout layout(IRecipeType<T> type, T recipe) {
        IRecipeCategory<T> category = category(type);
        StandInRecipeLayout layout = new StandInRecipeLayout();
        category.setRecipe(layout, recipe, NO_FOCUS);
        category.createRecipeExtras(layout, recipe, NO_FOCUS);
        return layout;
    }

    public <T> GuiGraphicsExtractor draw(IRecipeType<T> type, T recipe, double mouseX, double mouseY) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        category(type).draw(recipe, NO_SLOTS, graphics, mouseX, mouseY);
        // Only the first stack of each visible slot is drawn, while JEI cycles through a slot's
        // stacks over time.
        for (StandInRecipeLayout.Slot slot : layout(type, recipe).slots()) {
            if (slot.visible() && !slot.itemStacks().isEmpty()) graphics.item(slot.itemStacks().getFirst(), slot.x(), slot.y());
        }
        return graphics;
    }

    public <T> List<Component> tooltip(IRecipeType<T> type, T recipe, double mouseX, double mouseY) {
        List<Component> lines = new ArrayList<>();
        category(type).getTooltip(lines::add, recipe, NO_SLOTS, mouseX, mouseY);
        return lines;
    }

    private IRecipeCategory<?> requireCategory(IRecipeType<?> type) {
        IRecipeCategory<?> category = categories.get(type.getUid());
        if (category == null) throw new IllegalStateException("No recipe category registered for " + type.getUid());
        return category;
    }

    private final class Registrations implements ISubtypeRegistration, IExtraIngredientRegistration,
            IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration {
        @Override
        public IJeiHelpers getJeiHelpers() {
            return helpers;
        }

        @Override
        public void registerSubtypeInterpreter(Item item, ISubtypeInterpreter<ItemStack> interpreter) {
            if (subtypes.putIfAbsent(item, interpreter) != null) {
                throw new IllegalArgumentException("An interpreter is already registered for " + item);
            }
        }

        @Override
        public void addExtraItemStacks(Collection<ItemStack> stacks) {
            for (ItemStack stack : stacks) {
                if (stack.isEmpty()) throw new IllegalArgumentException("Extra ingredient must not be empty");
                extraIngredients.add(stack.copy());
            }
        }

        @Override
        public void addRecipeCategories(IRecipeCategory<?>... added) {
            for (IRecipeCategory<?> category : added) {
                Identifier uid = category.getRecipeType().getUid();
                if (categories.putIfAbsent(uid, category) != null) {
                    throw new IllegalArgumentException("Duplicate recipe category " + uid);
                }
            }
        }

        @Override
        public <T> void addRecipes(IRecipeType<T> type, List<T> added) {
            requireCategory(type);
            for (T recipe : added) {
                if (!type.getRecipeClass().isInstance(recipe)) {
                    throw new IllegalArgumentException("Recipe " + recipe + " is not a " + type.getRecipeClass().getName());
                }
            }
            recipes.computeIfAbsent(type.getUid(), uid -> new ArrayList<>()).addAll(added);
        }

        @Override
        public void addItemStackInfo(List<ItemStack> stacks, Component... lines) {
            if (stacks.isEmpty() || stacks.stream().anyMatch(ItemStack::isEmpty)) {
                throw new IllegalArgumentException("Info pages need non-empty stacks");
            }
            if (lines.length == 0) throw new IllegalArgumentException("Info pages need a description");
            // All lines are kept together as one page, whereas JEI wraps the description and
            // splits it into as many pages as the text needs.
            infoPages.add(new InfoPage(stacks.stream().map(ItemStack::copy).toList(), List.of(lines)));
        }

        @Override
        public void addCraftingStation(IRecipeType<?> type, ItemLike... items) {
            addCraftingStation(type, Arrays.stream(items).map(ItemStack::new).toArray(ItemStack[]::new));
        }

        @Override
        public void addCraftingStation(IRecipeType<?> type, ItemStack... stacks) {
            requireCategory(type);
            for (ItemStack stack : stacks) {
                if (stack.isEmpty()) throw new IllegalArgumentException("Crafting station must not be empty for " + type.getUid());
                catalysts.computeIfAbsent(type.getUid(), uid -> new ArrayList<>()).add(stack.copy());
            }
        }
    }
}
