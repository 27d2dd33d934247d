package dev.selnoren.common.registry;

import dev.selnoren.common.item.PizzaNamedItem;
import dev.selnoren.common.item.PizzaPeelItem;
import dev.selnoren.common.item.WineDrinkEffects;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.Consumables;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;

/**
 * Every item of the mod that is not a block item, a sign or a boat. Each field registers itself
 * under its lower-case name while the class initializes. Buckets read ModFluids, so the fluids
 * must be registered first.
 */
public final class ModItems {
    private ModItems() {
    }

    // ---- Pizza ----
    /** Stack size 1: the oven and the peel handle one pizza at a time. */
    public static final Item RAW_PIZZA = register("raw_pizza", properties -> new PizzaNamedItem(properties, false),
            new Item.Properties().stacksTo(1));
    public static final Item COOKED_PIZZA = register("cooked_pizza", properties -> new PizzaNamedItem(properties, false),
            new Item.Properties().stacksTo(1));
    /**
     * The base food of an empty slice, 1 nutrition and 1.0 saturation. PizzaSliceFactory sets
     * each stack's own food; the default consumable keeps small slices edible.
     */
    public static final Item PIZZA_SLICE = register("pizza_slice", properties -> new PizzaNamedItem(properties, true),
            new Item.Properties().food(new FoodProperties.Builder().nutrition(1).saturationModifier(0.5F).build()));
    public static final Item PIZZA_PEEL = register("pizza_peel", PizzaPeelItem::new, new Item.Properties().stacksTo(1));
    public static final Item ROLLING_PIN = register("rolling_pin", Item::new, new Item.Properties().durability(250));
    public static final Item MOZZARELLA = register("mozzarella");

    // ---- Buckets: placeable fluids first, then the fluids that only live in containers ----
    public static final Item OLIVE_OIL_BUCKET = bucket("olive_oil_bucket", ModFluids.OLIVE_OIL_STILL);
    public static final Item APPLE_JUICE_BUCKET = bucket("apple_juice_bucket", ModFluids.APPLE_JUICE_STILL);
    public static final Item SHEEP_MILK_BUCKET = bucket("sheep_milk_bucket", ModFluids.SHEEP_MILK);
    public static final Item WHEY_BUCKET = bucket("whey_bucket", ModFluids.WHEY);
    public static final Item RENNET_BUCKET = bucket("rennet_bucket", ModFluids.RENNET);
    public static final Item HONEY_BUCKET = bucket("honey_bucket", ModFluids.HONEY);
    public static final Item GOLDEN_APPLE_JUICE_BUCKET = bucket("golden_apple_juice_bucket", ModFluids.GOLDEN_APPLE_JUICE);
    public static final Item GRAPE_JUICE_BUCKET = bucket("grape_juice_bucket", ModFluids.GRAPE_JUICE);
    public static final Item WHITE_GRAPE_JUICE_BUCKET = bucket("white_grape_juice_bucket", ModFluids.WHITE_GRAPE_JUICE);
    public static final Item CHERRY_JUICE_BUCKET = bucket("cherry_juice_bucket", ModFluids.CHERRY_JUICE);
    public static final Item WINE_BUCKET = bucket("wine_bucket", ModFluids.WINE);
    public static final Item WHITE_WINE_BUCKET = bucket("white_wine_bucket", ModFluids.WHITE_WINE);
    public static final Item CHERRY_WINE_BUCKET = bucket("cherry_wine_bucket", ModFluids.CHERRY_WINE);
    public static final Item MEAD_BUCKET = bucket("mead_bucket", ModFluids.MEAD);
    public static final Item CIDER_BUCKET = bucket("cider_bucket", ModFluids.CIDER);
    public static final Item APPLE_CIDER_VINEGAR_BUCKET = bucket("apple_cider_vinegar_bucket", ModFluids.APPLE_CIDER_VINEGAR);
    public static final Item RED_WINE_VINEGAR_BUCKET = bucket("red_wine_vinegar_bucket", ModFluids.RED_WINE_VINEGAR);

