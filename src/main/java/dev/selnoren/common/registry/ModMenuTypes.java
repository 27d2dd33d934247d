/*
 * Registers three menu types in the built-in menu registry through static field initializers, so
 * registration happens when the class is first loaded and the empty register() method only forces
 * that load. Each type wraps its menu's constructor as the client-side factory and is enabled
 * under the vanilla feature flag set.
 */
package dev.selnoren.common.registry;

import dev.selnoren.common.block.entity.container.BrewingBarrelMenu;
import dev.selnoren.common.block.entity.container.CheeseVatMenu;
import dev.selnoren.common.block.entity.container.PizzaOvenMenu;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

/**
 * Menu types, each built on the client from its menu's (int, Inventory) constructor.
 */
public final class ModMenuTypes {
    private ModMenuTypes() {
    }

    public static final MenuType<BrewingBarrelMenu> BREWING_BARREL = register("brewing_barrel", BrewingBarrelMenu::new);
    public static final MenuType<CheeseVatMenu> CHEESE_VAT = register("cheese_vat", CheeseVatMenu::new);
    public static final MenuType<PizzaOvenMenu> PIZZA_OVEN = register("pizza_oven", PizzaOvenMenu::new);

    /**
     * Registry.register returns the MenuType it stores, so each field holds the very instance that
     * is registered under the mod's id for that name.
     */
    private static <T extends AbstractContainerMenu> MenuType<T> register(String name, MenuType.MenuSupplier<T> factory) {
        return Registry.register(BuiltInRegistries.MENU, ModRegistries.id(name),
                new MenuType<>(factory, FeatureFlags.VANILLA_SET));
    }

    /** Touchpoint: calling this loads the class, which registers everything above. */
    public static void register() {
    }
}
