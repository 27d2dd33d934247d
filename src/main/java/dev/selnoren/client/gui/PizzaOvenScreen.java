/*
 * Draws the pizza oven's container screen with the vanilla furnace textures: first the full
 * background panel, then a flame and a progress arrow sized from the menu's scaled burn and cook
 * values. A gauge is skipped when its value is zero or less, so an idle oven shows only the panel.
 */
package dev.selnoren.client.gui;

import dev.selnoren.common.block.entity.container.PizzaOvenMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

public final class PizzaOvenScreen extends AbstractContainerScreen<PizzaOvenMenu> {
    private static final Identifier BACKGROUND = Identifier.fromNamespaceAndPath(
            "minecraft", "textures/gui/container/furnace.png");
    private static final Identifier FLAME = Identifier.fromNamespaceAndPath(
            "minecraft", "container/furnace/lit_progress");
    private static final Identifier ARROW = Identifier.fromNamespaceAndPath(
            "minecraft", "container/furnace/burn_progress");

    public PizzaOvenScreen(PizzaOvenMenu menu, Inventory inventory, Component title) {
        // 176 by 166 matches the region blitted from the background texture below.
        super(menu, inventory, title, 176, 166);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        graphics.blit(RenderPipelines.GUI_TEXTURED, BACKGROUND, leftPos, topPos, 0.0F, 0.0F,
                176, 166, 256, 256);

        // The flame fills from the bottom. With fuel 5, source rows start at 14 - 5 = 9 of the
        // 14-pixel sprite and are drawn at topPos + 45, so only the lowest five rows appear.
        int fuel = menu.getBurnProgressionScaled();
        if (fuel > 0) {
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, FLAME, 14, 14, 0, 14 - fuel,
                    leftPos + 56, topPos + 36 + 14 - fuel, 14, fuel);
        }

        // The arrow grows rightward: cook sets how many of the sprite's 24 columns are drawn,
        // starting from its left edge.
        int cook = menu.getCookProgressionScaled();
        if (cook > 0) {
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, ARROW, 24, 16, 0, 0,
                    leftPos + 79, topPos + 34, cook, 16);
        }
    }
}
