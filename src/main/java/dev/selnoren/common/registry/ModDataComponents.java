package dev.selnoren.common.registry;

import com.mojang.serialization.Codec;

import dev.selnoren.common.pizza.PizzaItemData;
import dev.selnoren.common.pizza.PizzaPeelCargo;
import dev.selnoren.common.pizza.PizzaSliceData;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;

/**
 * All custom {@link DataComponentType}s. Each is persistent only (saved
 * through its codec, no network stream codec).
 */
public final class ModDataComponents {

    /**
     * Not instantiated. The four types register in field order when the class is first
     * initialized, through register() or any field, and only once per class load. Each id can be
     * registered only once in the data component registry. WINE_QUALITY values outside 0–100 fail
     * to encode or decode instead of being clamped.
     */
    private ModDataComponents() {}

    /** The contents of a whole pizza, as {@link PizzaItemData}. */
    public static final DataComponentType<PizzaItemData> PIZZA_CONTENTS = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            ModRegistries.id("pizza_contents"),
            DataComponentType.<PizzaItemData>builder()
                    .persistent(PizzaItemData.CODEC)
                    .build());

    /** The contents of one pizza slice, as {@link PizzaSliceData}. */
    public static final DataComponentType<PizzaSliceData> PIZZA_SLICE_CONTENTS = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            ModRegistries.id("pizza_slice_contents"),
            DataComponentType.<PizzaSliceData>builder()
                    .persistent(PizzaSliceData.CODEC)
                    .build());

    /** What a pizza peel carries, as {@link PizzaPeelCargo}. */
    public static final DataComponentType<PizzaPeelCargo> PEEL_CARGO = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            ModRegistries.id("peel_cargo"),
            DataComponentType.<PizzaPeelCargo>builder()
                    .persistent(PizzaPeelCargo.CODEC)
                    .build());

    /** A wine quality score, limited to 0–100. */
    public static final DataComponentType<Integer> WINE_QUALITY = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            ModRegistries.id("wine_quality"),
            DataComponentType.<Integer>builder()
                    .persistent(Codec.intRange(0, 100))
                    .build());

    /** Touchpoint: calling this loads the class, which registers
     *  everything above. */
    public static void register() {}

}
