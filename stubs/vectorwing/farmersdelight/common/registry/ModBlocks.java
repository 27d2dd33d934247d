// Stand-in for Farmer's Delight's ModBlocks (not available here): only the members the mod calls.
package vectorwing.farmersdelight.common.registry;

import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import vectorwing.farmersdelight.common.block.CuttingBoardBlock;

public final class ModBlocks {
    /**
     * Rich soil and its farmland are plain copies of dirt and farmland here. Farmer's Delight
     * gives them their own block classes with extra behaviour.
     */
    public static final Supplier<Block> RICH_SOIL = register("rich_soil", Block::new, Properties.ofFullCopy(Blocks.DIRT));
    public static final Supplier<Block> RICH_SOIL_FARMLAND = register("rich_soil_farmland", Block::new,
            Properties.ofFullCopy(Blocks.FARMLAND));
    /**
     * Rope is a plain Block in this stub, unlike the climbable rope block class in Farmer's
     * Delight.
     */
    public static final Supplier<Block> ROPE = register("rope", Block::new,
            Properties.of().noCollision().noOcclusion().strength(0.2F).sound(SoundType.WOOL));
    public static final Supplier<Block> CUTTING_BOARD = register("cutting_board", CuttingBoardBlock::new,
            Properties.of().strength(0.5F).sound(SoundType.WOOD));

    private static Supplier<Block> register(String name, Function<Properties, Block> factory, Properties properties) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("farmersdelight", name));
        Block block = Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(properties.setId(key)));
        return () -> block;
    }
}
