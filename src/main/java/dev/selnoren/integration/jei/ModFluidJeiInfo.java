/*
 * Adds JEI information pages for the mod's liquids, one page per liquid. Each page is shared by a
 * bucket and a second, smaller container item, and its text comes from a translation key built
 * from the liquid's name. register is the only entry point and calls info once per liquid, so
 * adding a liquid takes one more info call plus its lang entry.
 */
package dev.selnoren.integration.jei;

import dev.selnoren.common.registry.ModItems;

import java.util.List;

import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class ModFluidJeiInfo {
    private ModFluidJeiInfo() {}

    /**
     * Both stacks share one page, keyed "jei.selnoren.fluids." + name; "whey" reads
     * "jei.selnoren.fluids.whey", so each name needs a matching lang entry.
     */
    private static void info(IRecipeRegistration registration, String name, Item bucket,
            Item bottle) {
        registration.addItemStackInfo(List.of(new ItemStack(bucket), new ItemStack(bottle)),
                Component.translatable("jei.selnoren.fluids." + name));
    }

    /**
     * Makes seventeen info calls in a fixed order. Nothing here checks that names or items are
     * unique across calls.
     */
    public static void register(IRecipeRegistration registration) {
        info(registration, "sheep_milk", ModItems.SHEEP_MILK_BUCKET, ModItems.SHEEP_MILK_BOTTLE);
        info(registration, "whey", ModItems.WHEY_BUCKET, ModItems.WHEY_BOTTLE);
        // The second slot accepts any Item, not only a bottle, so rennet pairs its bucket with the
        // ModItems.RENNET item itself.
        info(registration, "rennet", ModItems.RENNET_BUCKET, ModItems.RENNET);
        // Honey's bucket comes from this mod, but its bottle is vanilla Items.HONEY_BOTTLE, so the
        // vanilla bottle is also attached to this page.
        info(registration, "honey", ModItems.HONEY_BUCKET, Items.HONEY_BOTTLE);
        info(registration, "olive_oil", ModItems.OLIVE_OIL_BUCKET, ModItems.OLIVE_OIL_BOTTLE);
        info(registration, "apple_juice", ModItems.APPLE_JUICE_BUCKET, ModItems.APPLE_JUICE_BOTTLE);
        info(registration, "golden_apple_juice", ModItems.GOLDEN_APPLE_JUICE_BUCKET, ModItems.GOLDEN_APPLE_JUICE_BOTTLE);
        info(registration, "grape_juice", ModItems.GRAPE_JUICE_BUCKET, ModItems.GRAPE_JUICE_BOTTLE);
        info(registration, "white_grape_juice", ModItems.WHITE_GRAPE_JUICE_BUCKET,
                ModItems.WHITE_GRAPE_JUICE_BOTTLE);
        info(registration, "cherry_juice", ModItems.CHERRY_JUICE_BUCKET, ModItems.CHERRY_JUICE_BOTTLE);
        info(registration, "wine", ModItems.WINE_BUCKET, ModItems.WINE_BOTTLE);
        info(registration, "white_wine", ModItems.WHITE_WINE_BUCKET, ModItems.WHITE_WINE_BOTTLE);
        info(registration, "cherry_wine", ModItems.CHERRY_WINE_BUCKET, ModItems.CHERRY_WINE_BOTTLE);
        info(registration, "mead", ModItems.MEAD_BUCKET, ModItems.MEAD_BOTTLE);
        info(registration, "cider", ModItems.CIDER_BUCKET, ModItems.CIDER_BOTTLE);
        // As with rennet, apple cider vinegar pairs its bucket with a plain item rather than a
        // ..._BOTTLE field.
        info(registration, "apple_cider_vinegar", ModItems.APPLE_CIDER_VINEGAR_BUCKET,
                ModItems.APPLE_CIDER_VINEGAR);
        info(registration, "red_wine_vinegar", ModItems.RED_WINE_VINEGAR_BUCKET,
                ModItems.RED_WINE_VINEGAR_BOTTLE);
    }
}
