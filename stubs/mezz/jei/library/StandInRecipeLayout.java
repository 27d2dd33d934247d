// Stand-in for JEI's recipe layout (not available here): records the slots and widgets a category sets up.
package mezz.jei.library;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.gui.builder.IIngredientAcceptor;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.ingredient.ICraftingGridHelper;
import mezz.jei.api.gui.placement.HorizontalAlignment;
import mezz.jei.api.gui.placement.IPlaceable;
import mezz.jei.api.gui.placement.VerticalAlignment;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.gui.widgets.ITextWidget;
import mezz.jei.api.recipe.RecipeIngredientRole;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.SlotDisplay;
import net.minecraft.world.level.material.Fluid;

import org.jspecify.annotations.Nullable;

public final class StandInRecipeLayout implements IRecipeLayoutBuilder, IRecipeExtrasBuilder {
    private final List<Slot> slots = new ArrayList<>();
    private final List<Widget> widgets = new ArrayList<>();
    private boolean shapeless;

    public List<Slot> slots() {
        return List.copyOf(slots);
    }

    public List<Slot> slots(RecipeIngredientRole role) {
        return slots.stream().filter(slot -> slot.role == role).toList();
    }

    public List<Widget> widgets() {
        return List.copyOf(widgets);
    }

    public boolean isShapeless() {
        return shapeless;
    }

    @Override
    public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
        Slot slot = new Slot(role, x, y, true);
        slots.add(slot);
        return slot;
    }

    @Override
    public IIngredientAcceptor<?> addInvisibleIngredients(RecipeIngredientRole role) {
        Slot slot = new Slot(role, -1, -1, false);
        slots.add(slot);
        return slot;
    }

    @Override
    public void setShapeless() {
        shapeless = true;
    }

    private Widget widget(@Nullable Object content, int width, int height) {
        Widget widget = new Widget(content, width, height);
        widgets.add(widget);
        return widget;
    }

    @Override
    public IPlaceable<?> addRecipeArrowWidget() {
        return widget(null, 22, 16);
    }

    @Override
    public IPlaceable<?> addAnimatedRecipeArrowWidget(int ticksPerCycle) {
        return widget(ticksPerCycle, 22, 16);
    }

    @Override
    public IPlaceable<?> addAnimatedRecipeFlameWidget(int ticksPerCycle) {
        return widget(ticksPerCycle, 14, 14);
    }

    @Override
    public ITextWidget addText(Component text, int maxWidth, int maxHeight) {
        return widget(text, maxWidth, maxHeight);
    }

    public record FluidIngredient(Fluid fluid, long amount) {
    }

    // Ingredients are ItemStack copies, FluidIngredients (amounts in droplets) or SlotDisplays, in the order added.
    public static final class Slot implements IRecipeSlotBuilder {
        private final RecipeIngredientRole role;
        private final int x, y;
        private final boolean visible;
        private final List<Object> ingredients = new ArrayList<>();

        Slot(RecipeIngredientRole role, int x, int y, boolean visible) {
            this.role = role;
            this.x = x;
            this.y = y;
            this.visible = visible;
        }

        public int x() {
            return x;
        }

        public int y() {
            return y;
        }

        public boolean visible() {
            return visible;
        }

        public List<Object> ingredients() {
            return List.copyOf(ingredients);
        }

        public List<ItemStack> itemStacks() {
            return ingredients.stream().filter(ItemStack.class::isInstance).map(ItemStack.class::cast).toList();
        }

        @Override
        public IRecipeSlotBuilder add(ItemStack stack) {
            ingredients.add(stack.copy());
            return this;
        }

        @Override
        public IRecipeSlotBuilder add(Fluid fluid, long amount) {
            if (amount <= 0) throw new IllegalArgumentException("Fluid amount must be positive: " + amount);
            ingredients.add(new FluidIngredient(fluid, amount));
            return this;
        }

        @Override
        public IRecipeSlotBuilder add(SlotDisplay display) {
            ingredients.add(display);
            return this;
        }

        @Override
        public IRecipeSlotBuilder setFluidRenderer(long capacity, boolean showCapacity, int width, int height) {
            if (capacity <= 0) throw new IllegalArgumentException("Fluid capacity must be positive: " + capacity);
            return this;
        }

        /**
         * Neither background call records anything in this stub, unlike JEI, which draws the
         * chosen slot background.
         */
        @Override
        public IRecipeSlotBuilder setStandardSlotBackground() {
            return this;
        }

        @Override
        public IRecipeSlotBuilder setOutputSlotBackground() {
            return this;
        }
    }

    public static final class Widget implements ITextWidget {
        private final @Nullable Object content;
        private final int width, height;

        Widget(@Nullable Object content, int width, int height) {
            this.content = content;
            this.width = width;
            this.height = height;
        }

        // Component for text, ticks per cycle for animated widgets.
        public @Nullable Object content() {
            return content;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        /**
         * The position is ignored in this stub, so IPlaceable's aligned overload also has no
         * effect; JEI moves the widget there.
         */
        @Override
        public ITextWidget setPosition(int x, int y) {
            return this;
        }

        /**
         * Text alignment and color calls are dropped here, unlike JEI, which applies them when it
         * draws the text.
         */
        @Override
        public ITextWidget setTextAlignment(HorizontalAlignment alignment) {
            return this;
        }

        @Override
        public ITextWidget setTextAlignment(VerticalAlignment alignment) {
            return this;
        }

        @Override
        public ITextWidget setColor(int color) {
            return this;
        }
    }

    // Nine input slots in a 3 x 3 grid of 18 pixels, the output at (95, 19); a 0 x 0 size means shapeless.
    static final class CraftingGrid implements ICraftingGridHelper {
        @Override
        public List<IRecipeSlotBuilder> createAndSetInputs(IRecipeLayoutBuilder builder, List<List<ItemStack>> inputs,
                                                           int width, int height) {
            if (inputs.size() > 9) throw new IllegalArgumentException("A crafting grid holds at most 9 inputs: " + inputs.size());
            // JEI marks the layout shapeless for such a size, but this stub never calls
            // setShapeless here, so isShapeless stays false unless the category calls it itself.
            if (width <= 0 || height <= 0) {
                width = inputs.size() > 4 ? 3 : inputs.size() > 1 ? 2 : 1;
            }
            List<IRecipeSlotBuilder> grid = new ArrayList<>();
            for (int row = 0; row < 3; row++) {
                for (int column = 0; column < 3; column++) {
                    grid.add(builder.addInputSlot(column * 18 + 1, row * 18 + 1));
                }
            }
            for (int i = 0; i < inputs.size(); i++) {
                IRecipeSlotBuilder slot = grid.get(i / width * 3 + i % width);
                inputs.get(i).forEach(slot::add);
            }
            return grid;
        }

        @Override
        public IRecipeSlotBuilder createAndSetOutputs(IRecipeLayoutBuilder builder, List<ItemStack> outputs) {
            IRecipeSlotBuilder slot = builder.addOutputSlot(95, 19);
            outputs.forEach(slot::add);
            return slot;
        }
    }
}
