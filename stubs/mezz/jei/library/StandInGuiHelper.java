// Stand-in for JEI's gui helper (not available here): drawables draw onto the recording GuiGraphicsExtractor.
package mezz.jei.library;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableAnimated;
import mezz.jei.api.gui.drawable.IDrawableBuilder;
import mezz.jei.api.gui.ingredient.ICraftingGridHelper;
import mezz.jei.api.helpers.IGuiHelper;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class StandInGuiHelper implements IGuiHelper {
    private static long tick;

    // Game tick that animated drawables read (JEI uses the client clock).
    public static void setTick(long gameTick) {
        tick = gameTick;
    }

    @Override
    public IDrawable createDrawable(Identifier texture, int u, int v, int width, int height) {
        return drawableBuilder(texture, u, v, width, height).build();
    }

    @Override
    public IDrawableBuilder drawableBuilder(Identifier texture, int u, int v, int width, int height) {
        return new IDrawableBuilder() {
            @Override
            public IDrawable build() {
                return new Animated(texture, u, v, width, height, 0, IDrawableAnimated.StartDirection.LEFT, false);
            }

            @Override
            public IDrawableAnimated buildAnimated(int ticksPerCycle, IDrawableAnimated.StartDirection start, boolean inverted) {
                if (ticksPerCycle <= 0) throw new IllegalArgumentException("ticksPerCycle must be positive");
                return new Animated(texture, u, v, width, height, ticksPerCycle, start, inverted);
            }
        };
    }

    @Override
    public IDrawable createDrawableItemStack(ItemStack stack) {
        ItemStack icon = stack.copy();
        return new IDrawable() {
            @Override
            public int getWidth() {
                return 16;
            }

            @Override
            public int getHeight() {
                return 16;
            }

            @Override
            public void draw(GuiGraphicsExtractor graphics, int x, int y) {
                graphics.item(icon, x, y);
            }
        };
    }

    @Override
    public IDrawable createDrawableItemLike(ItemLike itemLike) {
        return createDrawableItemStack(new ItemStack(itemLike));
    }

    @Override
    public ICraftingGridHelper createCraftingGridHelper() {
        return new StandInRecipeLayout.CraftingGrid();
    }

    // A texture region; with a cycle it shows the part reached at the current tick.
    private record Animated(Identifier texture, int u, int v, int width, int height, int cycle,
                            IDrawableAnimated.StartDirection start, boolean inverted) implements IDrawableAnimated {
        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public void draw(GuiGraphicsExtractor graphics, int x, int y) {
            double progress = cycle == 0 ? 1.0 : (double) (tick % cycle) / cycle;
            if (inverted) progress = 1.0 - progress;
            // Only LEFT, RIGHT and BOTTOM are handled here, while JEI's StartDirection also has
            // TOP, which fills from the top edge down.
            boolean horizontal = start == StartDirection.LEFT || start == StartDirection.RIGHT;
            int w = horizontal ? (int) Math.round(width * progress) : width;
            int h = horizontal ? height : (int) Math.round(height * progress);
            if (w <= 0 || h <= 0) return;
            int dx = start == StartDirection.RIGHT ? width - w : 0;
            int dy = start == StartDirection.BOTTOM ? height - h : 0;
            graphics.blit(RenderPipelines.GUI_TEXTURED, texture, x + dx, y + dy, u + dx, v + dy, w, h, 256, 256);
        }
    }
}
