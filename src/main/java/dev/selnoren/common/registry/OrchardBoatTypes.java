/*
 * Supplies the constructor arguments of three extended boat types, all sharing one switch that
 * maps a parameter index to a value cast to the requested type.
 */
package dev.selnoren.common.registry;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;

/** Enum extension parameter providers for the mod's boat types. */
public final class OrchardBoatTypes {
    private OrchardBoatTypes() {}

    public static Object olive(int index, Class<?> type) {
        return parameter(index, type, "selnoren:olive", () -> ModBlocks.OLIVE_PLANKS,
                () -> ModBoats.OLIVE_BOAT_ITEM, () -> ModBoats.OLIVE_CHEST_BOAT_ITEM);
    }

    public static Object almond(int index, Class<?> type) {
        return parameter(index, type, "selnoren:almond", () -> ModBlocks.ALMOND_PLANKS,
                () -> ModBoats.ALMOND_BOAT_ITEM, () -> ModBoats.ALMOND_CHEST_BOAT_ITEM);
    }

    public static Object fruitcherry(int index, Class<?> type) {
        return parameter(index, type, "selnoren:fruit_cherry", () -> ModBlocks.FRUIT_CHERRY_PLANKS,
                () -> ModBoats.FRUIT_CHERRY_BOAT_ITEM, () -> ModBoats.FRUIT_CHERRY_CHEST_BOAT_ITEM);
    }

    /**
     * Indices 0, 2, 3 and 4 return suppliers, so the plank block and boat items are read only when
     * a supplier is called, not when the parameter is fetched. Every case but 5 goes through
     * type.cast, which throws ClassCastException when the requested type does not fit. Index 5
     * returns a boxed false directly, and any other index throws.
     */
    private static Object parameter(
            int index,
            Class<?> type,
            String name,
            Supplier<Block> planks,
            Supplier<Item> boat,
            Supplier<Item> chestBoat) {
        return switch (index) {
            case 0 -> type.cast(planks);
            case 1 -> type.cast(name);
            case 2 -> type.cast(boat);
            case 3 -> type.cast(chestBoat);
            case 4 -> type.cast((Supplier<Item>) () -> Items.STICK);
            case 5 -> false;
            default -> throw new IllegalArgumentException("Invalid boat enum parameter " + index);
        };
    }
}
