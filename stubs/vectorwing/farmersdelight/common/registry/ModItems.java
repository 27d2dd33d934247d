// Stand-in for Farmer's Delight's ModItems (not available here): only the members the mod calls.
package vectorwing.farmersdelight.common.registry;

import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class ModItems {
    public static final Supplier<Item> ROPE = register("rope", p -> new BlockItem(ModBlocks.ROPE.get(), p.useBlockDescriptionPrefix()));
    public static final Supplier<Item> CUTTING_BOARD = register("cutting_board",
            p -> new BlockItem(ModBlocks.CUTTING_BOARD.get(), p.useBlockDescriptionPrefix()));
    /**
     * The knife here is a plain Item with durability. Farmer's Delight uses its own knife item
     * class.
     */
    public static final Supplier<Item> IRON_KNIFE = register("iron_knife", p -> new Item(p.durability(250)));
    public static final Supplier<Item> WHEAT_DOUGH = register("wheat_dough",
            p -> new Item(p.food(new FoodProperties(2, 0.3F, false))));
    public static final Supplier<Item> MILK_BOTTLE = register("milk_bottle",
            p -> new Item(p.stacksTo(16).craftRemainder(Items.GLASS_BOTTLE)));
    public static final Supplier<Item> TOMATO = register("tomato", p -> new Item(p.food(new FoodProperties(1, 0.3F, false))));
    public static final Supplier<Item> TOMATO_SEEDS = register("tomato_seeds", Item::new);

    static {
        // Every name in this list is registered as a plain Item with no food properties. In
        // Farmer's Delight, items such as bacon are edible.
        for (String name : new String[]{"bacon", "cooked_bacon", "chicken_cuts", "cooked_chicken_cuts", "cod_slice",
                "cooked_cod_slice", "salmon_slice", "cooked_salmon_slice", "fried_egg", "minced_beef", "cabbage_leaf",
                "pumpkin_slice", "tomato_sauce"}) {
            register(name, Item::new);
        }
    }

    private static Supplier<Item> register(String name, Function<Item.Properties, Item> factory) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("farmersdelight", name));
        Item item = Registry.register(BuiltInRegistries.ITEM, key, factory.apply(new Item.Properties().setId(key)));
        return () -> item;
    }
}
