// Stand-in for Minecraft's MenuScreens (not available here): only the members the mod calls.
package net.minecraft.client.gui.screens;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

import org.jspecify.annotations.Nullable;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new LinkedHashMap<>();

    public static synchronized <M extends AbstractContainerMenu, U extends AbstractContainerScreen<M>> void register(
            MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
        if (SCREENS.putIfAbsent(type, constructor) != null) {
            throw new IllegalStateException("Duplicate attempt to register a screen for " + type);
        }
    }

    public static synchronized @Nullable ScreenConstructor<?, ?> getConstructor(MenuType<?> type) {
        return SCREENS.get(type);
    }

    // What the client does when a menu opens: build its screen and show it.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static AbstractContainerScreen<?> create(MenuType<?> type, AbstractContainerMenu menu, Inventory inventory, Component title) {
        ScreenConstructor constructor = getConstructor(type);
        // A menu type with no screen throws here, whereas Minecraft's MenuScreens.create only logs
        // a warning and opens nothing.
        if (constructor == null) throw new IllegalStateException("No screen registered for menu type " + type);
        AbstractContainerScreen<?> screen = constructor.create(menu, inventory, title);
        // The real path also makes the menu the local player's open container before showing the
        // screen, which this stub leaves unchanged.
        net.minecraft.client.Minecraft.getInstance().setScreen(screen);
        return screen;
    }

    @FunctionalInterface
    public interface ScreenConstructor<M extends AbstractContainerMenu, U extends AbstractContainerScreen<M>> {
        U create(M menu, Inventory inventory, Component title);
    }
}
