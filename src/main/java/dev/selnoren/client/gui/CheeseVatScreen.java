package dev.selnoren.client.gui;

import dev.selnoren.common.block.entity.CheeseVatBlockEntity;
import dev.selnoren.common.block.entity.container.CheeseVatMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

/**
 * Cheese vat screen: the background, the progress arrow, the heat mark under the inputs, the whey
 * gauge on the left and the whey flow toggle between the vessel slots. Clicking the toggle sends
 * menu button 0. Strips at u=176: arrow (v0, 24x16), heat mark (v16, 14x14), toggle on (v30,
 * 16x12); the gauge fill at u=200 (12x52).
 */
public final class CheeseVatScreen extends AbstractContainerScreen<CheeseVatMenu> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath(
            "selnoren", "textures/gui/cheese_vat.png");
    private static final int GAUGE_X = 8, GAUGE_Y = 17, GAUGE_HEIGHT = 52;
    private static final int TOGGLE_X = 152, TOGGLE_Y = 37;

    public CheeseVatScreen(CheeseVatMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, 176, 166);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos, topPos, 0.0F, 0.0F,
                176, 166, 256, 256);

        int cook = menu.getCookProgressionScaled();
        if (cook > 0) {
            // The arrow strip sits at u=176 in the texture and grows left to right.
            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos + 90, topPos + 34, 176.0F, 0.0F,
                    cook, 16, 256, 256);
        }
        if (menu.isHeated()) {
            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos + 49, topPos + 37, 176.0F, 16.0F,
                    14, 14, 256, 256);
        }
        // The gauge fills from the bottom; any whey shows at least one pixel.
        int whey = menu.getWheyAmount();
        if (whey > 0) {
            int fill = Math.clamp((long) whey * GAUGE_HEIGHT / CheeseVatBlockEntity.WHEY_CAPACITY, 1, GAUGE_HEIGHT);
            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos + GAUGE_X,
                    topPos + GAUGE_Y + GAUGE_HEIGHT - fill, 200.0F, GAUGE_HEIGHT - fill, 12, fill, 256, 256);
        }
        if (menu.isWheyFlowEnabled()) {
            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos + TOGGLE_X, topPos + TOGGLE_Y, 176.0F, 30.0F,
                    16, 12, 256, 256);
        }
    }

    @Override
    protected void extractTooltip(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        super.extractTooltip(graphics, mouseX, mouseY);
        if (inside(mouseX, mouseY, GAUGE_X, GAUGE_Y, 12, GAUGE_HEIGHT)) {
            graphics.setTooltipForNextFrame(font, Component.literal(
                    menu.getWheyAmount() + " / " + CheeseVatBlockEntity.WHEY_CAPACITY + " mB"), mouseX, mouseY);
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (event.button() == 0 && inside(event.x(), event.y(), TOGGLE_X, TOGGLE_Y, 16, 12)) {
            minecraft.gameMode.handleInventoryButtonClick(menu.containerId, 0);
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    private boolean inside(double mouseX, double mouseY, int x, int y, int width, int height) {
        return mouseX >= leftPos + x && mouseX < leftPos + x + width && mouseY >= topPos + y && mouseY < topPos + y + height;
    }
}
