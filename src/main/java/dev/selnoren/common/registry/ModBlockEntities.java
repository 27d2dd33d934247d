/*
 * Registers one block entity type per machine or block family while the class initializes, each
 * built from a constructor reference and the set of blocks it may sit in. The wood variants of
 * barrels, crushing tubs and brewing barrels each share one type, so any of those blocks creates
 * the same block entity class. Calling register() triggers that initialization. It then widens
 * existing sign, hanging sign, shelf and cabinet types so they accept the mod's own blocks of
 * those kinds.
 */
package dev.selnoren.common.registry;

import dev.selnoren.common.block.entity.BarrelBlockEntity;
import dev.selnoren.common.block.entity.BrewingBarrelBlockEntity;
import dev.selnoren.common.block.entity.CheeseVatBlockEntity;
import dev.selnoren.common.block.entity.CookedPizzaBlockEntity;
import dev.selnoren.common.block.entity.CrushingTubBlockEntity;
import dev.selnoren.common.block.entity.FluidCauldronBlockEntity;
import dev.selnoren.common.block.entity.PizzaDoughBlockEntity;
import dev.selnoren.common.block.entity.PizzaOvenBlockEntity;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Block entity types of the mod's blocks. Each type lists every block allowed to hold it, so
 * these read ModBlocks, which must be registered first.
 */
public final class ModBlockEntities {
    /**
     * The class has only static members, so it is never instantiated.
     */
    private ModBlockEntities() {
    }

    /**
     * Static fields run in text order during class initialization, so every type here is
     * registered before the body of register() runs. Reading a ModBlocks field here also
     * initializes that class if it has not been initialized already.
     */
    public static final BlockEntityType<BarrelBlockEntity> BARREL = register("barrel", BarrelBlockEntity::new,
            ModBlocks.BARREL, ModBlocks.SPRUCE_BARREL, ModBlocks.BIRCH_BARREL, ModBlocks.JUNGLE_BARREL,
            ModBlocks.ACACIA_BARREL, ModBlocks.DARK_OAK_BARREL, ModBlocks.MANGROVE_BARREL, ModBlocks.CHERRY_BARREL,
            ModBlocks.PALE_OAK_BARREL, ModBlocks.POPLAR_BARREL, ModBlocks.BAMBOO_BARREL, ModBlocks.CRIMSON_BARREL,
            ModBlocks.WARPED_BARREL, ModBlocks.OLIVE_BARREL, ModBlocks.ALMOND_BARREL, ModBlocks.FRUIT_CHERRY_BARREL);

    public static final BlockEntityType<CrushingTubBlockEntity> CRUSHING_TUB = register("crushing_tub",
            CrushingTubBlockEntity::new,
            ModBlocks.CRUSHING_TUB, ModBlocks.SPRUCE_CRUSHING_TUB, ModBlocks.BIRCH_CRUSHING_TUB,
            ModBlocks.JUNGLE_CRUSHING_TUB, ModBlocks.ACACIA_CRUSHING_TUB, ModBlocks.DARK_OAK_CRUSHING_TUB,
            ModBlocks.MANGROVE_CRUSHING_TUB, ModBlocks.CHERRY_CRUSHING_TUB, ModBlocks.PALE_OAK_CRUSHING_TUB,
            ModBlocks.POPLAR_CRUSHING_TUB, ModBlocks.BAMBOO_CRUSHING_TUB, ModBlocks.CRIMSON_CRUSHING_TUB,
            ModBlocks.WARPED_CRUSHING_TUB, ModBlocks.OLIVE_CRUSHING_TUB, ModBlocks.ALMOND_CRUSHING_TUB,
            ModBlocks.FRUIT_CHERRY_CRUSHING_TUB);

