/*
 * Adds JEI information pages for olive, almond and cherry trees, basil, cardoon, grapes and chili.
 * Each page groups related stacks, such as produce, saplings, leaves, seeds, wild and cultivated
 * forms, and drinks. Each page's text comes from a translation key under jei.selnoren.plants.,
 * which needs a matching lang entry. register is the only entry point and uses no state beyond its
 * registration argument.
 */
package dev.selnoren.integration.jei;

import dev.selnoren.common.registry.ModBlocks;
import dev.selnoren.common.registry.ModItems;

import java.util.List;

import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public final class OrchardPlantJeiInfo {
    private OrchardPlantJeiInfo() {}

    /**
     * Registers six pages in all, and each stack is built with a count of one directly from its
     * item or block. The tree pages each list fruit, sapling and leaves in that order.
     */
    public static void register(IRecipeRegistration registration) {
        registration.addItemStackInfo(List.of(
                        new ItemStack(ModItems.OLIVES),
                        new ItemStack(ModBlocks.OLIVE_SAPLING),
                        new ItemStack(ModBlocks.OLIVE_LEAVES)),
                Component.translatable("jei.selnoren.plants.olive"));
        registration.addItemStackInfo(List.of(
                        new ItemStack(ModItems.ALMONDS),
                        new ItemStack(ModBlocks.ALMOND_SAPLING),
                        new ItemStack(ModBlocks.ALMOND_LEAVES)),
                Component.translatable("jei.selnoren.plants.almond"));
        // The key segment here is fruit_cherry, matching the FRUIT_CHERRY_ blocks, while the fruit
        // itself is ModItems.CHERRIES.
        registration.addItemStackInfo(List.of(
                        new ItemStack(ModItems.CHERRIES),
                        new ItemStack(ModBlocks.FRUIT_CHERRY_SAPLING),
                        new ItemStack(ModBlocks.FRUIT_CHERRY_LEAVES)),
                Component.translatable("jei.selnoren.plants.fruit_cherry"));
        // Basil and cardoon each list only block forms, pairing the cultivated plant with its wild
        // counterpart.
        registration.addItemStackInfo(List.of(
                        new ItemStack(ModBlocks.BASIL),
                        new ItemStack(ModBlocks.WILD_BASIL)),
                Component.translatable("jei.selnoren.plants.basil"));
        registration.addItemStackInfo(List.of(
                        new ItemStack(ModBlocks.CULTIVATED_CARDOON),
                        new ItemStack(ModBlocks.CARDOON)),
                Component.translatable("jei.selnoren.plants.cardoon"));
        // The grape page spans both grape kinds, their seeds, both juices and wine, ten stacks in
        // all. These juice and wine stacks are also passed to ModFluidJeiInfo's pages, so each of
        // them is registered on more than one info page.
        registration.addItemStackInfo(List.of(
                        new ItemStack(ModBlocks.GRAPE_SEEDS),
                        new ItemStack(ModItems.GRAPES),
                        new ItemStack(ModBlocks.WHITE_GRAPE_SEEDS),
                        new ItemStack(ModItems.WHITE_GRAPES),
                        new ItemStack(ModItems.GRAPE_JUICE_BUCKET),
                        new ItemStack(ModItems.GRAPE_JUICE_BOTTLE),
                        new ItemStack(ModItems.WHITE_GRAPE_JUICE_BUCKET),
                        new ItemStack(ModItems.WHITE_GRAPE_JUICE_BOTTLE),
                        new ItemStack(ModItems.WINE_BUCKET),
                        new ItemStack(ModItems.WINE_BOTTLE)),
                Component.translatable("jei.selnoren.plants.grape"));
        // Chili seeds and the wild plant are blocks, while the two pepper kinds are items. All
        // four share the chili page.
        registration.addItemStackInfo(List.of(
                        new ItemStack(ModBlocks.CHILI_PEPPER_SEEDS),
                        new ItemStack(ModBlocks.WILD_CHILI),
                        new ItemStack(ModItems.CHILI_PEPPER),
                        new ItemStack(ModItems.GHOST_PEPPER)),
                Component.translatable("jei.selnoren.plants.chili"));
    }
}
