/*
 * Draws the brewing barrel's container screen: a background stretched from a shorter texture,
 * three fluid tanks, empty-slot vessel icons, progress arrows and a bubble animation, plus hover
 * tooltips for each tank. All state it shows is read from the menu on each frame, and the screen
 * keeps no copy of it. Fluid and colour choices come from integer kind codes that the menu
 * reports. The tank rectangles in the tooltip calls repeat the coordinates and heights used when
 * drawing, so the two must be changed together.
 */
package dev.selnoren.client.gui;

import dev.selnoren.common.block.entity.BrewingBarrelBlockEntity;
import dev.selnoren.common.block.entity.container.BrewingBarrelMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public final class BrewingBarrelScreen extends AbstractContainerScreen<BrewingBarrelMenu> {
    /**
     * One 256 by 256 sheet holds the background, the empty bucket and bottle icons, both progress
     * arrows and the bubble strip, all taken from column 176 onward.
     */
    private static final Identifier TEXTURE =
            Identifier.fromNamespaceAndPath("selnoren", "textures/gui/brewing_barrel.png");
    /**
     * Sprite ids for the fluid tiles, picked by kind code in extractBackground; MEAD, CIDER and
     * WINE serve both the input and output tanks.
     */
    private static final Identifier GRAPE_JUICE = Identifier.fromNamespaceAndPath("selnoren", "fluids/grape_juice_still");
    private static final Identifier WHITE_GRAPE_JUICE = Identifier.fromNamespaceAndPath("selnoren", "fluids/white_grape_juice_still");
    private static final Identifier APPLE_JUICE = Identifier.fromNamespaceAndPath("selnoren", "fluids/apple_juice_still");
    private static final Identifier VINEGAR = Identifier.fromNamespaceAndPath("selnoren", "fluids/apple_cider_vinegar_still");
    private static final Identifier WINE = Identifier.fromNamespaceAndPath("selnoren", "fluids/wine_still");
    private static final Identifier CHERRY_JUICE = Identifier.fromNamespaceAndPath("selnoren", "fluids/cherry_juice_still");
    private static final Identifier WHITE_WINE = Identifier.fromNamespaceAndPath("selnoren", "fluids/white_wine_still");
    private static final Identifier CHERRY_WINE = Identifier.fromNamespaceAndPath("selnoren", "fluids/cherry_wine_still");
    private static final Identifier MEAD = Identifier.fromNamespaceAndPath("selnoren", "fluids/mead_still");
    private static final Identifier CIDER = Identifier.fromNamespaceAndPath("selnoren", "fluids/cider_still");
    private static final Identifier WINE_VINEGAR = Identifier.fromNamespaceAndPath("selnoren", "fluids/red_wine_vinegar_still");
    // Texture coordinates of the empty bucket and bottle icons shown in empty vessel slots.
    private static final int VESSEL_U = 176, BUCKET_V = 54, BOTTLE_V = 70;
    /**
     * Pixel width of each tank, used both for drawing and for the tooltip hit box.
     */
    private static final int TANK_WIDTH = 16;
    /**
     * Size of one square fluid tile; tanks taller than this are filled by stacking tiles.
     */
    private static final int FLUID_FRAME_SIZE = 16;
    // The texture is laid out for a shorter GUI; single rows are repeated to stretch it
    // to GUI_HEIGHT, shifting the machine and inventory sections down.

    private static final int GUI_WIDTH = 176;
    private static final int GUI_HEIGHT = 198;
    /**
     * MACHINE_SHIFT rows are inserted above the machine section, and INVENTORY_SHIFT is the
     * inventory section's total downward offset, so 12 more rows go in just above it.
     */
    private static final int MACHINE_SHIFT = 20;
    private static final int INVENTORY_SHIFT = 32;
    /**
     * Texture rows where the machine and inventory sections begin in the unstretched image.
     */
    private static final int ORIGINAL_MACHINE_START = 4;
    private static final int ORIGINAL_INVENTORY_START = 81;

    public BrewingBarrelScreen(BrewingBarrelMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, GUI_WIDTH, GUI_HEIGHT);
        // The inventory label sits lower to match the inventory section moved down by the
        // stretched background.
        titleLabelX = 8; titleLabelY = 6; inventoryLabelY = 104;
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // Long titles wrap at 160 pixels, but only the first two lines are drawn, each one font
        // line below the previous.
        List<FormattedCharSequence> lines = font.split(title, 160);
        for (int line = 0; line < Math.min(lines.size(), 2); line++) {
            graphics.text(font, lines.get(line), titleLabelX, titleLabelY + line * font.lineHeight, 0xFF404040, false);
        }
        graphics.text(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0xFF404040, false);
    }

    /**
     * Builds the 198-pixel-tall background in five bands: texture rows 0 to 3, row 4 repeated 20
     * times, rows 4 to 80, row 81 repeated 12 times, then rows 81 to 165. That gives 4 + 20 + 77 +
     * 12 + 85 = 198.
     */
    private void drawExtendedBackground(GuiGraphicsExtractor graphics) {
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos, topPos,
                0, 0, GUI_WIDTH, ORIGINAL_MACHINE_START, 256, 256);

        for (int y = ORIGINAL_MACHINE_START; y < ORIGINAL_MACHINE_START + MACHINE_SHIFT; y++) {
            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos, topPos + y,
                    0, ORIGINAL_MACHINE_START, GUI_WIDTH, 1, 256, 256);
        }
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos, topPos + ORIGINAL_MACHINE_START + MACHINE_SHIFT,
                0, ORIGINAL_MACHINE_START, GUI_WIDTH,
                ORIGINAL_INVENTORY_START - ORIGINAL_MACHINE_START, 256, 256);

        // Runs from y = 101 to 112 on screen, filling the gap between the shifted machine section
        // and the inventory section.
        for (int y = ORIGINAL_INVENTORY_START + MACHINE_SHIFT; y < ORIGINAL_INVENTORY_START + INVENTORY_SHIFT; y++) {
            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos, topPos + y,
                    0, ORIGINAL_INVENTORY_START, GUI_WIDTH, 1, 256, 256);
        }
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos,
                topPos + ORIGINAL_INVENTORY_START + INVENTORY_SHIFT,
                0, ORIGINAL_INVENTORY_START, GUI_WIDTH,
                GUI_HEIGHT - (ORIGINAL_INVENTORY_START + INVENTORY_SHIFT), 256, 256);
    }

    /**
     * Fills a tank from the bottom up to a height proportional to amount over capacity, then draws
     * a one-pixel surface line at the top of the liquid. A backingColor of 0 means no backing
     * fill.
     */
    private void tank(GuiGraphicsExtractor graphics, Identifier sprite, int x, int y, int height, int amount, int capacity, int surfaceColor, int backingColor) {
        if (amount <= 0) return;

        // Rounds up and clamps so any non-empty tank shows at least one pixel. For example, 100 of
        // 8000 in a 32-pixel tank gives ceil(0.4) = 1.
        int level = Math.clamp((int) Math.ceil((double) (amount * height) / capacity), 1, height);
        int absoluteX = leftPos + x;
        int absoluteY = topPos + y;
        int surfaceY = absoluteY + height - level;

        // The scissor covers only the filled part of the tank, so whole tiles can be drawn from
        // the top of the tank without spilling above the level.
        graphics.enableScissor(absoluteX, surfaceY, absoluteX + TANK_WIDTH, absoluteY + height);
        try {
            if (backingColor != 0) {
                graphics.fill(absoluteX, surfaceY, absoluteX + TANK_WIDTH, absoluteY + height, backingColor);
            }
            // Tiles start at the tank's top edge; with a height of 32 this draws tiles at rows 0
            // and 16.
            for (int row = 0; row < height; row += FLUID_FRAME_SIZE) {
                // The scissor limits the tiled sprite to the current liquid level.
                graphics.blitSprite(RenderPipelines.GUI_TEXTURED, sprite,
                        absoluteX, absoluteY + row, FLUID_FRAME_SIZE, FLUID_FRAME_SIZE);
            }
        } finally {
            // Disabling the scissor inside finally keeps the clip from leaking into later drawing
            // if a blit throws.
            graphics.disableScissor();
        }
        // Drawn after the scissor is removed; it lies inside the former clip anyway, on the
        // liquid's top row.
        graphics.fill(absoluteX, surfaceY, absoluteX + TANK_WIDTH, surfaceY + 1, surfaceColor);
    }

    /**
     * Shows the bucket or bottle placeholder only while the slot at that menu index is empty,
     * drawn at the slot's own position.
     */
    private void emptyVesselIcon(GuiGraphicsExtractor graphics, int slotIndex, boolean bucket) {
        Slot slot = menu.getSlot(slotIndex);
        if (slot.hasItem()) return;
        int iconX = leftPos + slot.x, iconY = topPos + slot.y;
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, iconX, iconY,
                VESSEL_U, bucket ? BUCKET_V : BOTTLE_V, 16, 16, 256, 256);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractBackground(graphics, mouseX, mouseY, delta);
        drawExtendedBackground(graphics);
        // Kind codes not listed, including 0, fall back to grape juice for input and wine for
        // output.
        Identifier inputSprite = switch (menu.getInputKind()) {
            case 1 -> WHITE_GRAPE_JUICE;
            case 2 -> APPLE_JUICE;
            case 3 -> CHERRY_JUICE;
            case 4 -> MEAD;
            case 5 -> WINE;
            case 6 -> CIDER;
            default -> GRAPE_JUICE;
        };
        Identifier outputSprite = switch (menu.getOutputKind()) {
            case 1 -> VINEGAR;
            case 2 -> WHITE_WINE;
            case 3 -> CHERRY_WINE;
            case 4 -> MEAD;
            case 5 -> CIDER;
            case 6 -> WINE_VINEGAR;
            default -> WINE;
        };

        // Pale liquids get no dark backing behind the fluid sprite.
        boolean paleInput = menu.getInputKind() == 1
                || menu.getInputKind() == 2
                || menu.getInputKind() == 4
                || menu.getInputKind() == 6;
        // Output counts as pale for kind codes 2, 4 and 5, or whenever the menu reports vinegar
        // output, whatever the output kind.
        boolean paleOutput = menu.getOutputKind() == 2
                || menu.getOutputKind() == 4
                || menu.getOutputKind() == 5
                || menu.hasVinegarOutput();

        tank(graphics, inputSprite, 62, 47, 32, menu.getInputAmount(), BrewingBarrelBlockEntity.INPUT_CAPACITY,
                paleInput ? 0xffdfc284 : 0xffc78ab9, paleInput ? 0 : 0xff87395f);
        boolean whiteWineOutput = menu.getOutputKind() == 2;
        // For the surface line, white wine gets its own colour ahead of the general pale-or-red
        // choice.
        tank(graphics, outputSprite, 116, 47, 32, menu.getOutputAmount(), 8000,
                whiteWineOutput ? 0xfff0f5dc : paleOutput ? 0xffe5cb8d : 0xffc789a8,
                paleOutput ? 0 : 0xff7b304d);
        Identifier cultureSprite = switch (menu.getCultureWineKind()) {
            case 1 -> WHITE_WINE;
            case 2 -> CHERRY_WINE;
            default -> WINE;
        };
        boolean whiteCulture = menu.getCultureWineKind() == 1;
        tank(graphics, cultureSprite, 26, 55, 16,
                menu.getCultureAmount(), BrewingBarrelBlockEntity.CULTURE_CAPACITY,
                whiteCulture ? 0xfff0f5dc : 0xbfca8fa6, whiteCulture ? 0 : 0xff7b304d);
        // Slot 0 takes a bucket, and slots 1 and 2 take bottles.
        emptyVesselIcon(graphics, 0, true);
        emptyVesselIcon(graphics, 1, false);
        emptyVesselIcon(graphics, 2, false);

        int progress = menu.getProgress();
        int duration = menu.getMaxBrewTime();
        // Returning here skips all progress drawing while idle and prevents division by zero.
        if (progress <= 0 || duration <= 0) return;
        // Arrow widths start at 1 pixel and grow with progress. For progress 50 of 200, the large
        // arrow is 50*24/200 + 1 = 7 pixels and the small one 50*10/200 + 1 = 3.
        int arrow = Math.min(24, progress * 24 / duration + 1);
        int smallArrow = Math.min(10, progress * 10 / duration + 1);
        // Bubble height cycles between 0 and 27 as progress rises. For a duration of 300, progress
        // 1 gives 5600/300 ≈ 18.7, cast to 18.
        int bubbles = (int) ((float) progress / duration * 5600.0F) % 28;
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos + 85, topPos + 35 + MACHINE_SHIFT, 176, 28, arrow, 16, 256, 256);
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos + 45, topPos + 38 + MACHINE_SHIFT, 176, 44, smallArrow, 10, 256, 256);
        if (bubbles > 0) {
            // The strip is anchored at its bottom, so the visible part grows upward as bubbles
            // increases.
            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos + 139,
                    topPos + 29 + MACHINE_SHIFT + 28 - bubbles, 176, 28 - bubbles, 11, bubbles, 256, 256);
        }
    }

    /**
     * Adds a tooltip only when the mouse lies inside the half-open rectangle of a tank at
     * GUI-relative x, y. A quality of -1, or any negative value, leaves out the quality line, and
     * so does an empty tank.
     */
    private void tankTooltip(GuiGraphicsExtractor graphics, int mouseX, int mouseY, int x, int y, int w, int h, String key, int amount, int capacity, int quality) {
        if (mouseX < leftPos + x || mouseX >= leftPos + x + w || mouseY < topPos + y || mouseY >= topPos + y + h) return;
        List<Component> lines = new ArrayList<>();
        lines.add(Component.translatable(key).withStyle(ChatFormatting.WHITE));
        lines.add(Component.literal(amount + " / " + capacity + " mB").withStyle(ChatFormatting.GRAY));
        if (amount > 0 && quality >= 0) {
            lines.add(Component.translatable("tooltip.selnoren.wine_quality", quality).withStyle(ChatFormatting.GOLD));
        }
        graphics.setComponentTooltipForNextFrame(font, lines, mouseX, mouseY);
    }

    @Override
    protected void extractTooltip(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        super.extractTooltip(graphics, mouseX, mouseY);
        // Input never shows quality, and output hides it while the output is vinegar; the 8000
        // must match the capacity used when drawing the output tank.
        tankTooltip(graphics, mouseX, mouseY, 62, 47, TANK_WIDTH, 32, "gui.selnoren.brewing_barrel.input", menu.getInputAmount(), BrewingBarrelBlockEntity.INPUT_CAPACITY, -1);
        tankTooltip(graphics, mouseX, mouseY, 116, 47, TANK_WIDTH, 32, "gui.selnoren.brewing_barrel.output", menu.getOutputAmount(), 8000, menu.hasVinegarOutput() ? -1 : menu.getOutputQuality());
        tankTooltip(graphics, mouseX, mouseY, 26, 55, TANK_WIDTH, 16, "gui.selnoren.brewing_barrel.culture", menu.getCultureAmount(), BrewingBarrelBlockEntity.CULTURE_CAPACITY, menu.getCultureQuality());
    }
}
