// Stand-in for Minecraft's BlockEntityType (not available here): only the members the mod calls.
package net.minecraft.world.level.block.entity;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    /**
     * Only the oak signs are valid for SIGN here, while Minecraft's SIGN type lists the standing
     * and wall signs of every wood type; HANGING_SIGN and SHELF are likewise oak-only.
     */
    public static final BlockEntityType<BlockEntity> SIGN = register("sign",
            (pos, state) -> new BlockEntity(BlockEntityType.SIGN, pos, state),
            Blocks.OAK_SIGN, Blocks.OAK_WALL_SIGN);
    public static final BlockEntityType<BlockEntity> HANGING_SIGN = register("hanging_sign",
            (pos, state) -> new BlockEntity(BlockEntityType.HANGING_SIGN, pos, state),
            Blocks.OAK_HANGING_SIGN, Blocks.OAK_WALL_HANGING_SIGN);
    public static final BlockEntityType<BlockEntity> SHELF = register("shelf",
            (pos, state) -> new BlockEntity(BlockEntityType.SHELF, pos, state), Blocks.OAK_SHELF);
    /**
     * FURNACE and SMOKER build anonymous AbstractFurnaceBlockEntity subclasses, where Minecraft
     * uses FurnaceBlockEntity and SmokerBlockEntity.
     */
    public static final BlockEntityType<AbstractFurnaceBlockEntity> FURNACE = register("furnace",
            (pos, state) -> new AbstractFurnaceBlockEntity(BlockEntityType.FURNACE, pos, state, RecipeType.SMELTING) { }, Blocks.FURNACE);
    public static final BlockEntityType<AbstractFurnaceBlockEntity> SMOKER = register("smoker",
            (pos, state) -> new AbstractFurnaceBlockEntity(BlockEntityType.SMOKER, pos, state, RecipeType.SMOKING) { }, Blocks.SMOKER);
    public static final BlockEntityType<HopperBlockEntity> HOPPER = register("hopper", HopperBlockEntity::new, Blocks.HOPPER);

    private final BlockEntitySupplier<? extends T> factory;
    private Set<Block> validBlocks;

    public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
        this.factory = factory;
        this.validBlocks = new HashSet<>(validBlocks);
    }

    private static <T extends BlockEntity> BlockEntityType<T> register(String name, BlockEntitySupplier<? extends T> factory, Block... blocks) {
        return Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, Identifier.withDefaultNamespace(name),
                new BlockEntityType<>(factory, Set.of(blocks)));
    }

    public static Identifier getKey(BlockEntityType<?> type) {
        return BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(type);
    }

    public T create(BlockPos pos, BlockState state) {
        return factory.create(pos, state);
    }

    public boolean isValid(BlockState state) {
        return validBlocks.contains(state.getBlock());
    }

    public void addSupportedBlock(Block block) {
        validBlocks.add(block);
    }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }
}
