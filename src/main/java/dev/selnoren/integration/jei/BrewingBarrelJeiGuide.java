/*
 * Maps a brewing barrel guide id to the fluid that goes in and the fluid that comes out. It also
 * supplies three flags that the JEI category reads to decide the culture slot, the culture arrow
 * and the culture tooltip.
 */
package dev.selnoren.integration.jei;

import dev.selnoren.common.registry.ModFluids;

import net.minecraft.world.level.material.Fluid;

/**
 * An id that matches no case in the switches falls to grape juice in and wine out, so an
 * unrecognised or misspelled id still renders as that pair instead of failing.
 */
public record BrewingBarrelJeiGuide(String id) {
    public boolean isHoney() { return id.equals("mead"); }
    public boolean requiresCulture() { return id.equals("cider"); }
    public boolean isVinegar() { return id.equals("apple_cider_vinegar") || id.equals("red_wine_vinegar") || id.equals("cider_vinegar"); }

    public Fluid input() {
        return switch (id) {
            case "mead" -> ModFluids.HONEY;
            case "cider","apple_cider_vinegar" -> ModFluids.APPLE_JUICE_STILL;
            case "white_wine" -> ModFluids.WHITE_GRAPE_JUICE;
            case "cherry_wine" -> ModFluids.CHERRY_JUICE;
            case "cider_vinegar" -> ModFluids.CIDER;
            case "red_wine_vinegar" -> ModFluids.WINE;
            default -> ModFluids.GRAPE_JUICE;
        };
    }
    public Fluid output() {
        return switch (id) {
            case "mead" -> ModFluids.MEAD;
            case "cider" -> ModFluids.CIDER;
            case "apple_cider_vinegar","cider_vinegar" -> ModFluids.APPLE_CIDER_VINEGAR;
            case "white_wine" -> ModFluids.WHITE_WINE;
            case "cherry_wine" -> ModFluids.CHERRY_WINE;
            case "red_wine_vinegar" -> ModFluids.RED_WINE_VINEGAR;
            default -> ModFluids.WINE;
        };
    }
}
