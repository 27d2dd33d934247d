// Stand-in for Minecraft's Items (not available here): only the members the mod calls.
package net.minecraft.world.item;

import java.util.function.UnaryOperator;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.Consumables;
import net.minecraft.world.item.component.CookingFuel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.loot.providers.number.ints.ResolvableInt;

public final class Items {
    public static final Item AIR = register("air", p -> p);
    public static final Item STICK = register("stick", p -> p.component(DataComponents.COOKING_FUEL, fuel(100)));
    public static final Item BOWL = register("bowl", p -> p.component(DataComponents.COOKING_FUEL, fuel(100)));
    public static final Item APPLE = register("apple", p -> p.food(food(4, 0.3F)));
    /**
     * Both golden apples use the default food consumable here, so eating them grants none of the
     * status effects that Minecraft gives.
     */
    public static final Item GOLDEN_APPLE = register("golden_apple", p -> p.food(new FoodProperties(4, 9.6F, true)));
    public static final Item ENCHANTED_GOLDEN_APPLE = register("enchanted_golden_apple",
            p -> p.food(new FoodProperties(4, 9.6F, true)));
    public static final Item WHEAT_SEEDS = register("wheat_seeds", p -> p);
    public static final Item SUGAR = register("sugar", p -> p);
    public static final Item SUGAR_CANE = register("sugar_cane", p -> p);
    public static final Item HONEYCOMB = register("honeycomb", p -> p);
    public static final Item CARROT = register("carrot", p -> p.food(food(3, 0.6F)));
    public static final Item POTATO = register("potato", p -> p.food(food(1, 0.3F)));
    public static final Item BEEF = register("beef", p -> p.food(food(3, 0.3F)));
    public static final Item COOKED_BEEF = register("cooked_beef", p -> p.food(food(8, 0.8F)));
    public static final Item CHICKEN = register("chicken", p -> p.food(food(2, 0.3F)));
    public static final Item COOKED_CHICKEN = register("cooked_chicken", p -> p.food(food(6, 0.6F)));
    public static final Item COD = register("cod", p -> p.food(food(2, 0.1F)));
    public static final Item COOKED_COD = register("cooked_cod", p -> p.food(food(5, 0.6F)));
    public static final Item SALMON = register("salmon", p -> p.food(food(2, 0.1F)));
    public static final Item COOKED_SALMON = register("cooked_salmon", p -> p.food(food(6, 0.8F)));
    /**
     * This is a plain item here, so using an egg does nothing, unlike Minecraft, whose egg item
     * throws an egg.
     */
    public static final Item EGG = register("egg", p -> p.stacksTo(16));
    public static final Item BEETROOT_SOUP = register("beetroot_soup",
            p -> p.stacksTo(1).usingConvertsTo(BOWL).food(food(6, 0.6F)));
    public static final Item GLASS_BOTTLE = register("glass_bottle", p -> p);
    public static final Item POTION = register("potion", p -> p.stacksTo(1).usingConvertsTo(GLASS_BOTTLE)
            .component(DataComponents.POTION_CONTENTS, PotionContents.EMPTY)
            .component(DataComponents.CONSUMABLE, Consumables.DEFAULT_DRINK));
    public static final Item HONEY_BOTTLE = register("honey_bottle", p -> p.stacksTo(16).craftRemainder(GLASS_BOTTLE)
            .usingConvertsTo(GLASS_BOTTLE).food(food(6, 0.1F), Consumables.DEFAULT_DRINK));
    public static final Item BUCKET = registerItem("bucket", p -> new BucketItem(Fluids.EMPTY, p.stacksTo(16)));
    public static final Item WATER_BUCKET = registerItem("water_bucket",
            p -> new BucketItem(Fluids.WATER, p.stacksTo(1).craftRemainder(BUCKET)));
    public static final Item LAVA_BUCKET = registerItem("lava_bucket", p -> new BucketItem(Fluids.LAVA,
            p.stacksTo(1).craftRemainder(BUCKET).component(DataComponents.COOKING_FUEL, fuel(20000))));
    public static final Item MILK_BUCKET = register("milk_bucket", p -> p.stacksTo(1).craftRemainder(BUCKET).usingConvertsTo(BUCKET)
            .component(DataComponents.CONSUMABLE, Consumables.DEFAULT_DRINK));
    public static final Item BONE_MEAL = registerItem("bone_meal", BoneMealItem::new);
    /**
     * This is a plain item here, so it cannot till soil as Minecraft's hoe does; it only has 250
     * durability.
     */
    public static final Item IRON_HOE = registerItem("iron_hoe", p -> new Item(p.durability(250)));
    public static final Item IRON_AXE = registerItem("iron_axe", p -> new AxeItem(p.durability(250)));
    public static final Item CAULDRON = registerBlock(Blocks.CAULDRON);
    public static final Item FURNACE = registerBlock(Blocks.FURNACE);
    public static final Item SMOKER = registerBlock(Blocks.SMOKER);
    public static final Item CRAFTING_TABLE = registerBlock(Blocks.CRAFTING_TABLE);
    public static final Item FLOWER_POT = registerBlock(Blocks.FLOWER_POT);

    private static FoodProperties food(int nutrition, float saturationModifier) {
        return new FoodProperties.Builder().nutrition(nutrition).saturationModifier(saturationModifier).build();
    }

    private static CookingFuel fuel(int ticks) {
        return new CookingFuel(ResolvableInt.constant(ticks));
    }

    private static Item register(String name, UnaryOperator<Item.Properties> properties) {
        return registerItem(name, p -> new Item(properties.apply(p)));
    }

    private static Item registerItem(String name, java.util.function.Function<Item.Properties, Item> factory) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(new Item.Properties().setId(key)));
    }

    private static Item registerBlock(Block block) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, BuiltInRegistries.BLOCK.getKey(block));
        return Registry.register(BuiltInRegistries.ITEM, key,
                new BlockItem(block, new Item.Properties().useBlockDescriptionPrefix().setId(key)));
    }
}
