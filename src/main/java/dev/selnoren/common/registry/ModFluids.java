/*
 * Registers the mod's fluids in the built-in fluid registry, with one ResourceKey and one
 * registered instance per id. Static fields initialize top to bottom the first time the class is
 * touched, so loading the class is what performs every registration, in declaration order.
 * Bucket-bound fluids are ContainedFluid objects holding a supplier for their bucket item. Olive
 * oil and apple juice each register a separate source and flowing instance, typed as FlowingFluid.
 */
package dev.selnoren.common.registry;

import dev.selnoren.common.fluid.AppleJuiceFluid;
import dev.selnoren.common.fluid.ContainedFluid;
import dev.selnoren.common.fluid.OliveOilFluid;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;

/**
 * Milk, cheesemaking liquids, olive oil, juices, wines and vinegars.
 * Most are {@link ContainedFluid}s tied to their bucket item; olive oil
 * ({@link OliveOilFluid}) and apple juice ({@link AppleJuiceFluid}) are
 * registered as still + flowing pairs.
 */
public final class ModFluids {

    /**
     * Only static members; instances are never created.
     */
    private ModFluids() {}

    // ---- Milk ----

    public static final ResourceKey<Fluid> SHEEP_MILK_KEY =
            ResourceKey.create(Registries.FLUID, ModRegistries.id("sheep_milk"));
    /**
     * The supplier reads ModItems.SHEEP_MILK_BUCKET each time it is called, not when this field is
     * set, so creating this fluid does not touch ModItems.
     */
    public static final Fluid SHEEP_MILK = Registry.register(
            BuiltInRegistries.FLUID, SHEEP_MILK_KEY,
            new ContainedFluid(() -> ModItems.SHEEP_MILK_BUCKET));

    // ---- Whey, rennet and honey ----

    public static final ResourceKey<Fluid> WHEY_KEY =
            ResourceKey.create(Registries.FLUID, ModRegistries.id("whey"));
    /**
     * Each key is built before its fluid so that the same key object names the registry entry.
     * Registry.register returns the fluid it was given, and that is what the field stores.
     */
    public static final Fluid WHEY = Registry.register(
            BuiltInRegistries.FLUID, WHEY_KEY,
            new ContainedFluid(() -> ModItems.WHEY_BUCKET));

    public static final ResourceKey<Fluid> RENNET_KEY =
            ResourceKey.create(Registries.FLUID, ModRegistries.id("rennet"));
    /**
     * Ids must stay unique within the fluid registry; the registry rejects a second registration
     * under an existing id such as rennet instead of overwriting it.
     */
    public static final Fluid RENNET = Registry.register(
            BuiltInRegistries.FLUID, RENNET_KEY,
            new ContainedFluid(() -> ModItems.RENNET_BUCKET));

    public static final ResourceKey<Fluid> HONEY_KEY =
            ResourceKey.create(Registries.FLUID, ModRegistries.id("honey"));
    public static final Fluid HONEY = Registry.register(
            BuiltInRegistries.FLUID, HONEY_KEY,
            new ContainedFluid(() -> ModItems.HONEY_BUCKET));

    // ---- Olive oil (still + flowing pair) ----

    public static final ResourceKey<Fluid> OLIVE_OIL_STILL_KEY =
            ResourceKey.create(Registries.FLUID, ModRegistries.id("olive_oil"));
    /**
     * The source instance is stored as FlowingFluid so callers can reach its flowing-fluid
     * methods. It and OLIVE_OIL_FLOWING are two separate registry entries, each with its own id.
     */
    public static final FlowingFluid OLIVE_OIL_STILL = Registry.register(
            BuiltInRegistries.FLUID, OLIVE_OIL_STILL_KEY, new OliveOilFluid.Source());

    /**
     * The flowing id adds a flowing_ prefix to the still id olive_oil, following vanilla's naming
     * of still and flowing pairs such as water and flowing_water.
     */
    public static final ResourceKey<Fluid> OLIVE_OIL_FLOWING_KEY =
            ResourceKey.create(Registries.FLUID, ModRegistries.id("flowing_olive_oil"));
    public static final FlowingFluid OLIVE_OIL_FLOWING = Registry.register(
            BuiltInRegistries.FLUID, OLIVE_OIL_FLOWING_KEY, new OliveOilFluid.Flowing());

    // ---- Apple juice (still + flowing pair) ----

    public static final ResourceKey<Fluid> APPLE_JUICE_STILL_KEY =
            ResourceKey.create(Registries.FLUID, ModRegistries.id("apple_juice"));
    /**
     * Apple juice repeats the olive oil pattern with its own Source and Flowing classes,
     * registered in the same still-then-flowing order.
     */
    public static final FlowingFluid APPLE_JUICE_STILL = Registry.register(
            BuiltInRegistries.FLUID, APPLE_JUICE_STILL_KEY, new AppleJuiceFluid.Source());

    public static final ResourceKey<Fluid> APPLE_JUICE_FLOWING_KEY =
            ResourceKey.create(Registries.FLUID, ModRegistries.id("flowing_apple_juice"));
    public static final FlowingFluid APPLE_JUICE_FLOWING = Registry.register(
            BuiltInRegistries.FLUID, APPLE_JUICE_FLOWING_KEY, new AppleJuiceFluid.Flowing());

