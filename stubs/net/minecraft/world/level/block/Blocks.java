// Stand-in for Minecraft's Blocks (not available here): only the members the mod calls.
package net.minecraft.world.level.block;

import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.grower.TreeGrower;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.minecraft.world.level.material.Fluids;

/**
 * Registers only a subset of blocks, with properties cut down to strength, sound and a few flags,
 * so tool requirements and map colours are missing. Several blocks that have their own classes in
 * the game are plain Block instances here.
 */
public final class Blocks {
    public static final Block AIR = register("air", Block::new, Properties.of().air().replaceable().noCollision().noLootTable());
    public static final Block STONE = register("stone", Block::new, Properties.of().strength(1.5F, 6.0F));
    public static final Block GRASS_BLOCK = register("grass_block", Block::new, Properties.of().strength(0.6F).sound(SoundType.GRASS));
    public static final Block DIRT = register("dirt", Block::new, Properties.of().strength(0.5F).sound(SoundType.GRASS));
    public static final Block COARSE_DIRT = register("coarse_dirt", Block::new, Properties.of().strength(0.5F).sound(SoundType.GRASS));
    public static final Block DIRT_PATH = register("dirt_path", Block::new, Properties.of().strength(0.65F).sound(SoundType.GRASS));
    public static final Block FARMLAND = register("farmland", Block::new, Properties.of().strength(0.6F).sound(SoundType.GRASS));
    /**
     * A plain Block, so sand does not fall as it does in the game.
     */
    public static final Block SAND = register("sand", Block::new, Properties.of().strength(0.5F));
    public static final Block WATER = register("water", p -> new LiquidBlock(Fluids.WATER, p), liquid());
    public static final Block LAVA = register("lava", p -> new LiquidBlock(Fluids.LAVA, p), liquid());
    public static final Block OAK_PLANKS = planks("oak");
    public static final Block SPRUCE_PLANKS = planks("spruce");
    public static final Block BIRCH_PLANKS = planks("birch");
    public static final Block JUNGLE_PLANKS = planks("jungle");
    public static final Block ACACIA_PLANKS = planks("acacia");
    public static final Block DARK_OAK_PLANKS = planks("dark_oak");
    public static final Block MANGROVE_PLANKS = planks("mangrove");
    public static final Block CHERRY_PLANKS = planks("cherry");
    public static final Block PALE_OAK_PLANKS = planks("pale_oak");
    public static final Block POPLAR_PLANKS = planks("poplar");
    public static final Block BAMBOO_PLANKS = planks("bamboo");
    public static final Block CRIMSON_PLANKS = planks("crimson");
    public static final Block WARPED_PLANKS = planks("warped");
    public static final Block OAK_LOG = register("oak_log", RotatedPillarBlock::new, wood(2.0F));
    public static final Block OAK_WOOD = register("oak_wood", RotatedPillarBlock::new, wood(2.0F));
    public static final Block STRIPPED_OAK_LOG = register("stripped_oak_log", RotatedPillarBlock::new, wood(2.0F));
    public static final Block STRIPPED_OAK_WOOD = register("stripped_oak_wood", RotatedPillarBlock::new, wood(2.0F));
    public static final Block OAK_LEAVES = register("oak_leaves", p -> new LeavesBlock(0.01F, p),
            Properties.of().strength(0.2F).randomTicks().sound(SoundType.GRASS).noOcclusion());
    public static final Block OAK_SAPLING = register("oak_sapling", p -> new SaplingBlock(TreeGrower.OAK, p), plant().randomTicks());
    public static final Block OAK_STAIRS = register("oak_stairs", p -> new StairBlock(OAK_PLANKS.defaultBlockState(), p),
            Properties.ofFullCopy(OAK_PLANKS));
    public static final Block OAK_SLAB = register("oak_slab", SlabBlock::new, wood(2.0F).strength(2.0F, 3.0F));
    public static final Block OAK_FENCE = register("oak_fence", FenceBlock::new, wood(2.0F).strength(2.0F, 3.0F));
    public static final Block OAK_FENCE_GATE = register("oak_fence_gate", p -> new FenceGateBlock(WoodType.OAK, p),
            wood(2.0F).strength(2.0F, 3.0F));
    public static final Block OAK_BUTTON = register("oak_button", p -> new ButtonBlock(BlockSetType.OAK, 30, p),
            Properties.of().noCollision().strength(0.5F));
    public static final Block OAK_PRESSURE_PLATE = register("oak_pressure_plate", p -> new PressurePlateBlock(BlockSetType.OAK, p),
            wood(0.5F).noCollision());
    public static final Block OAK_DOOR = register("oak_door", p -> new DoorBlock(BlockSetType.OAK, p), wood(3.0F).noOcclusion());
    public static final Block OAK_TRAPDOOR = register("oak_trapdoor", p -> new TrapDoorBlock(BlockSetType.OAK, p), wood(3.0F).noOcclusion());
    public static final Block OAK_SIGN = register("oak_sign", p -> new StandingSignBlock(WoodType.OAK, p), wood(1.0F).noCollision());
    public static final Block OAK_WALL_SIGN = register("oak_wall_sign", p -> new WallSignBlock(WoodType.OAK, p), wood(1.0F).noCollision());
    public static final Block OAK_HANGING_SIGN = register("oak_hanging_sign", p -> new CeilingHangingSignBlock(WoodType.OAK, p),
            wood(1.0F).noCollision());
    public static final Block OAK_WALL_HANGING_SIGN = register("oak_wall_hanging_sign", p -> new WallHangingSignBlock(WoodType.OAK, p),
            wood(1.0F).noCollision());
    public static final Block OAK_SHELF = register("oak_shelf", ShelfBlock::new, wood(2.0F).strength(2.0F, 3.0F));
    public static final Block ALLIUM = register("allium", Block::new, plant());
    public static final Block FLOWER_POT = pot("flower_pot", AIR);
    public static final Block POTTED_OAK_SAPLING = pot("potted_oak_sapling", OAK_SAPLING);
    public static final Block POTTED_ALLIUM = pot("potted_allium", ALLIUM);
    public static final Block TALL_GRASS = register("tall_grass", DoublePlantBlock::new, plant().replaceable());
    public static final Block WHEAT = register("wheat", CropBlock::new, plant().randomTicks().sound(SoundType.CROP));
    /**
     * A plain Block, so it has no bites and cannot be eaten, unlike the game's cake.
     */
    public static final Block CAKE = register("cake", Block::new, Properties.of().strength(0.5F).sound(SoundType.WOOL));
    /**
     * A plain Block with no block entity, so it has no inventory here.
     */
    public static final Block BARREL = register("barrel", Block::new, wood(2.5F));
    /**
     * Built by furnace below with no facing or lit property, unlike the game's furnace block.
     */
    public static final Block FURNACE = register("furnace", p -> furnace(p, () -> BlockEntityType.FURNACE), Properties.of().strength(3.5F));
    public static final Block SMOKER = register("smoker", p -> furnace(p, () -> BlockEntityType.SMOKER), Properties.of().strength(3.5F));
    public static final Block CRAFTING_TABLE = register("crafting_table", Block::new, wood(2.5F));
    /**
     * This block overrides no getTicker, unlike the game's hopper block, which returns a ticker
     * for its block entity.
     */
    public static final Block HOPPER = register("hopper", p -> new BaseEntityBlock(p) {
        @Override
        public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
            return new HopperBlockEntity(pos, state);
        }
    }, Properties.of().strength(3.0F, 4.8F).sound(SoundType.METAL).noOcclusion());
    public static final Block IRON_BLOCK = register("iron_block", Block::new, Properties.of().strength(5.0F, 6.0F).sound(SoundType.METAL));
    /**
     * Plain Blocks with no fluid level or filling behaviour, unlike the game's cauldron classes.
     */
    public static final Block CAULDRON = register("cauldron", Block::new, Properties.of().strength(2.0F).noOcclusion());
    public static final Block WATER_CAULDRON = register("water_cauldron", Block::new, Properties.ofFullCopy(CAULDRON));
    public static final Block COMPOSTER = register("composter", ComposterBlock::new, wood(0.6F));
    public static final Block FIRE = register("fire", FireBlock::new, Properties.of().replaceable().noCollision().instabreak().noLootTable());

    private static Block furnace(Properties properties, Supplier<BlockEntityType<AbstractFurnaceBlockEntity>> type) {
        return new BaseEntityBlock(properties) {
            @Override
            public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
                return type.get().create(pos, state);
            }

            @Override
            public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
                return level instanceof ServerLevel server && blockEntityType == type.get() ? (l, pos, s, furnace) ->
                        AbstractFurnaceBlockEntity.serverTick(server, pos, s, (AbstractFurnaceBlockEntity) furnace) : null;
            }
        };
    }

    private static Properties liquid() {
        return Properties.of().replaceable().noCollision().strength(100.0F).noLootTable();
    }

    private static Properties wood(float strength) {
        return Properties.of().strength(strength).sound(SoundType.WOOD);
    }

    private static Properties plant() {
        return Properties.of().noCollision().instabreak().sound(SoundType.GRASS);
    }

    private static Block planks(String wood) {
        return register(wood + "_planks", Block::new, wood(2.0F).strength(2.0F, 3.0F));
    }

    private static Block pot(String name, Block content) {
        return register(name, p -> new FlowerPotBlock(content, p), Properties.of().instabreak().noOcclusion());
    }

    private static Block register(String name, Function<Properties, Block> factory, Properties properties) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(properties.setId(key)));
    }
}
