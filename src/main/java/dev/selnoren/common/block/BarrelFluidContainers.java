/*
 * Converts between filled fluid containers and fluid portions in both directions. filledContainer
 * reads an item stack and returns the fluid id, an amount of 250 for a bottle or 1000 for a
 * bucket, and the empty container left behind. makeFilled goes the other way, from an id and
 * amount to a new filled stack. Both first test a fixed list of known items, then fall back to the
 * fluid registry for buckets. The bottle and bucket lists differ, so a fluid found in one size may
 * only resolve through the registry, or not at all, in the other.
 */
package dev.selnoren.common.block;

import dev.selnoren.common.registry.ModItems;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

/** Conversions between fluid ids and the filled containers that carry them. */
public final class BarrelFluidContainers {

    /**
     * Only static helpers live here, so the private constructor prevents instances.
     */
    private BarrelFluidContainers() {
    }

    /** A measure of fluid: the fluid id, how much it is, and the empty container it comes in. */
    public record Portion(String id, int amount, Item empty) {
    }

    /** What fluid this container holds, how much, and what is left when emptied; null if it is not a known container. */
    public static Portion filledContainer(ItemStack stack) {
        // Checks run top to bottom and return on the first match, so the generic bucket scan
        // further down only sees items none of these named checks caught.
        if (stack.is(ModItems.RENNET)) return new Portion("selnoren:rennet", 250, Items.GLASS_BOTTLE);
        if (stack.is(ModItems.APPLE_CIDER_VINEGAR)) return new Portion("selnoren:apple_cider_vinegar", 250, Items.GLASS_BOTTLE);
        if (stack.is(ModItems.RENNET_BUCKET)) return new Portion("selnoren:rennet", 1000, Items.BUCKET);
        if (stack.is(ModItems.APPLE_CIDER_VINEGAR_BUCKET)) return new Portion("selnoren:apple_cider_vinegar", 1000, Items.BUCKET);
        if (stack.is(ModItems.CHERRY_JUICE_BOTTLE)) return new Portion("selnoren:cherry_juice", 250, Items.GLASS_BOTTLE);
        if (stack.is(ModItems.CHERRY_JUICE_BUCKET)) return new Portion("selnoren:cherry_juice", 1000, Items.BUCKET);
        if (stack.is(ModItems.RED_WINE_VINEGAR_BOTTLE)) return new Portion("selnoren:red_wine_vinegar", 250, Items.GLASS_BOTTLE);
        if (stack.is(ModItems.RED_WINE_VINEGAR_BUCKET)) return new Portion("selnoren:red_wine_vinegar", 1000, Items.BUCKET);
        // The Farmer's Delight milk bottle is reached through its registry holder's get(), and it
        // maps to the same id as the vanilla milk bucket, so bottles and buckets of milk share one
        // fluid.
        if (stack.is(vectorwing.farmersdelight.common.registry.ModItems.MILK_BOTTLE.get())) return new Portion("minecraft:milk", 250, Items.GLASS_BOTTLE);
        // The vanilla honey bottle pairs with this mod's honey bucket under one id, so the two
        // sizes mix.
        if (stack.is(Items.HONEY_BOTTLE)) return new Portion("selnoren:honey", 250, Items.GLASS_BOTTLE);
        if (stack.is(ModItems.HONEY_BUCKET)) return new Portion("selnoren:honey", 1000, Items.BUCKET);
        if (stack.is(ModItems.GOLDEN_APPLE_JUICE_BUCKET)) return new Portion("selnoren:golden_apple_juice", 1000, Items.BUCKET);
        if (stack.is(ModItems.SHEEP_MILK_BOTTLE)) return new Portion("selnoren:sheep_milk", 250, Items.GLASS_BOTTLE);
        if (stack.is(ModItems.GRAPE_JUICE_BOTTLE)) return new Portion("selnoren:grape_juice", 250, Items.GLASS_BOTTLE);
        if (stack.is(ModItems.GRAPE_JUICE_BUCKET)) return new Portion("selnoren:grape_juice", 1000, Items.BUCKET);
        if (stack.is(ModItems.WHITE_GRAPE_JUICE_BOTTLE)) return new Portion("selnoren:white_grape_juice", 250, Items.GLASS_BOTTLE);
        if (stack.is(ModItems.WHITE_GRAPE_JUICE_BUCKET)) return new Portion("selnoren:white_grape_juice", 1000, Items.BUCKET);
        if (stack.is(ModItems.APPLE_JUICE_BOTTLE)) return new Portion("selnoren:apple_juice", 250, Items.GLASS_BOTTLE);
        if (stack.is(ModItems.GOLDEN_APPLE_JUICE_BOTTLE)) return new Portion("selnoren:golden_apple_juice", 250, Items.GLASS_BOTTLE);
        if (stack.is(ModItems.OLIVE_OIL_BOTTLE)) return new Portion("selnoren:olive_oil", 250, Items.GLASS_BOTTLE);
        if (stack.is(ModItems.WHEY_BOTTLE)) return new Portion("selnoren:whey", 250, Items.GLASS_BOTTLE);
        // Items.POTION covers every potion, so the component must also be plain water; a stack
        // without the component defaults to PotionContents.EMPTY, fails the water test, and ends
        // up returning null.
        if (stack.is(Items.POTION)
                && stack.getOrDefault(DataComponents.POTION_CONTENTS,
                        PotionContents.EMPTY)
                        .is(Potions.WATER)) {
            return new Portion("minecraft:water", 250, Items.GLASS_BOTTLE);
        }
        if (stack.is(Items.MILK_BUCKET)) return new Portion("minecraft:milk", 1000, Items.BUCKET);
        if (stack.is(ModItems.SHEEP_MILK_BUCKET)) return new Portion("selnoren:sheep_milk", 1000, Items.BUCKET);
        if (stack.is(ModItems.WHEY_BUCKET)) return new Portion("selnoren:whey", 1000, Items.BUCKET);
        // Any other bucket: find which source fluid it holds by its bucket item. Never lava.
        if (stack.getItem() instanceof BucketItem) {
            // This is a linear scan over every registered fluid on each call, stopping at the
            // first source fluid whose bucket item is this stack's item.
            for (Fluid f : BuiltInRegistries.FLUID) {
                // Flowing variants are skipped so a bucket always maps to its source fluid's id;
                // for example, the vanilla water bucket resolves to minecraft:water at 1000.
                if (f == Fluids.LAVA || !f.isSource(f.defaultFluidState())) continue;
                if (f.getBucket() == stack.getItem()) {
                    Identifier fid = BuiltInRegistries.FLUID.getKey(f);
                    // A fluid with no registry key does not return; the scan continues with the
                    // next fluid.
                    if (fid != null) return new Portion(fid.toString(), 1000, Items.BUCKET);
                }
            }
        }
        // Callers must null-check, since unknown items, lava buckets and potions other than water
        // all arrive here.
        return null;
    }

