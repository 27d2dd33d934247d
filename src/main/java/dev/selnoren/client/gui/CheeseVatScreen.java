package dev.selnoren.client.gui;

import dev.selnoren.common.block.entity.container.CheeseVatMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

/**
 * Cheese vat screen: the background, then the progress arrow filled from the menu's scaled value.
 */
public final class CheeseVatScreen extends AbstractContainerScreen<CheeseVatMenu> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath(
            "selnoren", "textures/gui/cheese_vat.png");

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
    }
}