    public static final BlockEntityType<BrewingBarrelBlockEntity> BREWING_BARREL = register("brewing_barrel",
            BrewingBarrelBlockEntity::new,
            ModBlocks.BREWING_BARREL, ModBlocks.SPRUCE_BREWING_BARREL, ModBlocks.BIRCH_BREWING_BARREL,
            ModBlocks.JUNGLE_BREWING_BARREL, ModBlocks.ACACIA_BREWING_BARREL, ModBlocks.DARK_OAK_BREWING_BARREL,
            ModBlocks.MANGROVE_BREWING_BARREL, ModBlocks.CHERRY_BREWING_BARREL, ModBlocks.PALE_OAK_BREWING_BARREL,
            ModBlocks.POPLAR_BREWING_BARREL, ModBlocks.BAMBOO_BREWING_BARREL, ModBlocks.CRIMSON_BREWING_BARREL,
            ModBlocks.WARPED_BREWING_BARREL, ModBlocks.OLIVE_BREWING_BARREL, ModBlocks.ALMOND_BREWING_BARREL,
            ModBlocks.FRUIT_CHERRY_BREWING_BARREL);

    /**
     * These single-block types are held only by the one block listed.
     */
    public static final BlockEntityType<FluidCauldronBlockEntity> FLUID_CAULDRON = register("fluid_cauldron",
            FluidCauldronBlockEntity::new, ModBlocks.FLUID_CAULDRON);
    public static final BlockEntityType<PizzaDoughBlockEntity> PIZZA_DOUGH = register("pizza_dough",
            PizzaDoughBlockEntity::new, ModBlocks.PIZZA_DOUGH);
    public static final BlockEntityType<CookedPizzaBlockEntity> COOKED_PIZZA = register("cooked_pizza",
            CookedPizzaBlockEntity::new, ModBlocks.COOKED_PIZZA);
    public static final BlockEntityType<PizzaOvenBlockEntity> PIZZA_OVEN = register("pizza_oven",
            PizzaOvenBlockEntity::new, ModBlocks.PIZZA_OVEN);
    public static final BlockEntityType<CheeseVatBlockEntity> CHEESE_VAT = register("cheese_vat",
            CheeseVatBlockEntity::new, ModBlocks.CHEESE_VAT);

    private static <T extends BlockEntity> BlockEntityType<T> register(
            String name, BlockEntityType.BlockEntitySupplier<T> factory, Block... blocks) {
        // Set.of throws if a block is listed twice or is null. A duplicate in any list above
        // therefore fails the class load instead of registering a type.
        return Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, ModRegistries.id(name),
                new BlockEntityType<>(factory, Set.of(blocks)));
    }

    /**
     * Touchpoint: calling this loads the class, which registers everything above. It also lets the
     * game's sign, hanging sign and shelf types and Farmer's Delight's cabinet type accept the mod's
     * blocks, through Fabric's addSupportedBlock (no mixin needed).
     */
    public static void register() {
        // Existing types are extended, not replaced. Each listed block is added to that type's
        // allowed set, so a placed olive sign gets an ordinary sign block entity.
        support(BlockEntityType.SIGN, ModBlocks.OLIVE_SIGN, ModBlocks.OLIVE_WALL_SIGN, ModBlocks.ALMOND_SIGN,
                ModBlocks.ALMOND_WALL_SIGN, ModBlocks.FRUIT_CHERRY_SIGN, ModBlocks.FRUIT_CHERRY_WALL_SIGN);
        support(BlockEntityType.HANGING_SIGN, ModBlocks.OLIVE_HANGING_SIGN, ModBlocks.OLIVE_WALL_HANGING_SIGN,
                ModBlocks.ALMOND_HANGING_SIGN, ModBlocks.ALMOND_WALL_HANGING_SIGN,
                ModBlocks.FRUIT_CHERRY_HANGING_SIGN, ModBlocks.FRUIT_CHERRY_WALL_HANGING_SIGN);
        support(BlockEntityType.SHELF, ModBlocks.OLIVE_SHELF, ModBlocks.ALMOND_SHELF, ModBlocks.FRUIT_CHERRY_SHELF);
        // get() is called inside this method, so the cabinet type is looked up when register()
        // runs, not while the fields above initialize.
        support(vectorwing.farmersdelight.common.registry.ModBlockEntityTypes.CABINET.get(),
                ModBlocks.OLIVE_CABINET, ModBlocks.ALMOND_CABINET, ModBlocks.FRUIT_CHERRY_CABINET);
    }

    private static void support(BlockEntityType<?> type, Block... blocks) {
        // An empty block list leaves the type unchanged.
        for (Block block : blocks) {
            type.addSupportedBlock(block);
        }
    }
}