    // ---- Other juices, wines and vinegars: plain ContainedFluids ----

    public static final ResourceKey<Fluid> GOLDEN_APPLE_JUICE_KEY =
            ResourceKey.create(Registries.FLUID, ModRegistries.id("golden_apple_juice"));
    /**
     * Golden apple juice, unlike plain apple juice, is a ContainedFluid with no flowing
     * counterpart registered here.
     */
    public static final Fluid GOLDEN_APPLE_JUICE = Registry.register(
            BuiltInRegistries.FLUID, GOLDEN_APPLE_JUICE_KEY,
            new ContainedFluid(() -> ModItems.GOLDEN_APPLE_JUICE_BUCKET));

    public static final ResourceKey<Fluid> GRAPE_JUICE_KEY =
            ResourceKey.create(Registries.FLUID, ModRegistries.id("grape_juice"));
    public static final Fluid GRAPE_JUICE = Registry.register(
            BuiltInRegistries.FLUID, GRAPE_JUICE_KEY,
            new ContainedFluid(() -> ModItems.GRAPE_JUICE_BUCKET));

    public static final ResourceKey<Fluid> WHITE_GRAPE_JUICE_KEY =
            ResourceKey.create(Registries.FLUID, ModRegistries.id("white_grape_juice"));
    public static final Fluid WHITE_GRAPE_JUICE = Registry.register(
            BuiltInRegistries.FLUID, WHITE_GRAPE_JUICE_KEY,
            new ContainedFluid(() -> ModItems.WHITE_GRAPE_JUICE_BUCKET));

    public static final ResourceKey<Fluid> CHERRY_JUICE_KEY =
            ResourceKey.create(Registries.FLUID, ModRegistries.id("cherry_juice"));
    public static final Fluid CHERRY_JUICE = Registry.register(
            BuiltInRegistries.FLUID, CHERRY_JUICE_KEY,
            new ContainedFluid(() -> ModItems.CHERRY_JUICE_BUCKET));

    public static final ResourceKey<Fluid> WINE_KEY =
            ResourceKey.create(Registries.FLUID, ModRegistries.id("wine"));
    /**
     * Wine, white wine and cherry wine are distinct fluids under distinct ids, each with its own
     * bucket. Nothing in this class links a juice to the wine or vinegar made from it.
     */
    public static final Fluid WINE = Registry.register(
            BuiltInRegistries.FLUID, WINE_KEY,
            new ContainedFluid(() -> ModItems.WINE_BUCKET));

    public static final ResourceKey<Fluid> WHITE_WINE_KEY =
            ResourceKey.create(Registries.FLUID, ModRegistries.id("white_wine"));
    public static final Fluid WHITE_WINE = Registry.register(
            BuiltInRegistries.FLUID, WHITE_WINE_KEY,
            new ContainedFluid(() -> ModItems.WHITE_WINE_BUCKET));

    public static final ResourceKey<Fluid> CHERRY_WINE_KEY =
            ResourceKey.create(Registries.FLUID, ModRegistries.id("cherry_wine"));
    public static final Fluid CHERRY_WINE = Registry.register(
            BuiltInRegistries.FLUID, CHERRY_WINE_KEY,
            new ContainedFluid(() -> ModItems.CHERRY_WINE_BUCKET));

    public static final ResourceKey<Fluid> MEAD_KEY =
            ResourceKey.create(Registries.FLUID, ModRegistries.id("mead"));
    public static final Fluid MEAD = Registry.register(
            BuiltInRegistries.FLUID, MEAD_KEY,
            new ContainedFluid(() -> ModItems.MEAD_BUCKET));

    public static final ResourceKey<Fluid> CIDER_KEY =
            ResourceKey.create(Registries.FLUID, ModRegistries.id("cider"));
    public static final Fluid CIDER = Registry.register(
            BuiltInRegistries.FLUID, CIDER_KEY,
            new ContainedFluid(() -> ModItems.CIDER_BUCKET));

    public static final ResourceKey<Fluid> APPLE_CIDER_VINEGAR_KEY =
            ResourceKey.create(Registries.FLUID, ModRegistries.id("apple_cider_vinegar"));
    /**
     * The vinegars follow the same ContainedFluid pattern. Adding a fluid here means a new key, a
     * new registered field, and a matching bucket field in ModItems for the supplier to read.
     */
    public static final Fluid APPLE_CIDER_VINEGAR = Registry.register(
            BuiltInRegistries.FLUID, APPLE_CIDER_VINEGAR_KEY,
            new ContainedFluid(() -> ModItems.APPLE_CIDER_VINEGAR_BUCKET));

    public static final ResourceKey<Fluid> RED_WINE_VINEGAR_KEY =
            ResourceKey.create(Registries.FLUID, ModRegistries.id("red_wine_vinegar"));
    public static final Fluid RED_WINE_VINEGAR = Registry.register(
            BuiltInRegistries.FLUID, RED_WINE_VINEGAR_KEY,
            new ContainedFluid(() -> ModItems.RED_WINE_VINEGAR_BUCKET));

    /** Touchpoint: one {@code static} call loads the class and therefore
     *  registers everything above. */
    public static void register() {}

}
