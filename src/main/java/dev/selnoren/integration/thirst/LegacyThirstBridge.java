/*
 * Registers this mod's drinks with the thirst integration. register() adds a Forge event-bus
 * listener, and when RegisterThirstValueEvent fires, each item gets two numbers through addDrink.
 * Juices get 6 and 4, both milks 4 and 0, the wines, mead and cider 2 and 0, and olive oil 0 and
 * 0.
 */
package dev.selnoren.integration.thirst;

import dev.ghen.thirst.foundation.common.event.RegisterThirstValueEvent;
import dev.selnoren.common.registry.ModItems;

import net.minecraft.world.item.Item;
import net.minecraftforge.common.MinecraftForge;

public final class LegacyThirstBridge {
    private LegacyThirstBridge() {}

    /**
     * This must run before the event is posted, or the listener adds no values.
     */
    public static void register() {
        MinecraftForge.EVENT_BUS.addListener(LegacyThirstBridge::registerDrinks);
    }

    private static void registerDrinks(RegisterThirstValueEvent event) {
        for (var juice : new Item[]{
                ModItems.APPLE_JUICE_BOTTLE,
                ModItems.GOLDEN_APPLE_JUICE_BOTTLE,
                ModItems.GRAPE_JUICE_BOTTLE,
                ModItems.WHITE_GRAPE_JUICE_BOTTLE,
                ModItems.CHERRY_JUICE_BOTTLE
        }) {
            event.addDrink(juice, 6, 4);
        }

        for (var milk : new Item[]{
                ModItems.SHEEP_MILK_BOTTLE,
                ModItems.SHEEP_MILK_BUCKET
        }) {
            event.addDrink(milk, 4, 0);
        }

        for (var wine : new Item[]{
                ModItems.WINE_BOTTLE,
                ModItems.WHITE_WINE_BOTTLE,
                ModItems.CHERRY_WINE_BOTTLE,
                ModItems.MEAD_BOTTLE,
                ModItems.CIDER_BOTTLE
        }) {
            event.addDrink(wine, 2, 0);
        }

        event.addDrink(ModItems.OLIVE_OIL_BOTTLE, 0, 0);
    }
}
