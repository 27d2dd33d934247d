// Stand-in for Minecraft's Minecraft (not available here): only the members the mod calls.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.texture.AtlasManager;

import org.jspecify.annotations.Nullable;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public @Nullable ClientLevel level;
    public @Nullable LocalPlayer player;
    public @Nullable MultiPlayerGameMode gameMode;
    public @Nullable Screen screen;
    public final Font font = new Font();
    private final ItemModelResolver itemModelResolver = new ItemModelResolver();
    private final AtlasManager atlasManager = new AtlasManager();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public ItemModelResolver getItemModelResolver() {
        return itemModelResolver;
    }

    public AtlasManager getAtlasManager() {
        return atlasManager;
    }

    // The GUI is 427 x 240 scaled pixels here (a 1280 x 720 window at scale 3).
    public void setScreen(@Nullable Screen next) {
        // Unlike the real client, which replaces a null screen with the title or death screen and
        // grabs or releases the mouse, this only calls removed, then init.
        if (screen != null) screen.removed();
        screen = next;
        if (next != null) next.init(this, 427, 240);
    }
}
