/*
 * Adds one JEI information page shared by all sixteen crop stake variants, so looking up any of
 * them shows the same decorative stakes text.
 */
package dev.selnoren.integration.jei;

import dev.selnoren.common.registry.ModBlocks;

import java.util.List;

import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Holds only a static method; the private constructor keeps the class from being instantiated.
 */
public final class DecorativePoleJeiInfo {
    private DecorativePoleJeiInfo() {
    }

    /**
     * Takes the IRecipeRegistration from JEI's registration step. A new stake block needs its
     * ItemStack appended to this list, or it gets no info page.
     */
    public static void register(IRecipeRegistration registration) {
        registration.addItemStackInfo(List.of(
                new ItemStack(ModBlocks.CROP_STAKE),
                new ItemStack(ModBlocks.SPRUCE_CROP_STAKE),
                new ItemStack(ModBlocks.BIRCH_CROP_STAKE),
                new ItemStack(ModBlocks.JUNGLE_CROP_STAKE),
                new ItemStack(ModBlocks.ACACIA_CROP_STAKE),
                new ItemStack(ModBlocks.DARK_OAK_CROP_STAKE),
                new ItemStack(ModBlocks.MANGROVE_CROP_STAKE),
                new ItemStack(ModBlocks.CHERRY_CROP_STAKE),
                new ItemStack(ModBlocks.PALE_OAK_CROP_STAKE),
                new ItemStack(ModBlocks.POPLAR_CROP_STAKE),
                new ItemStack(ModBlocks.BAMBOO_CROP_STAKE),
                new ItemStack(ModBlocks.CRIMSON_CROP_STAKE),
                new ItemStack(ModBlocks.WARPED_CROP_STAKE),
                new ItemStack(ModBlocks.OLIVE_CROP_STAKE),
                new ItemStack(ModBlocks.ALMOND_CROP_STAKE),
                new ItemStack(ModBlocks.FRUIT_CHERRY_CROP_STAKE)),
                Component.translatable("jei.selnoren.decorative_stakes"));

    }
}