    // ---- Bottles (250 mB each): drinks, wines, then bottles that are not drunk ----
    public static final Item SHEEP_MILK_BOTTLE = register("sheep_milk_bottle", Item::new, drink());
    public static final Item APPLE_JUICE_BOTTLE = register("apple_juice_bottle", Item::new, drink());
    public static final Item GOLDEN_APPLE_JUICE_BOTTLE = register("golden_apple_juice_bottle", Item::new, drink());
    public static final Item GRAPE_JUICE_BOTTLE = register("grape_juice_bottle", Item::new, drink());
    public static final Item WHITE_GRAPE_JUICE_BOTTLE = register("white_grape_juice_bottle", Item::new, drink());
    public static final Item CHERRY_JUICE_BOTTLE = register("cherry_juice_bottle", Item::new, drink());
    public static final Item MEAD_BOTTLE = register("mead_bottle", Item::new, drink());
    public static final Item CIDER_BOTTLE = register("cider_bottle", Item::new, drink());
    public static final Item WINE_BOTTLE = register("wine_bottle", ModItems::wine, drink());
    public static final Item WHITE_WINE_BOTTLE = register("white_wine_bottle", ModItems::wine, drink());
    public static final Item CHERRY_WINE_BOTTLE = register("cherry_wine_bottle", ModItems::wine, drink());
    public static final Item WHEY_BOTTLE = register("whey_bottle", Item::new, bottle());
    public static final Item OLIVE_OIL_BOTTLE = register("olive_oil_bottle", Item::new, bottle());
    public static final Item RED_WINE_VINEGAR_BOTTLE = register("red_wine_vinegar_bottle", Item::new, bottle());
    /** Bottles named without the suffix. */
    public static final Item RENNET = register("rennet", Item::new, bottle());
    public static final Item APPLE_CIDER_VINEGAR = register("apple_cider_vinegar", Item::new, bottle());

    // ---- Produce and food ----
    public static final Item OLIVES = register("olives");
    public static final Item OLIVE_SEED = register("olive_seed");
    public static final Item OLIVE_PITTED = register("olive_pitted");
    public static final Item OLIVE_PATE = register("olive_pate");
    public static final Item BRUSCHETTA = register("bruschetta");
    public static final Item OLIVE_BRUSCHETTA = register("olive_bruschetta");
    public static final Item ALMONDS = register("almonds");
    public static final Item CHOPPED_ALMONDS = register("chopped_almonds");
    public static final Item ALMOND_PESTO = register("almond_pesto");
    public static final Item BASIL_PESTO = register("basil_pesto");
    public static final Item ALMOND_CAKE_SLICE = register("almond_cake_slice");
    public static final Item CHERRY_TART_SLICE = register("cherry_tart_slice");
    public static final Item CHERRIES = register("cherries");
    public static final Item APPLE_SEEDS = register("apple_seeds");
    public static final Item GRAPES = register("grapes");
    public static final Item WHITE_GRAPES = register("white_grapes");
    public static final Item CHILI_PEPPER = register("chili_pepper");
    public static final Item GHOST_PEPPER = register("ghost_pepper");

    /**
     * Items that the pizza topping catalog and the recipes name only by id. Missing ones would be
     * logged by PizzaToppingCatalog and break the topping mapping.
     */
    static {
        for (String name : new String[]{
                "mozzarella_slice", "bocconcino", "grated_parmigiano_reggiano", "grated_pecorino_romano",
                "gorgonzola_wedge", "provolone_slice", "scamorza_slice", "smoked_scamorza_slice",
                "prosciutto_crudo_slice", "salame_slice", "mortadella_slice", "pancetta_slice",
                "guanciale_slice", "bresaola_slice", "coppa_slice", "speck_slice", "tomato_slice",
                "cream_bowl", "ricotta", "carrot_slice", "potato_slice", "parmigiano_reggiano_wedge",
                "pecorino_romano_wedge", "mascarpone", "salt", "burrata", "scamorza", "smoked_scamorza",
                "curd", "fresh_provolone"}) {
            register(name);
        }
    }

    /**
     * setId must receive the key the item is registered under, so it is set here and not by the
     * callers.
     */
    private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, ModRegistries.id(name));
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(properties.setId(key)));
    }

    private static Item register(String name) {
        return register(name, Item::new, new Item.Properties());
    }

    /**
     * A BucketItem, so Fabric's bucket storage and BarrelFluidContainers' bucket scan find its
     * fluid. Only FlowingFluids can be placed; the others stay in the bucket.
     */
    private static Item bucket(String name, Fluid fluid) {
        return register(name, properties -> new BucketItem(fluid, properties),
                new Item.Properties().craftRemainder(Items.BUCKET).stacksTo(1));
    }

    private static Item.Properties bottle() {
        return new Item.Properties().craftRemainder(Items.GLASS_BOTTLE).stacksTo(16);
    }

    /** Drinking leaves the glass bottle behind. */
    private static Item.Properties drink() {
        return bottle().component(DataComponents.CONSUMABLE, Consumables.DEFAULT_DRINK)
                .usingConvertsTo(Items.GLASS_BOTTLE);
    }

    /** Wine effects read the stack's WINE_QUALITY, so they apply before the stack shrinks. */
    private static Item wine(Item.Properties properties) {
        return new Item(properties) {
            @Override
            public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity user) {
                WineDrinkEffects.apply(stack, user);
                return super.finishUsingItem(stack, level, user);
            }
        };
    }

    /** Touchpoint: calling this loads the class, which registers everything above. */
    public static void register() {
    }
}
