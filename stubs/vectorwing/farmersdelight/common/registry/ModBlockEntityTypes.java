// Stand-in for Farmer's Delight's ModBlockEntityTypes (not available here): only the members the mod calls.
package vectorwing.farmersdelight.common.registry;

import java.util.Set;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import vectorwing.farmersdelight.common.block.entity.CuttingBoardBlockEntity;

public final class ModBlockEntityTypes {
    /**
     * The cabinet type here creates plain BlockEntity instances and lists no valid blocks.
     * Farmer's Delight uses its own cabinet block entity tied to its cabinet blocks.
     */
    private static final BlockEntityType<BlockEntity> CABINET_TYPE = register("cabinet",
            new BlockEntityType<>((pos, state) -> new BlockEntity(ModBlockEntityTypes.CABINET.get(), pos, state), Set.of()));
    public static final Supplier<BlockEntityType<BlockEntity>> CABINET = () -> CABINET_TYPE;
    private static final BlockEntityType<CuttingBoardBlockEntity> CUTTING_BOARD_TYPE = register("cutting_board",
            new BlockEntityType<>(CuttingBoardBlockEntity::new, Set.of(ModBlocks.CUTTING_BOARD.get())));
    public static final Supplier<BlockEntityType<CuttingBoardBlockEntity>> CUTTING_BOARD = () -> CUTTING_BOARD_TYPE;

    private static <T extends BlockEntity> BlockEntityType<T> register(String name, BlockEntityType<T> type) {
        return Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, Identifier.fromNamespaceAndPath("farmersdelight", name), type);
    }
}