    /** Build the filled container for a given fluid id + size, or EMPTY if we don't know it. */
    public static ItemStack makeFilled(String fluidId, int amount) {
        // Only the exact amounts 250 and 1000 can produce a container; any other amount, such as
        // 500, falls through to EMPTY.
        if (amount == 250) {
            if ("selnoren:rennet".equals(fluidId)) return new ItemStack(ModItems.RENNET);
            if ("selnoren:apple_cider_vinegar".equals(fluidId)) return new ItemStack(ModItems.APPLE_CIDER_VINEGAR);
            if ("selnoren:cherry_juice".equals(fluidId)) return new ItemStack(ModItems.CHERRY_JUICE_BOTTLE);
            if ("selnoren:red_wine_vinegar".equals(fluidId)) return new ItemStack(ModItems.RED_WINE_VINEGAR_BOTTLE);
            if ("selnoren:sheep_milk".equals(fluidId)) return new ItemStack(ModItems.SHEEP_MILK_BOTTLE);
            if ("minecraft:milk".equals(fluidId)) return new ItemStack(vectorwing.farmersdelight.common.registry.ModItems.MILK_BOTTLE.get());
            if ("selnoren:honey".equals(fluidId)) return new ItemStack(Items.HONEY_BOTTLE);
            if ("selnoren:grape_juice".equals(fluidId)) return new ItemStack(ModItems.GRAPE_JUICE_BOTTLE);
            if ("selnoren:white_grape_juice".equals(fluidId)) return new ItemStack(ModItems.WHITE_GRAPE_JUICE_BOTTLE);
            if ("selnoren:apple_juice".equals(fluidId)) return new ItemStack(ModItems.APPLE_JUICE_BOTTLE);
            if ("selnoren:golden_apple_juice".equals(fluidId)) return new ItemStack(ModItems.GOLDEN_APPLE_JUICE_BOTTLE);
            if ("selnoren:olive_oil".equals(fluidId)) return new ItemStack(ModItems.OLIVE_OIL_BOTTLE);
            if ("selnoren:whey".equals(fluidId)) return new ItemStack(ModItems.WHEY_BOTTLE);
            // Water in a bottle is a potion item carrying the water contents, mirroring the check
            // filledContainer makes.
            if ("minecraft:water".equals(fluidId))
                return PotionContents.createItemStack(Items.POTION, Potions.WATER);
        } else if (amount == 1000) {
            if ("selnoren:rennet".equals(fluidId)) return new ItemStack(ModItems.RENNET_BUCKET);
            if ("selnoren:apple_cider_vinegar".equals(fluidId)) return new ItemStack(ModItems.APPLE_CIDER_VINEGAR_BUCKET);
            if ("selnoren:cherry_juice".equals(fluidId)) return new ItemStack(ModItems.CHERRY_JUICE_BUCKET);
            if ("selnoren:red_wine_vinegar".equals(fluidId)) return new ItemStack(ModItems.RED_WINE_VINEGAR_BUCKET);
            if ("minecraft:milk".equals(fluidId)) return new ItemStack(Items.MILK_BUCKET);
            if ("selnoren:sheep_milk".equals(fluidId)) return new ItemStack(ModItems.SHEEP_MILK_BUCKET);
            if ("selnoren:whey".equals(fluidId)) return new ItemStack(ModItems.WHEY_BUCKET);
            if ("selnoren:honey".equals(fluidId)) return new ItemStack(ModItems.HONEY_BUCKET);
            if ("selnoren:golden_apple_juice".equals(fluidId)) return new ItemStack(ModItems.GOLDEN_APPLE_JUICE_BUCKET);
            if ("selnoren:grape_juice".equals(fluidId)) return new ItemStack(ModItems.GRAPE_JUICE_BUCKET);
            if ("selnoren:white_grape_juice".equals(fluidId)) return new ItemStack(ModItems.WHITE_GRAPE_JUICE_BUCKET);
            // Anything else: find the matching bucket item of the registered fluid, if it has one.
            Identifier fid = Identifier.tryParse(fluidId);
            // tryParse yields null for a malformed id string, so a bad id gives EMPTY instead of
            // throwing.
            if (fid != null) {
                Fluid f = BuiltInRegistries.FLUID.getValue(fid);
                // This rejects a missing fluid, the empty fluid and any fluid whose bucket is air;
                // for example, minecraft:water at 1000 passes and yields a water bucket.
                if (f != null && f != Fluids.EMPTY && f.getBucket() != Items.AIR) {
                    return new ItemStack(f.getBucket());
                }
            }
        }
        // EMPTY here means either an unsupported amount or an id with no known container of that
        // size.
        return ItemStack.EMPTY;
    }
}
