/*
 * Lists this mod's fluid ids with a flag for whether each may be placed in the world, and answers
 * that question by id.
 */
package dev.selnoren.common.fluid;

import java.util.List;

/** Fluid ids and whether each fluid can be placed in the world. */
public final class FluidCatalog {
    private FluidCatalog() {
    }

    /**
     * previousId is empty for every entry in this list.
     */
    public record Definition(String id, boolean placeable, String previousId) {
    }

    public static final List<Definition> DEFINITIONS = List.of(
            new Definition("selnoren:sheep_milk", false, ""),
            new Definition("selnoren:whey", false, ""),
            new Definition("selnoren:rennet", false, ""),
            new Definition("selnoren:honey", false, ""),
            new Definition("selnoren:olive_oil", true, ""),
            new Definition("selnoren:apple_juice", true, ""),
            new Definition("selnoren:golden_apple_juice", false, ""),
            new Definition("selnoren:grape_juice", false, ""),
            new Definition("selnoren:white_grape_juice", false, ""),
            new Definition("selnoren:cherry_juice", false, ""),
            new Definition("selnoren:wine", false, ""),
            new Definition("selnoren:white_wine", false, ""),
            new Definition("selnoren:cherry_wine", false, ""),
            new Definition("selnoren:mead", false, ""),
            new Definition("selnoren:cider", false, ""),
            new Definition("selnoren:apple_cider_vinegar", false, ""),
            new Definition("selnoren:red_wine_vinegar", false, ""));

    /**
     * Entries are matched by their exact id string, namespace included. An unlisted or null id
     * gives false, so only olive oil and apple juice return true.
     */
    public static boolean canBePlaced(String fluidId) {
        return DEFINITIONS.stream()
                .anyMatch(fluid -> fluid.id().equals(fluidId) && fluid.placeable());
    }
}
