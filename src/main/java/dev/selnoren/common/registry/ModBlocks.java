/*
 * Creates the blocks of this mod, registers them, and exposes each as a static final field, along
 * with a few seed items and the tree growers, block set types and wood types they need. Java runs
 * the field initializers top to bottom the first time the class is touched, so every registration
 * happens at that moment, in declaration order. Fields read by later initializers must therefore
 * stay above their readers: planks above stairs, set and wood types above doors and gates,
 * saplings above their pots. Most blocks go through register, which also makes a block item with
 * the same id; the rest use registerBlockOnly and get no item, or get an item built by hand under
 * another id, as the seed items do. The public no-arg register() triggers that initialization and
 * then adds stripping pairs and fire values on top.
 */
package dev.selnoren.common.registry;

import dev.selnoren.common.block.AgingCheeseBlock;
import dev.selnoren.common.block.AlmondCakeBlock;
import dev.selnoren.common.block.AlmondLeavesBlock;
import dev.selnoren.common.block.BarrelBlock;
import dev.selnoren.common.block.RepeatHarvestCropBlock;
import dev.selnoren.common.block.BrewingBarrelBlock;
import dev.selnoren.common.block.BuddingChiliBlock;
import dev.selnoren.common.block.CardoonBlock;
import dev.selnoren.common.block.CheeseAgingRackBlock;
import dev.selnoren.common.block.CheeseHookBlock;
import dev.selnoren.common.block.CheeseHookOccupiedSpaceBlock;
import dev.selnoren.common.block.CheeseVatBlock;
import dev.selnoren.common.block.CherryTartBlock;
import dev.selnoren.common.block.ChiliCropBlock;
import dev.selnoren.common.block.CookedPizzaBlock;
import dev.selnoren.common.block.CropStakeBlock;
import dev.selnoren.common.block.CrushingTubBlock;
import dev.selnoren.common.block.FluidCauldronBlock;
import dev.selnoren.common.block.FruitCherryLeavesBlock;
import dev.selnoren.common.block.GrapeLeavesBlock;
import dev.selnoren.common.block.GrapeStemBlock;
import dev.selnoren.common.block.HangingChiliBlock;
import dev.selnoren.common.block.HorizontalRopeBlock;
import dev.selnoren.common.block.OliveLeavesBlock;
import dev.selnoren.common.block.OliveOilCauldronBlock;
import dev.selnoren.common.block.PizzaDoughBlock;
import dev.selnoren.common.block.PizzaOvenBlock;
import dev.selnoren.common.block.SaltCauldronBlock;
import dev.selnoren.common.block.WildBasilBlock;
import dev.selnoren.common.block.WildChiliBlock;
import dev.selnoren.common.block.WildGrapeBlock;

import net.fabricmc.fabric.api.item.v1.BlockTransformerHelper;
import net.fabricmc.fabric.api.object.builder.v1.block.type.BlockSetTypeBuilder;
import net.fabricmc.fabric.api.object.builder.v1.block.type.WoodTypeBuilder;
import net.fabricmc.fabric.api.registry.FlammableBlockRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.random.WeightedList;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.CeilingHangingSignBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.FlowerPotBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.PressurePlateBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.ShelfBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.WallHangingSignBlock;
import net.minecraft.world.level.block.WallSignBlock;
import net.minecraft.world.level.block.grower.TreeGrower;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

import vectorwing.farmersdelight.common.block.CabinetBlock;

/**
 * Keeps no mutable state. Each field holds the object returned by Registry.register, which is the
 * same instance that was passed in, so the field and the registry entry are one object and can be
 * compared by reference anywhere in the mod.
 */
public final class ModBlocks {
    /**
     * Private constructor, so the class is used only through its static fields and methods.
     */
    private ModBlocks() {
    }

    /**
     * Most blocks below follow this two-line shape: a ResourceKey in the block registry, then a
     * block whose properties carry that key through setId and are registered under the same key.
     * Keeping the key in its own field lets the id written into the properties and the registry
     * entry come from one value.
     */
    public static final ResourceKey<Block> OLIVE_LOG_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("olive_log"));
    /**
     * ofFullCopy takes every property of the vanilla oak log, such as hardness, sound and map
     * colour, so olive logs behave like oak logs. RotatedPillarBlock adds the axis state that lets
     * a log lie along any of the three axes.
     */
    public static final Block OLIVE_LOG = register(OLIVE_LOG_KEY, new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_LOG).setId(OLIVE_LOG_KEY)));

    public static final ResourceKey<Block> OLIVE_WOOD_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("olive_wood"));
    /**
     * Wood copies vanilla oak wood rather than oak log. Log and wood are both RotatedPillarBlock,
     * and register() pairs each of them with its stripped counterpart.
     */
    public static final Block OLIVE_WOOD = register(OLIVE_WOOD_KEY, new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_WOOD).setId(OLIVE_WOOD_KEY)));

    public static final ResourceKey<Block> STRIPPED_OLIVE_LOG_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("stripped_olive_log"));
    public static final Block STRIPPED_OLIVE_LOG = register(STRIPPED_OLIVE_LOG_KEY, new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.STRIPPED_OAK_LOG).setId(STRIPPED_OLIVE_LOG_KEY)));

    public static final ResourceKey<Block> STRIPPED_OLIVE_WOOD_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("stripped_olive_wood"));
    public static final Block STRIPPED_OLIVE_WOOD = register(STRIPPED_OLIVE_WOOD_KEY, new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.STRIPPED_OAK_WOOD).setId(STRIPPED_OLIVE_WOOD_KEY)));

    public static final ResourceKey<Block> OLIVE_PLANKS_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("olive_planks"));
    /**
     * OLIVE_PLANKS is read later by OLIVE_STAIRS and by registerRack("olive", ...). Both sit below
     * this field, which they must, since a static field named before its declaration does not
     * compile.
     */
    public static final Block OLIVE_PLANKS = register(OLIVE_PLANKS_KEY, new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PLANKS).setId(OLIVE_PLANKS_KEY)));

    /**
     * The fruit cherry logs, wood and planks repeat the olive pattern. Their ids use the prefix
     * fruit_cherry, which keeps them apart from the ids built from plain "cherry" further down,
     * such as cherry_crop_stake next to fruit_cherry_crop_stake.
     */
    public static final ResourceKey<Block> FRUIT_CHERRY_LOG_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("fruit_cherry_log"));
    public static final Block FRUIT_CHERRY_LOG = register(FRUIT_CHERRY_LOG_KEY, new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_LOG).setId(FRUIT_CHERRY_LOG_KEY)));

    public static final ResourceKey<Block> FRUIT_CHERRY_WOOD_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("fruit_cherry_wood"));
    public static final Block FRUIT_CHERRY_WOOD = register(FRUIT_CHERRY_WOOD_KEY, new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_WOOD).setId(FRUIT_CHERRY_WOOD_KEY)));

    public static final ResourceKey<Block> STRIPPED_FRUIT_CHERRY_LOG_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("stripped_fruit_cherry_log"));
    public static final Block STRIPPED_FRUIT_CHERRY_LOG = register(STRIPPED_FRUIT_CHERRY_LOG_KEY, new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.STRIPPED_OAK_LOG).setId(STRIPPED_FRUIT_CHERRY_LOG_KEY)));

    public static final ResourceKey<Block> STRIPPED_FRUIT_CHERRY_WOOD_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("stripped_fruit_cherry_wood"));
    public static final Block STRIPPED_FRUIT_CHERRY_WOOD = register(STRIPPED_FRUIT_CHERRY_WOOD_KEY, new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.STRIPPED_OAK_WOOD).setId(STRIPPED_FRUIT_CHERRY_WOOD_KEY)));

    public static final ResourceKey<Block> FRUIT_CHERRY_PLANKS_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("fruit_cherry_planks"));
    public static final Block FRUIT_CHERRY_PLANKS = register(FRUIT_CHERRY_PLANKS_KEY, new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PLANKS).setId(FRUIT_CHERRY_PLANKS_KEY)));

    /**
     * Copies oak's block set type, which covers its sounds and whether doors and trapdoors open by
     * hand, and registers the copy under the fruit_cherry id. The button, pressure plate, door and
     * trapdoor below take this set type, while the fence gate and signs take the WoodType on the
     * next line.
     */
    public static final BlockSetType FRUIT_CHERRY_BLOCK_SET_TYPE = BlockSetTypeBuilder.copyOf(BlockSetType.OAK).register(ModRegistries.id("fruit_cherry"));
    /**
     * The WoodType is built with the builder's defaults and bound to FRUIT_CHERRY_BLOCK_SET_TYPE,
     * so that set type has to be initialized first, which the line above ensures.
     */
    public static final WoodType FRUIT_CHERRY_WOOD_TYPE = new WoodTypeBuilder().register(ModRegistries.id("fruit_cherry"), FRUIT_CHERRY_BLOCK_SET_TYPE);

    public static final ResourceKey<Block> FRUIT_CHERRY_STAIRS_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("fruit_cherry_stairs"));
    /**
     * StairBlock gets the planks' default state as its base state. FRUIT_CHERRY_PLANKS is named
     * directly, so moving the stairs above the planks would be a compile error rather than a
     * silent null.
     */
    public static final Block FRUIT_CHERRY_STAIRS = register(FRUIT_CHERRY_STAIRS_KEY, new StairBlock(FRUIT_CHERRY_PLANKS.defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_STAIRS).setId(FRUIT_CHERRY_STAIRS_KEY)));

    public static final ResourceKey<Block> FRUIT_CHERRY_SLAB_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("fruit_cherry_slab"));
    public static final Block FRUIT_CHERRY_SLAB = register(FRUIT_CHERRY_SLAB_KEY, new SlabBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_SLAB).setId(FRUIT_CHERRY_SLAB_KEY)));

    public static final ResourceKey<Block> FRUIT_CHERRY_FENCE_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("fruit_cherry_fence"));
    public static final Block FRUIT_CHERRY_FENCE = register(FRUIT_CHERRY_FENCE_KEY, new FenceBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_FENCE).setId(FRUIT_CHERRY_FENCE_KEY)));

    public static final ResourceKey<Block> FRUIT_CHERRY_FENCE_GATE_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("fruit_cherry_fence_gate"));
    /**
     * Among the fruit cherry building blocks, only the fence gate takes the WoodType; the button,
     * pressure plate, door and trapdoor take the block set type instead.
     */
    public static final Block FRUIT_CHERRY_FENCE_GATE = register(FRUIT_CHERRY_FENCE_GATE_KEY, new FenceGateBlock(FRUIT_CHERRY_WOOD_TYPE, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_FENCE_GATE).setId(FRUIT_CHERRY_FENCE_GATE_KEY)));

    public static final ResourceKey<Block> FRUIT_CHERRY_BUTTON_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("fruit_cherry_button"));
    /**
     * The 30 is how many ticks the button stays pressed. At 20 ticks per second that is 1.5
     * seconds, the same as vanilla wooden buttons.
     */
    public static final Block FRUIT_CHERRY_BUTTON = register(FRUIT_CHERRY_BUTTON_KEY, new ButtonBlock(FRUIT_CHERRY_BLOCK_SET_TYPE, 30, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_BUTTON).setId(FRUIT_CHERRY_BUTTON_KEY)));

    public static final ResourceKey<Block> FRUIT_CHERRY_PRESSURE_PLATE_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("fruit_cherry_pressure_plate"));
    public static final Block FRUIT_CHERRY_PRESSURE_PLATE = register(FRUIT_CHERRY_PRESSURE_PLATE_KEY, new PressurePlateBlock(FRUIT_CHERRY_BLOCK_SET_TYPE, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PRESSURE_PLATE).setId(FRUIT_CHERRY_PRESSURE_PLATE_KEY)));

    public static final ResourceKey<Block> FRUIT_CHERRY_DOOR_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("fruit_cherry_door"));
    public static final Block FRUIT_CHERRY_DOOR = register(FRUIT_CHERRY_DOOR_KEY, new DoorBlock(FRUIT_CHERRY_BLOCK_SET_TYPE, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_DOOR).setId(FRUIT_CHERRY_DOOR_KEY)));

    public static final ResourceKey<Block> FRUIT_CHERRY_TRAPDOOR_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("fruit_cherry_trapdoor"));
    public static final Block FRUIT_CHERRY_TRAPDOOR = register(FRUIT_CHERRY_TRAPDOOR_KEY, new TrapDoorBlock(FRUIT_CHERRY_BLOCK_SET_TYPE, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_TRAPDOOR).setId(FRUIT_CHERRY_TRAPDOOR_KEY)));

    /**
     * The almond set declares its block set type and wood type after its logs and planks but
     * before the stairs, gates and doors that read them, the order that static initialization
     * needs.
     */
    public static final ResourceKey<Block> ALMOND_LOG_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("almond_log"));
    public static final Block ALMOND_LOG = register(ALMOND_LOG_KEY, new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_LOG).setId(ALMOND_LOG_KEY)));

    public static final ResourceKey<Block> STRIPPED_ALMOND_LOG_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("stripped_almond_log"));
    public static final Block STRIPPED_ALMOND_LOG = register(STRIPPED_ALMOND_LOG_KEY, new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.STRIPPED_OAK_LOG).setId(STRIPPED_ALMOND_LOG_KEY)));

    public static final ResourceKey<Block> ALMOND_PLANKS_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("almond_planks"));
    public static final Block ALMOND_PLANKS = register(ALMOND_PLANKS_KEY, new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PLANKS).setId(ALMOND_PLANKS_KEY)));

    public static final ResourceKey<Block> ALMOND_WOOD_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("almond_wood"));
    public static final Block ALMOND_WOOD = register(ALMOND_WOOD_KEY, new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_WOOD).setId(ALMOND_WOOD_KEY)));

    public static final ResourceKey<Block> STRIPPED_ALMOND_WOOD_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("stripped_almond_wood"));
    public static final Block STRIPPED_ALMOND_WOOD = register(STRIPPED_ALMOND_WOOD_KEY, new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.STRIPPED_OAK_WOOD).setId(STRIPPED_ALMOND_WOOD_KEY)));

    public static final BlockSetType ALMOND_BLOCK_SET_TYPE = BlockSetTypeBuilder.copyOf(BlockSetType.OAK).register(ModRegistries.id("almond"));
    public static final WoodType ALMOND_WOOD_TYPE = new WoodTypeBuilder().register(ModRegistries.id("almond"), ALMOND_BLOCK_SET_TYPE);

    public static final ResourceKey<Block> ALMOND_STAIRS_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("almond_stairs"));
    /**
     * ALMOND_PLANKS is assigned above, so its default state is available as the stairs' base state
     * when this initializer runs.
     */
    public static final Block ALMOND_STAIRS = register(ALMOND_STAIRS_KEY, new StairBlock(ALMOND_PLANKS.defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_STAIRS).setId(ALMOND_STAIRS_KEY)));

    public static final ResourceKey<Block> ALMOND_SLAB_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("almond_slab"));
    public static final Block ALMOND_SLAB = register(ALMOND_SLAB_KEY, new SlabBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_SLAB).setId(ALMOND_SLAB_KEY)));

    public static final ResourceKey<Block> ALMOND_FENCE_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("almond_fence"));
    public static final Block ALMOND_FENCE = register(ALMOND_FENCE_KEY, new FenceBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_FENCE).setId(ALMOND_FENCE_KEY)));

    public static final ResourceKey<Block> ALMOND_FENCE_GATE_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("almond_fence_gate"));
    public static final Block ALMOND_FENCE_GATE = register(ALMOND_FENCE_GATE_KEY, new FenceGateBlock(ALMOND_WOOD_TYPE, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_FENCE_GATE).setId(ALMOND_FENCE_GATE_KEY)));

    public static final ResourceKey<Block> ALMOND_BUTTON_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("almond_button"));
    public static final Block ALMOND_BUTTON = register(ALMOND_BUTTON_KEY, new ButtonBlock(ALMOND_BLOCK_SET_TYPE, 30, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_BUTTON).setId(ALMOND_BUTTON_KEY)));

    public static final ResourceKey<Block> ALMOND_PRESSURE_PLATE_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("almond_pressure_plate"));
    public static final Block ALMOND_PRESSURE_PLATE = register(ALMOND_PRESSURE_PLATE_KEY, new PressurePlateBlock(ALMOND_BLOCK_SET_TYPE, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PRESSURE_PLATE).setId(ALMOND_PRESSURE_PLATE_KEY)));

    public static final ResourceKey<Block> ALMOND_DOOR_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("almond_door"));
    public static final Block ALMOND_DOOR = register(ALMOND_DOOR_KEY, new DoorBlock(ALMOND_BLOCK_SET_TYPE, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_DOOR).setId(ALMOND_DOOR_KEY)));

    public static final ResourceKey<Block> ALMOND_TRAPDOOR_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("almond_trapdoor"));
    public static final Block ALMOND_TRAPDOOR = register(ALMOND_TRAPDOOR_KEY, new TrapDoorBlock(ALMOND_BLOCK_SET_TYPE, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_TRAPDOOR).setId(ALMOND_TRAPDOOR_KEY)));

    public static final ResourceKey<Block> FRUIT_CHERRY_LEAVES_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("fruit_cherry_leaves"));
    /**
     * The leaves start from a full copy of oak leaves, so they share oak's hardness, sound and
     * non-occluding rendering unless FruitCherryLeavesBlock changes them.
     */
    public static final Block FRUIT_CHERRY_LEAVES = register(FRUIT_CHERRY_LEAVES_KEY, new FruitCherryLeavesBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_LEAVES).setId(FRUIT_CHERRY_LEAVES_KEY)));

    /**
     * Only a key into the configured-feature registry is made here. The grower below reads the
     * tree through this key, so the sapling can grow only into a feature registered under this
     * identifier.
     */
    public static final ResourceKey<ConfiguredFeature<?, ?>> FRUIT_CHERRY_TREE_FEATURE = ResourceKey.create(Registries.CONFIGURED_FEATURE, ModRegistries.id("fruit_cherry_tree"));
    /**
     * The grower's name is a plain string literal, not a value from ModRegistries.id. Its first
     * list holds the single fruit cherry tree key and the next two lists are empty. Of the three
     * growers, only the olive grower fills its second list.
     */
    public static final TreeGrower FRUIT_CHERRY_TREE_GROWER = new TreeGrower(
            "selnoren:fruit_cherry",
            WeightedList.of(FRUIT_CHERRY_TREE_FEATURE),
            WeightedList.of(),
            WeightedList.of(),
            null
    );

    public static final ResourceKey<Block> FRUIT_CHERRY_SAPLING_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("fruit_cherry_sapling"));
    /**
     * SaplingBlock holds the grower by reference, so FRUIT_CHERRY_TREE_GROWER must be initialized
     * above. The sapling copies oak sapling properties and gets a block item through register.
     */
    public static final Block FRUIT_CHERRY_SAPLING = register(FRUIT_CHERRY_SAPLING_KEY, new SaplingBlock(FRUIT_CHERRY_TREE_GROWER, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_SAPLING).setId(FRUIT_CHERRY_SAPLING_KEY)));

    public static final ResourceKey<Block> POTTED_FRUIT_CHERRY_SAPLING_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("potted_fruit_cherry_sapling"));
    /**
     * The potted form copies the potted oak sapling and names FRUIT_CHERRY_SAPLING as its content.
     * It goes through registerBlockOnly, so no inventory item places it directly.
     */
    public static final Block POTTED_FRUIT_CHERRY_SAPLING = registerBlockOnly(POTTED_FRUIT_CHERRY_SAPLING_KEY,
            new FlowerPotBlock(FRUIT_CHERRY_SAPLING, BlockBehaviour.Properties.ofFullCopy(Blocks.POTTED_OAK_SAPLING).setId(POTTED_FRUIT_CHERRY_SAPLING_KEY)));


    public static final ResourceKey<Block> ALMOND_LEAVES_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("almond_leaves"));
    public static final Block ALMOND_LEAVES = register(ALMOND_LEAVES_KEY, new AlmondLeavesBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_LEAVES).setId(ALMOND_LEAVES_KEY)));

    public static final ResourceKey<ConfiguredFeature<?, ?>> ALMOND_TREE_FEATURE = ResourceKey.create(Registries.CONFIGURED_FEATURE, ModRegistries.id("almond_tree"));
    /**
     * Same shape as the fruit cherry grower: one feature key, ALMOND_TREE_FEATURE, in the first
     * list and nothing in the other two.
     */
    public static final TreeGrower ALMOND_TREE_GROWER = new TreeGrower(
            "selnoren:almond",
            WeightedList.of(ALMOND_TREE_FEATURE),
            WeightedList.of(),
            WeightedList.of(),
            null
    );

    public static final ResourceKey<Block> ALMOND_SAPLING_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("almond_sapling"));
    public static final Block ALMOND_SAPLING = register(ALMOND_SAPLING_KEY, new SaplingBlock(ALMOND_TREE_GROWER, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_SAPLING).setId(ALMOND_SAPLING_KEY)));

    public static final ResourceKey<Block> POTTED_ALMOND_SAPLING_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("potted_almond_sapling"));
    /**
     * ALMOND_SAPLING must be assigned before this pot is built, because FlowerPotBlock receives it
     * as its content.
     */
    public static final Block POTTED_ALMOND_SAPLING = registerBlockOnly(POTTED_ALMOND_SAPLING_KEY,
            new FlowerPotBlock(ALMOND_SAPLING, BlockBehaviour.Properties.ofFullCopy(Blocks.POTTED_OAK_SAPLING).setId(POTTED_ALMOND_SAPLING_KEY)));

    public static final ResourceKey<Block> OLIVE_LEAVES_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("olive_leaves"));
    public static final Block OLIVE_LEAVES = register(OLIVE_LEAVES_KEY, new OliveLeavesBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_LEAVES).setId(OLIVE_LEAVES_KEY)));

    /**
     * Two feature keys are declared for olive. Both must come before OLIVE_TREE_GROWER, which
     * reads them as soon as it is built.
     */
    public static final ResourceKey<ConfiguredFeature<?, ?>> OLIVE_TREE_FEATURE = ResourceKey.create(Registries.CONFIGURED_FEATURE, ModRegistries.id("olive_tree"));
    public static final ResourceKey<ConfiguredFeature<?, ?>> ANCIENT_OLIVE_TREE_FEATURE = ResourceKey.create(Registries.CONFIGURED_FEATURE, ModRegistries.id("ancient_olive_tree"));
    /**
     * The only grower here with two feature keys: OLIVE_TREE_FEATURE in its first list and
     * ANCIENT_OLIVE_TREE_FEATURE in its second, with the third list empty.
     */
    public static final TreeGrower OLIVE_TREE_GROWER = new TreeGrower(
            "selnoren:olive",
            WeightedList.of(OLIVE_TREE_FEATURE),
            WeightedList.of(ANCIENT_OLIVE_TREE_FEATURE),
            WeightedList.of(),
            null
    );

    public static final ResourceKey<Block> OLIVE_SAPLING_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("olive_sapling"));
    public static final Block OLIVE_SAPLING = register(OLIVE_SAPLING_KEY, new SaplingBlock(OLIVE_TREE_GROWER, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_SAPLING).setId(OLIVE_SAPLING_KEY)));

    public static final ResourceKey<Block> POTTED_OLIVE_SAPLING_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("potted_olive_sapling"));
    /**
     * Same pattern as the other potted saplings: a copy of the potted oak sapling, holding
     * OLIVE_SAPLING, with no item.
     */
    public static final Block POTTED_OLIVE_SAPLING = registerBlockOnly(POTTED_OLIVE_SAPLING_KEY,
            new FlowerPotBlock(OLIVE_SAPLING, BlockBehaviour.Properties.ofFullCopy(Blocks.POTTED_OAK_SAPLING).setId(POTTED_OLIVE_SAPLING_KEY)));

    /**
     * Unlike the other two woods, olive declares its set type and wood type after its leaves and
     * sapling. They still come before the stairs, gates, doors and signs that name them, and
     * moving them any lower would stop those initializers from compiling.
     */
    public static final BlockSetType OLIVE_BLOCK_SET_TYPE = BlockSetTypeBuilder.copyOf(BlockSetType.OAK).register(ModRegistries.id("olive"));
    public static final WoodType OLIVE_WOOD_TYPE = new WoodTypeBuilder().register(ModRegistries.id("olive"), OLIVE_BLOCK_SET_TYPE);

    public static final ResourceKey<Block> OLIVE_STAIRS_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("olive_stairs"));
    public static final Block OLIVE_STAIRS = register(OLIVE_STAIRS_KEY, new StairBlock(OLIVE_PLANKS.defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_STAIRS).setId(OLIVE_STAIRS_KEY)));

    public static final ResourceKey<Block> OLIVE_SLAB_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("olive_slab"));
    public static final Block OLIVE_SLAB = register(OLIVE_SLAB_KEY, new SlabBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_SLAB).setId(OLIVE_SLAB_KEY)));

    public static final ResourceKey<Block> OLIVE_FENCE_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("olive_fence"));
    public static final Block OLIVE_FENCE = register(OLIVE_FENCE_KEY, new FenceBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_FENCE).setId(OLIVE_FENCE_KEY)));

    public static final ResourceKey<Block> OLIVE_FENCE_GATE_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("olive_fence_gate"));
    public static final Block OLIVE_FENCE_GATE = register(OLIVE_FENCE_GATE_KEY, new FenceGateBlock(OLIVE_WOOD_TYPE, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_FENCE_GATE).setId(OLIVE_FENCE_GATE_KEY)));

    public static final ResourceKey<Block> OLIVE_BUTTON_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("olive_button"));
    public static final Block OLIVE_BUTTON = register(OLIVE_BUTTON_KEY, new ButtonBlock(OLIVE_BLOCK_SET_TYPE, 30, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_BUTTON).setId(OLIVE_BUTTON_KEY)));

    public static final ResourceKey<Block> OLIVE_PRESSURE_PLATE_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("olive_pressure_plate"));
    public static final Block OLIVE_PRESSURE_PLATE = register(OLIVE_PRESSURE_PLATE_KEY, new PressurePlateBlock(OLIVE_BLOCK_SET_TYPE, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PRESSURE_PLATE).setId(OLIVE_PRESSURE_PLATE_KEY)));

    public static final ResourceKey<Block> OLIVE_DOOR_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("olive_door"));
    public static final Block OLIVE_DOOR = register(OLIVE_DOOR_KEY, new DoorBlock(OLIVE_BLOCK_SET_TYPE, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_DOOR).setId(OLIVE_DOOR_KEY)));

    public static final ResourceKey<Block> OLIVE_TRAPDOOR_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("olive_trapdoor"));
    public static final Block OLIVE_TRAPDOOR = register(OLIVE_TRAPDOOR_KEY, new TrapDoorBlock(OLIVE_BLOCK_SET_TYPE, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_TRAPDOOR).setId(OLIVE_TRAPDOOR_KEY)));

    /**
     * Builds the id by adding a suffix to the wood name, so "olive" becomes the path
     * olive_cheese_aging_rack. Because it copies a template rather than starting empty, each rack
     * inherits the sound and map colour of the planks it is given, then turns off occlusion and
     * sets hardness 2.0 and blast resistance 3.0. The block also gets an item through register.
     */
    private static Block registerRack(String woodName, Block plankTemplate) {
        ResourceKey<Block> blockKey = ResourceKey.create(Registries.BLOCK, ModRegistries.id(woodName + "_cheese_aging_rack"));

        return register(
                blockKey, new CheeseAgingRackBlock(BlockBehaviour.Properties.ofFullCopy(plankTemplate)
                .setId(blockKey)
                .noOcclusion()
                .strength(2.0F, 3.0F)
        ));
    }

    /**
     * These three calls pass the mod's own planks as templates, so they must stay below the planks
     * fields they read. The vanilla-wood racks further down pass Blocks fields instead.
     */
    public static final Block OLIVE_CHEESE_AGING_RACK = registerRack("olive", OLIVE_PLANKS);
    public static final Block ALMOND_CHEESE_AGING_RACK = registerRack("almond", ALMOND_PLANKS);
    public static final Block FRUIT_CHERRY_CHEESE_AGING_RACK = registerRack("fruit_cherry", FRUIT_CHERRY_PLANKS);

    public static final ResourceKey<Block> OLIVE_SIGN_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("olive_sign"));
    /**
     * Each wood's four sign blocks (standing, wall, hanging and wall hanging) go through
     * registerBlockOnly, so none of them gets an item here. All four take the wood's WoodType, and
     * each copies the matching oak sign.
     */
    public static final Block OLIVE_SIGN = registerBlockOnly(OLIVE_SIGN_KEY, new StandingSignBlock(OLIVE_WOOD_TYPE, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_SIGN).setId(OLIVE_SIGN_KEY)));

    public static final ResourceKey<Block> OLIVE_WALL_SIGN_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("olive_wall_sign"));
    public static final Block OLIVE_WALL_SIGN = registerBlockOnly(OLIVE_WALL_SIGN_KEY, new WallSignBlock(OLIVE_WOOD_TYPE, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_WALL_SIGN).setId(OLIVE_WALL_SIGN_KEY)));

    public static final ResourceKey<Block> OLIVE_HANGING_SIGN_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("olive_hanging_sign"));
    public static final Block OLIVE_HANGING_SIGN = registerBlockOnly(OLIVE_HANGING_SIGN_KEY, new CeilingHangingSignBlock(OLIVE_WOOD_TYPE, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_HANGING_SIGN).setId(OLIVE_HANGING_SIGN_KEY)));

    public static final ResourceKey<Block> OLIVE_WALL_HANGING_SIGN_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("olive_wall_hanging_sign"));
    public static final Block OLIVE_WALL_HANGING_SIGN = registerBlockOnly(OLIVE_WALL_HANGING_SIGN_KEY, new WallHangingSignBlock(OLIVE_WOOD_TYPE, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_WALL_HANGING_SIGN).setId(OLIVE_WALL_HANGING_SIGN_KEY)));

    public static final ResourceKey<Block> OLIVE_SHELF_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("olive_shelf"));
    /**
     * The shelf copies the vanilla oak shelf and, unlike the signs, gets a block item through
     * register.
     */
    public static final Block OLIVE_SHELF = register(OLIVE_SHELF_KEY, new ShelfBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_SHELF).setId(OLIVE_SHELF_KEY)));

    public static final ResourceKey<Block> OLIVE_CABINET_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("olive_cabinet"));
    /**
     * The cabinet copies the vanilla barrel's properties rather than planks, and its block class
     * comes from the imported farmersdelight package.
     */
    public static final Block OLIVE_CABINET = register(OLIVE_CABINET_KEY, new CabinetBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.BARREL).setId(OLIVE_CABINET_KEY)));

    public static final ResourceKey<Block> ALMOND_SIGN_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("almond_sign"));
    public static final Block ALMOND_SIGN = registerBlockOnly(ALMOND_SIGN_KEY, new StandingSignBlock(ALMOND_WOOD_TYPE, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_SIGN).setId(ALMOND_SIGN_KEY)));

    public static final ResourceKey<Block> ALMOND_WALL_SIGN_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("almond_wall_sign"));
    public static final Block ALMOND_WALL_SIGN = registerBlockOnly(ALMOND_WALL_SIGN_KEY, new WallSignBlock(ALMOND_WOOD_TYPE, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_WALL_SIGN).setId(ALMOND_WALL_SIGN_KEY)));

    public static final ResourceKey<Block> ALMOND_HANGING_SIGN_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("almond_hanging_sign"));
    public static final Block ALMOND_HANGING_SIGN = registerBlockOnly(ALMOND_HANGING_SIGN_KEY, new CeilingHangingSignBlock(ALMOND_WOOD_TYPE, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_HANGING_SIGN).setId(ALMOND_HANGING_SIGN_KEY)));

    public static final ResourceKey<Block> ALMOND_WALL_HANGING_SIGN_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("almond_wall_hanging_sign"));
    public static final Block ALMOND_WALL_HANGING_SIGN = registerBlockOnly(ALMOND_WALL_HANGING_SIGN_KEY, new WallHangingSignBlock(ALMOND_WOOD_TYPE, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_WALL_HANGING_SIGN).setId(ALMOND_WALL_HANGING_SIGN_KEY)));

    public static final ResourceKey<Block> FRUIT_CHERRY_SIGN_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("fruit_cherry_sign"));
    public static final Block FRUIT_CHERRY_SIGN = registerBlockOnly(FRUIT_CHERRY_SIGN_KEY, new StandingSignBlock(FRUIT_CHERRY_WOOD_TYPE, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_SIGN).setId(FRUIT_CHERRY_SIGN_KEY)));

    public static final ResourceKey<Block> FRUIT_CHERRY_WALL_SIGN_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("fruit_cherry_wall_sign"));
    public static final Block FRUIT_CHERRY_WALL_SIGN = registerBlockOnly(FRUIT_CHERRY_WALL_SIGN_KEY, new WallSignBlock(FRUIT_CHERRY_WOOD_TYPE, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_WALL_SIGN).setId(FRUIT_CHERRY_WALL_SIGN_KEY)));

    public static final ResourceKey<Block> FRUIT_CHERRY_HANGING_SIGN_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("fruit_cherry_hanging_sign"));
    public static final Block FRUIT_CHERRY_HANGING_SIGN = registerBlockOnly(FRUIT_CHERRY_HANGING_SIGN_KEY, new CeilingHangingSignBlock(FRUIT_CHERRY_WOOD_TYPE, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_HANGING_SIGN).setId(FRUIT_CHERRY_HANGING_SIGN_KEY)));

    public static final ResourceKey<Block> FRUIT_CHERRY_WALL_HANGING_SIGN_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("fruit_cherry_wall_hanging_sign"));
    public static final Block FRUIT_CHERRY_WALL_HANGING_SIGN = registerBlockOnly(FRUIT_CHERRY_WALL_HANGING_SIGN_KEY, new WallHangingSignBlock(FRUIT_CHERRY_WOOD_TYPE, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_WALL_HANGING_SIGN).setId(FRUIT_CHERRY_WALL_HANGING_SIGN_KEY)));

    public static final ResourceKey<Block> ALMOND_SHELF_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("almond_shelf"));
    public static final Block ALMOND_SHELF = register(ALMOND_SHELF_KEY, new ShelfBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_SHELF).setId(ALMOND_SHELF_KEY)));

    public static final ResourceKey<Block> ALMOND_CABINET_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("almond_cabinet"));
    public static final Block ALMOND_CABINET = register(ALMOND_CABINET_KEY, new CabinetBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.BARREL).setId(ALMOND_CABINET_KEY)));

    public static final ResourceKey<Block> FRUIT_CHERRY_SHELF_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("fruit_cherry_shelf"));
    public static final Block FRUIT_CHERRY_SHELF = register(FRUIT_CHERRY_SHELF_KEY, new ShelfBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_SHELF).setId(FRUIT_CHERRY_SHELF_KEY)));

    public static final ResourceKey<Block> FRUIT_CHERRY_CABINET_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("fruit_cherry_cabinet"));
    public static final Block FRUIT_CHERRY_CABINET = register(FRUIT_CHERRY_CABINET_KEY, new CabinetBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.BARREL).setId(FRUIT_CHERRY_CABINET_KEY)));

    /**
     * The wild cardoon copies tall grass properties. It is registered with an item, serves as the
     * content of POTTED_CARDOON, and is the block whose item CULTIVATED_CARDOON's second lambda
     * returns.
     */
    public static final ResourceKey<Block> CARDOON_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("cardoon"));
    public static final Block CARDOON = register(CARDOON_KEY,
            new CardoonBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.TALL_GRASS).setId(CARDOON_KEY)));

    public static final ResourceKey<Block> CULTIVATED_CARDOON_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("cultivated_cardoon"));
    /**
     * The two lambdas delay the item lookups until RepeatHarvestCropBlock calls them, which
     * happens after this field is assigned. The first must be written as
     * ModBlocks.CULTIVATED_CARDOON, because Java rejects a field's simple name inside its own
     * initializer. CARDOON is already assigned above, so it can be named directly.
     */
    public static final Block CULTIVATED_CARDOON = register(CULTIVATED_CARDOON_KEY,
            new RepeatHarvestCropBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.WHEAT).setId(CULTIVATED_CARDOON_KEY), () -> ModBlocks.CULTIVATED_CARDOON.asItem(), () -> CARDOON.asItem()));

    public static final ResourceKey<Block> POTTED_CARDOON_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("potted_cardoon"));
    /**
     * Unlike the potted saplings, the potted cardoon copies the potted allium. It holds CARDOON
     * and has no item.
     */
    public static final Block POTTED_CARDOON = registerBlockOnly(POTTED_CARDOON_KEY,
            new FlowerPotBlock(CARDOON, BlockBehaviour.Properties.ofFullCopy(Blocks.POTTED_ALLIUM).setId(POTTED_CARDOON_KEY)));

    public static final ResourceKey<Block> ALMOND_CAKE_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("almond_cake"));
    /**
     * Cake and tart copy the vanilla cake and then call strength(0.5F), which sets hardness and
     * blast resistance both to 0.5.
     */
    public static final Block ALMOND_CAKE = register(ALMOND_CAKE_KEY, new AlmondCakeBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.CAKE).setId(ALMOND_CAKE_KEY).noOcclusion().strength(0.5F)));
    public static final ResourceKey<Block> CHERRY_TART_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("cherry_tart"));
    public static final Block CHERRY_TART = register(CHERRY_TART_KEY, new CherryTartBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.CAKE).setId(CHERRY_TART_KEY).noOcclusion().strength(0.5F)));

    public static final ResourceKey<Block> OLIVE_CRATE_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("olive_crate"));
    /**
     * Each crate is a plain Block over oak plank properties, with strength 2.0 and 3.0 and a wood
     * sound set on the copy. setId comes last in this chain, which works because the properties
     * are read only when the Block constructor runs. The cherry crate's id is cherry_crate, not
     * fruit_cherry_crate.
     */
    public static final Block OLIVE_CRATE = register(OLIVE_CRATE_KEY, new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PLANKS).strength(2.0F, 3.0F).sound(SoundType.WOOD).setId(OLIVE_CRATE_KEY)));
    public static final ResourceKey<Block> ALMOND_CRATE_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("almond_crate"));
    public static final Block ALMOND_CRATE = register(ALMOND_CRATE_KEY, new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PLANKS).strength(2.0F, 3.0F).sound(SoundType.WOOD).setId(ALMOND_CRATE_KEY)));
    public static final ResourceKey<Block> CHERRY_CRATE_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("cherry_crate"));
    public static final Block CHERRY_CRATE = register(CHERRY_CRATE_KEY, new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PLANKS).strength(2.0F, 3.0F).sound(SoundType.WOOD).setId(CHERRY_CRATE_KEY)));
    public static final ResourceKey<Block> BASIL_CRATE_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("basil_crate"));
    public static final Block BASIL_CRATE = register(BASIL_CRATE_KEY, new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PLANKS).strength(2.0F, 3.0F).sound(SoundType.WOOD).setId(BASIL_CRATE_KEY)));
    public static final ResourceKey<Block> CARDOON_CRATE_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("cardoon_crate"));
    public static final Block CARDOON_CRATE = register(CARDOON_CRATE_KEY, new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PLANKS).strength(2.0F, 3.0F).sound(SoundType.WOOD).setId(CARDOON_CRATE_KEY)));
    public static final ResourceKey<Block> GRAPE_CRATE_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("grape_crate"));
    public static final Block GRAPE_CRATE = register(GRAPE_CRATE_KEY, new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PLANKS).strength(2.0F, 3.0F).sound(SoundType.WOOD).setId(GRAPE_CRATE_KEY)));
    public static final ResourceKey<Block> WHITE_GRAPE_CRATE_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("white_grape_crate"));
    public static final Block WHITE_GRAPE_CRATE = register(WHITE_GRAPE_CRATE_KEY, new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PLANKS).strength(2.0F, 3.0F).sound(SoundType.WOOD).setId(WHITE_GRAPE_CRATE_KEY)));
    public static final ResourceKey<Block> CHILI_PEPPER_CRATE_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("chili_pepper_crate"));
    public static final Block CHILI_PEPPER_CRATE = register(CHILI_PEPPER_CRATE_KEY, new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PLANKS).strength(2.0F, 3.0F).sound(SoundType.WOOD).setId(CHILI_PEPPER_CRATE_KEY)));
    public static final ResourceKey<Block> GHOST_PEPPER_CRATE_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("ghost_pepper_crate"));
    public static final Block GHOST_PEPPER_CRATE = register(GHOST_PEPPER_CRATE_KEY, new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PLANKS).strength(2.0F, 3.0F).sound(SoundType.WOOD).setId(GHOST_PEPPER_CRATE_KEY)));

    public static final ResourceKey<Block> BASIL_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("basil"));
    /**
     * Both lambdas return BASIL's own item, so one item fills both roles that CULTIVATED_CARDOON
     * splits between its own item and the wild cardoon's. Both lambdas need the ModBlocks prefix
     * because of the self-reference rule.
     */
    public static final Block BASIL = register(BASIL_KEY,
            new RepeatHarvestCropBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.WHEAT).setId(BASIL_KEY), () -> ModBlocks.BASIL.asItem(), () -> ModBlocks.BASIL.asItem()));

    public static final ResourceKey<Block> WILD_BASIL_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("wild_basil"));
    /**
     * The wild plants all copy tall grass properties and get items. WILD_GRAPE_VINE and
     * WILD_WHITE_GRAPE_VINE below share WildGrapeBlock with the same arguments and differ only in
     * their keys.
     */
    public static final Block WILD_BASIL = register(WILD_BASIL_KEY,
            new WildBasilBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.TALL_GRASS).setId(WILD_BASIL_KEY)));

    public static final ResourceKey<Block> WILD_CHILI_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("wild_chili"));
    public static final Block WILD_CHILI = register(WILD_CHILI_KEY,
            new WildChiliBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.TALL_GRASS).setId(WILD_CHILI_KEY)));

    public static final ResourceKey<Block> WILD_GRAPE_VINE_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("wild_grape_vine"));
    public static final Block WILD_GRAPE_VINE = register(WILD_GRAPE_VINE_KEY,
            new WildGrapeBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.TALL_GRASS).setId(WILD_GRAPE_VINE_KEY)));

    public static final ResourceKey<Block> WILD_WHITE_GRAPE_VINE_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("wild_white_grape_vine"));
    public static final Block WILD_WHITE_GRAPE_VINE = register(WILD_WHITE_GRAPE_VINE_KEY,
            new WildGrapeBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.TALL_GRASS).setId(WILD_WHITE_GRAPE_VINE_KEY)));

    public static final ResourceKey<Block> CROP_STAKE_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("crop_stake"));
    /**
     * The base stake starts from Properties.of() instead of copying a vanilla block, so every
     * trait is set here: no occlusion, forceSolidOff, strength 0.7 for both hardness and
     * resistance, and a wood sound.
     */
    public static final Block CROP_STAKE = register(CROP_STAKE_KEY,
            new CropStakeBlock(BlockBehaviour.Properties.of()
                    .setId(CROP_STAKE_KEY)
                    .noOcclusion()
                    .forceSolidOff()
                    .strength(0.7f)
                    .sound(SoundType.WOOD)
            ));

    /**
     * Builds stakes with the same properties as CROP_STAKE; the wood name changes only the id, so
     * "dark_oak" gives dark_oak_crop_stake. Every stake built here gets an item, and each one also
     * appears in register()'s fire list.
     */
    private static Block registerCropStakeVariant(String wood) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, ModRegistries.id(wood + "_crop_stake"));
        return register(key, new CropStakeBlock(BlockBehaviour.Properties.of()
                .setId(key)
                .noOcclusion().forceSolidOff()
                .strength(0.7f)
                .sound(SoundType.WOOD)));
    }

    /**
     * Each wood string must be unique among these calls. A second registration under a key that
     * already exists throws, and because it would throw during static initialization, ModBlocks
     * would fail to load.
     */
    public static final Block SPRUCE_CROP_STAKE = registerCropStakeVariant("spruce");
    public static final Block BIRCH_CROP_STAKE = registerCropStakeVariant("birch");
    public static final Block JUNGLE_CROP_STAKE = registerCropStakeVariant("jungle");
    public static final Block ACACIA_CROP_STAKE = registerCropStakeVariant("acacia");
    public static final Block DARK_OAK_CROP_STAKE = registerCropStakeVariant("dark_oak");
    public static final Block MANGROVE_CROP_STAKE = registerCropStakeVariant("mangrove");
    public static final Block CHERRY_CROP_STAKE = registerCropStakeVariant("cherry");
    public static final Block PALE_OAK_CROP_STAKE = registerCropStakeVariant("pale_oak");
    public static final Block POPLAR_CROP_STAKE = registerCropStakeVariant("poplar");
    public static final Block BAMBOO_CROP_STAKE = registerCropStakeVariant("bamboo");
    public static final Block CRIMSON_CROP_STAKE = registerCropStakeVariant("crimson");
    public static final Block WARPED_CROP_STAKE = registerCropStakeVariant("warped");

    /**
     * The mod's own woods use the same helper, so their stakes get the same properties as the
     * vanilla-named ones rather than properties copied from olive, almond or fruit cherry planks.
     */
    public static final Block OLIVE_CROP_STAKE = registerCropStakeVariant("olive");
    public static final Block ALMOND_CROP_STAKE = registerCropStakeVariant("almond");
    public static final Block FRUIT_CHERRY_CROP_STAKE = registerCropStakeVariant("fruit_cherry");

    public static final ResourceKey<Block> HORIZONTAL_ROPE_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("horizontal_rope"));
    /**
     * The rope has no item, no collision and no occlusion. instabreak sets its hardness to zero,
     * so it breaks at once.
     */
    public static final Block HORIZONTAL_ROPE = registerBlockOnly(HORIZONTAL_ROPE_KEY,
            new HorizontalRopeBlock(BlockBehaviour.Properties.of()
                    .setId(HORIZONTAL_ROPE_KEY)
                    .noCollision().noOcclusion().instabreak().sound(SoundType.WOOL)));

    public static final ResourceKey<Block> STAKED_TOMATOES_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("staked_tomatoes"));
    /**
     * The two item sources come straight from the farmersdelight ModItems class instead of being
     * wrapped in lambdas like the cardoon and basil crops. Reading those fields here makes Java
     * initialize that class first if it has not run yet. The crop gets random ticks, breaks
     * instantly and has no item of its own.
     */
    public static final Block STAKED_TOMATOES = registerBlockOnly(STAKED_TOMATOES_KEY,
            new RepeatHarvestCropBlock(BlockBehaviour.Properties.of()
                    .setId(STAKED_TOMATOES_KEY)
                    .noOcclusion().forceSolidOff().randomTicks().instabreak().sound(SoundType.CROP),
                    vectorwing.farmersdelight.common.registry.ModItems.TOMATO_SEEDS, vectorwing.farmersdelight.common.registry.ModItems.TOMATO));

    public static final ResourceKey<Block> GRAPE_STEM_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("grape_stem"));
    /**
     * The stem is registered without an item of its own. GRAPE_SEEDS below is the item that places
     * it, under the separate id grape_seeds.
     */
    public static final Block GRAPE_STEM = registerBlockOnly(GRAPE_STEM_KEY,
            new GrapeStemBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.WHEAT).setId(GRAPE_STEM_KEY).randomTicks().strength(0.2F)));
    public static final ResourceKey<Item> GRAPE_SEEDS_KEY = ResourceKey.create(Registries.ITEM, ModRegistries.id("grape_seeds"));
    /**
     * This BlockItem is registered directly rather than through register, and its properties leave
     * out useBlockDescriptionPrefix. It therefore keeps its own item translation key instead of
     * borrowing the stem's name. GRAPE_STEM must be assigned above because the item holds the
     * block reference.
     */
    public static final Item GRAPE_SEEDS = Registry.register(
            BuiltInRegistries.ITEM, GRAPE_SEEDS_KEY,
            new BlockItem(GRAPE_STEM, new Item.Properties().setId(GRAPE_SEEDS_KEY)));

    public static final ResourceKey<Block> GRAPE_LEAVES_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("grape_leaves"));
    /**
     * Copies oak leaves, sets noOcclusion and randomTicks on the copy, and gets no item.
     */
    public static final Block GRAPE_LEAVES = registerBlockOnly(GRAPE_LEAVES_KEY, new GrapeLeavesBlock(
            BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_LEAVES).setId(GRAPE_LEAVES_KEY).noOcclusion().randomTicks()));

    public static final ResourceKey<Block> WHITE_GRAPE_STEM_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("white_grape_stem"));
    /**
     * Differs from GRAPE_STEM only by the trailing true constructor argument. WHITE_GRAPE_LEAVES
     * below does the same with GrapeLeavesBlock, and WHITE_GRAPE_SEEDS is the item that places
     * this stem.
     */
    public static final Block WHITE_GRAPE_STEM = registerBlockOnly(WHITE_GRAPE_STEM_KEY,
            new GrapeStemBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.WHEAT).setId(WHITE_GRAPE_STEM_KEY).randomTicks().strength(0.2F), true));
    public static final ResourceKey<Item> WHITE_GRAPE_SEEDS_KEY = ResourceKey.create(Registries.ITEM, ModRegistries.id("white_grape_seeds"));
    public static final Item WHITE_GRAPE_SEEDS = Registry.register(
            BuiltInRegistries.ITEM, WHITE_GRAPE_SEEDS_KEY,
            new BlockItem(WHITE_GRAPE_STEM, new Item.Properties().setId(WHITE_GRAPE_SEEDS_KEY)));

    public static final ResourceKey<Block> WHITE_GRAPE_LEAVES_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("white_grape_leaves"));
    public static final Block WHITE_GRAPE_LEAVES = registerBlockOnly(WHITE_GRAPE_LEAVES_KEY, new GrapeLeavesBlock(
            BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_LEAVES).setId(WHITE_GRAPE_LEAVES_KEY).noOcclusion().randomTicks(), true));

    public static final ResourceKey<Block> BUDDING_CHILI_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("budding_chili"));
    /**
     * CHILI_PEPPER_SEEDS below places this budding block, not CHILI_CROP, so placing the seed item
     * puts down BUDDING_CHILI. Both chili blocks start from empty properties and have no item of
     * their own.
     */
    public static final Block BUDDING_CHILI = registerBlockOnly(BUDDING_CHILI_KEY,
            new BuddingChiliBlock(BlockBehaviour.Properties.of().setId(BUDDING_CHILI_KEY)
                    .noCollision().noOcclusion().forceSolidOff().randomTicks().instabreak().sound(SoundType.CROP)));

    public static final ResourceKey<Block> CHILI_CROP_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("chili_crop"));
    /**
     * Takes the same trait calls as BUDDING_CHILI in a different order, also with no item.
     */
    public static final Block CHILI_CROP = registerBlockOnly(CHILI_CROP_KEY,
            new ChiliCropBlock(BlockBehaviour.Properties.of().setId(CHILI_CROP_KEY)
                    .noOcclusion().noCollision().forceSolidOff().randomTicks().instabreak().sound(SoundType.CROP)));

    public static final ResourceKey<Item> CHILI_PEPPER_SEEDS_KEY = ResourceKey.create(Registries.ITEM, ModRegistries.id("chili_pepper_seeds"));
    /**
     * The third hand-built seed item, following the grape seeds pattern: a BlockItem for
     * BUDDING_CHILI under its own id, without the block description prefix.
     */
    public static final Item CHILI_PEPPER_SEEDS = Registry.register(
            BuiltInRegistries.ITEM, CHILI_PEPPER_SEEDS_KEY,
            new BlockItem(BUDDING_CHILI, new Item.Properties().setId(CHILI_PEPPER_SEEDS_KEY)));

    public static final ResourceKey<Block> CHILI_ON_ROPE_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("chili_on_rope"));
    /**
     * Hanging chili has no collision, random ticks, instant break and crop sound. It is
     * block-only.
     */
    public static final Block CHILI_ON_ROPE = registerBlockOnly(CHILI_ON_ROPE_KEY,
            new HangingChiliBlock(BlockBehaviour.Properties.of().setId(CHILI_ON_ROPE_KEY)
                    .noCollision().noOcclusion().randomTicks().instabreak().sound(SoundType.CROP)));

    public static final ResourceKey<Block> PIZZA_DOUGH_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("pizza_dough"));
    /**
     * Both pizza blocks copy the vanilla cake, then drop collision and occlusion and set hardness
     * and resistance to 0.2. Neither gets an item here.
     */
    public static final Block PIZZA_DOUGH = registerBlockOnly(PIZZA_DOUGH_KEY,
            new PizzaDoughBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.CAKE).setId(PIZZA_DOUGH_KEY)
                    .noCollision().noOcclusion().strength(0.2F)));

    public static final ResourceKey<Block> COOKED_PIZZA_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("cooked_pizza"));
    public static final Block COOKED_PIZZA = registerBlockOnly(COOKED_PIZZA_KEY,
            new CookedPizzaBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.CAKE).setId(COOKED_PIZZA_KEY)
                    .noCollision().noOcclusion().strength(0.2F)));

    public static final ResourceKey<Block> PIZZA_OVEN_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("pizza_oven"));
    /**
     * Copies the furnace's properties; strength(3.5F) then sets hardness and blast resistance both
     * to 3.5. The oven gets an item through register.
     */
    public static final Block PIZZA_OVEN = register(PIZZA_OVEN_KEY,
            new PizzaOvenBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.FURNACE).setId(PIZZA_OVEN_KEY).strength(3.5F)));

    public static final ResourceKey<Block> CRUSHING_TUB_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("crushing_tub"));
    /**
     * The base crushing tub is built inline with the same property calls that
     * registerCrushingTubVariant uses, so the base and its wood variants differ only by id.
     */
    public static final Block CRUSHING_TUB = register(CRUSHING_TUB_KEY,
            new CrushingTubBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PLANKS)
                    .setId(CRUSHING_TUB_KEY)
                    .noOcclusion()
                    .strength(2.0F, 3.0F)));

    public static final ResourceKey<Block> BARREL_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("barrel"));
    /**
     * The base barrel copies oak planks and receives random ticks, the same calls
     * registerBarrelVariant makes. BREWING_BARREL below copies the vanilla barrel instead.
     */
    public static final Block BARREL = register(BARREL_KEY,
            new BarrelBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PLANKS)
                    .setId(BARREL_KEY)
                    .noOcclusion()
                    .randomTicks()
                    .strength(2.0F, 3.0F)));

    public static final ResourceKey<Block> BREWING_BARREL_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("brewing_barrel"));
    /**
     * Hardness 2.5 and resistance 3.0 over the vanilla barrel's properties, the same calls every
     * brewing barrel variant uses.
     */
    public static final Block BREWING_BARREL = register(BREWING_BARREL_KEY,
            new BrewingBarrelBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.BARREL)
                    .setId(BREWING_BARREL_KEY)
                    .noOcclusion()
                    .strength(2.5F, 3.0F)));

    /**
     * Repeats BREWING_BARREL's inline properties, so "pale_oak" yields pale_oak_brewing_barrel
     * with exactly the base barrel's traits. The wood name changes only the id.
     */
    private static Block registerBrewingBarrelVariant(String wood) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, ModRegistries.id(wood + "_brewing_barrel"));
        return register(key, new BrewingBarrelBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.BARREL)
                .setId(key).noOcclusion().strength(2.5F, 3.0F)));
    }

    /**
     * register() gives fire values to these fifteen variants and the base brewing barrel, sixteen
     * entries in all.
     */
    public static final Block SPRUCE_BREWING_BARREL = registerBrewingBarrelVariant("spruce");
    public static final Block BIRCH_BREWING_BARREL = registerBrewingBarrelVariant("birch");
    public static final Block JUNGLE_BREWING_BARREL = registerBrewingBarrelVariant("jungle");
    public static final Block ACACIA_BREWING_BARREL = registerBrewingBarrelVariant("acacia");
    public static final Block DARK_OAK_BREWING_BARREL = registerBrewingBarrelVariant("dark_oak");
    public static final Block MANGROVE_BREWING_BARREL = registerBrewingBarrelVariant("mangrove");
    public static final Block CHERRY_BREWING_BARREL = registerBrewingBarrelVariant("cherry");
    public static final Block PALE_OAK_BREWING_BARREL = registerBrewingBarrelVariant("pale_oak");
    public static final Block POPLAR_BREWING_BARREL = registerBrewingBarrelVariant("poplar");
    public static final Block BAMBOO_BREWING_BARREL = registerBrewingBarrelVariant("bamboo");
    public static final Block CRIMSON_BREWING_BARREL = registerBrewingBarrelVariant("crimson");
    public static final Block WARPED_BREWING_BARREL = registerBrewingBarrelVariant("warped");

    public static final Block OLIVE_BREWING_BARREL = registerBrewingBarrelVariant("olive");
    public static final Block ALMOND_BREWING_BARREL = registerBrewingBarrelVariant("almond");
    public static final Block FRUIT_CHERRY_BREWING_BARREL = registerBrewingBarrelVariant("fruit_cherry");

    public static final ResourceKey<Block> APPLE_JUICE_FLUID_BLOCK_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("apple_juice_fluid"));
    /**
     * A LiquidBlock that wraps the still apple juice fluid and copies water's properties. Reading
     * ModFluids here makes Java initialize that class first if needed, and its fluid field must be
     * assigned by then. No item is made for this block.
     */
    public static final Block APPLE_JUICE_FLUID_BLOCK = registerBlockOnly(APPLE_JUICE_FLUID_BLOCK_KEY,
            new LiquidBlock(ModFluids.APPLE_JUICE_STILL,
                    BlockBehaviour.Properties.ofFullCopy(Blocks.WATER).setId(APPLE_JUICE_FLUID_BLOCK_KEY)));

    /**
     * Declared after some of its callers, which is allowed because static methods, unlike fields,
     * have no declaration order. For example, "crimson" gives crimson_crushing_tub with oak plank
     * properties whatever wood is named.
     */
    private static Block registerCrushingTubVariant(String wood) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, ModRegistries.id(wood + "_crushing_tub"));
        return register(key, new CrushingTubBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PLANKS)
                .setId(key).noOcclusion().strength(2.0F, 3.0F)));
    }

    /**
     * "warped" gives warped_barrel. Like the base BARREL, each variant copies oak planks and
     * receives random ticks.
     */
    private static Block registerBarrelVariant(String wood) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, ModRegistries.id(wood + "_barrel"));
        return register(key, new BarrelBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PLANKS)
                .setId(key).noOcclusion().randomTicks().strength(2.0F, 3.0F)));
    }

    /**
     * Each wood's tub and barrel are registered as an alternating pair. The interleaving affects
     * only the order in which entries are added, and each pair also appears in register()'s fire
     * list.
     */
    public static final Block SPRUCE_CRUSHING_TUB = registerCrushingTubVariant("spruce");
    public static final Block SPRUCE_BARREL = registerBarrelVariant("spruce");
    public static final Block BIRCH_CRUSHING_TUB = registerCrushingTubVariant("birch");
    public static final Block BIRCH_BARREL = registerBarrelVariant("birch");
    public static final Block JUNGLE_CRUSHING_TUB = registerCrushingTubVariant("jungle");
    public static final Block JUNGLE_BARREL = registerBarrelVariant("jungle");
    public static final Block ACACIA_CRUSHING_TUB = registerCrushingTubVariant("acacia");
    public static final Block ACACIA_BARREL = registerBarrelVariant("acacia");
    public static final Block DARK_OAK_CRUSHING_TUB = registerCrushingTubVariant("dark_oak");
    public static final Block DARK_OAK_BARREL = registerBarrelVariant("dark_oak");
    public static final Block MANGROVE_CRUSHING_TUB = registerCrushingTubVariant("mangrove");
    public static final Block MANGROVE_BARREL = registerBarrelVariant("mangrove");
    public static final Block CHERRY_CRUSHING_TUB = registerCrushingTubVariant("cherry");
    public static final Block CHERRY_BARREL = registerBarrelVariant("cherry");
    public static final Block PALE_OAK_CRUSHING_TUB = registerCrushingTubVariant("pale_oak");
    public static final Block PALE_OAK_BARREL = registerBarrelVariant("pale_oak");
    public static final Block POPLAR_CRUSHING_TUB = registerCrushingTubVariant("poplar");
    public static final Block POPLAR_BARREL = registerBarrelVariant("poplar");
    public static final Block BAMBOO_CRUSHING_TUB = registerCrushingTubVariant("bamboo");
    public static final Block BAMBOO_BARREL = registerBarrelVariant("bamboo");
    public static final Block CRIMSON_CRUSHING_TUB = registerCrushingTubVariant("crimson");
    public static final Block CRIMSON_BARREL = registerBarrelVariant("crimson");
    public static final Block WARPED_CRUSHING_TUB = registerCrushingTubVariant("warped");
    public static final Block WARPED_BARREL = registerBarrelVariant("warped");
    public static final Block OLIVE_CRUSHING_TUB = registerCrushingTubVariant("olive");
    public static final Block OLIVE_BARREL = registerBarrelVariant("olive");
    public static final Block ALMOND_CRUSHING_TUB = registerCrushingTubVariant("almond");
    public static final Block ALMOND_BARREL = registerBarrelVariant("almond");
    public static final Block FRUIT_CHERRY_CRUSHING_TUB = registerCrushingTubVariant("fruit_cherry");
    public static final Block FRUIT_CHERRY_BARREL = registerBarrelVariant("fruit_cherry");

    public static final ResourceKey<Block> OLIVE_OIL_FLUID_BLOCK_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("olive_oil_fluid"));
    /**
     * Same shape as the apple juice fluid block, wrapping OLIVE_OIL_STILL, so ModFluids must have
     * that field ready when this initializer runs.
     */
    public static final Block OLIVE_OIL_FLUID_BLOCK = registerBlockOnly(OLIVE_OIL_FLUID_BLOCK_KEY,
            new LiquidBlock(ModFluids.OLIVE_OIL_STILL, BlockBehaviour.Properties.ofFullCopy(Blocks.WATER).setId(OLIVE_OIL_FLUID_BLOCK_KEY)));

    public static final ResourceKey<Block> OLIVE_OIL_CAULDRON_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("olive_oil_cauldron"));
    /**
     * Copies the vanilla cauldron and is block-only. SALT_CAULDRON further down also copies the
     * cauldron but is registered with an item.
     */
    public static final Block OLIVE_OIL_CAULDRON = registerBlockOnly(OLIVE_OIL_CAULDRON_KEY,
            new OliveOilCauldronBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.CAULDRON)
                            .setId(OLIVE_OIL_CAULDRON_KEY)
                            .noOcclusion()
            ));

    public static final ResourceKey<Block> FLUID_CAULDRON_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("fluid_cauldron"));
    /**
     * A second cauldron-based block with no item, built from the same cauldron copy plus
     * noOcclusion.
     */
    public static final Block FLUID_CAULDRON = registerBlockOnly(FLUID_CAULDRON_KEY,
            new FluidCauldronBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.CAULDRON).setId(FLUID_CAULDRON_KEY).noOcclusion()));

    public static final ResourceKey<Block> CHEESE_VAT_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("cheese_vat"));
    /**
     * Starts from iron block properties, turns off terrain particles, and sets hardness 5.0 and
     * resistance 6.0. The vat gets an item through register.
     */
    public static final Block CHEESE_VAT = register(CHEESE_VAT_KEY,
            new CheeseVatBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK)
                            .setId(CHEESE_VAT_KEY)
                            .noOcclusion()
                            .noTerrainParticles()
                            .strength(5.0F, 6.0F)));

    public static final ResourceKey<Block> CHEESE_HOOK_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("cheese_hook"));
    /**
     * Iron block properties with no collision and no occlusion, a lantern sound, hardness 3.0 and
     * resistance 6.0. The hook is registered with an item.
     */
    public static final Block CHEESE_HOOK = register(CHEESE_HOOK_KEY,
            new CheeseHookBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK)
                    .setId(CHEESE_HOOK_KEY)
                    .noOcclusion()
                    .noCollision()
                    .sound(SoundType.LANTERN).strength(3.0F, 6.0F)));

    public static final ResourceKey<Block> CHEESE_HOOK_OCCUPIED_SPACE_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("cheese_hook_occupied_space"));
    /**
     * A destroy time of -1 makes the block unbreakable by players in survival, as with bedrock,
     * and noLootTable means it drops nothing. It has no collision and no item, so no inventory
     * item places it.
     */
    public static final Block CHEESE_HOOK_OCCUPIED_SPACE = registerBlockOnly(CHEESE_HOOK_OCCUPIED_SPACE_KEY,
            new CheeseHookOccupiedSpaceBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK)
                            .setId(CHEESE_HOOK_OCCUPIED_SPACE_KEY)
                            .noCollision()
                            .noOcclusion()
                            .noTerrainParticles()
                            .noLootTable()
                            .strength(-1, 3600000.0F)));

    /**
     * The vanilla-wood racks pass the vanilla planks fields as templates, so each rack copies its
     * own wood's sound and map colour while sharing the override of hardness 2.0 and resistance
     * 3.0.
     */
    public static final Block OAK_CHEESE_AGING_RACK = registerRack("oak", Blocks.OAK_PLANKS);
    public static final Block SPRUCE_CHEESE_AGING_RACK = registerRack("spruce", Blocks.SPRUCE_PLANKS);
    public static final Block BIRCH_CHEESE_AGING_RACK = registerRack("birch", Blocks.BIRCH_PLANKS);
    public static final Block JUNGLE_CHEESE_AGING_RACK = registerRack("jungle", Blocks.JUNGLE_PLANKS);
    public static final Block ACACIA_CHEESE_AGING_RACK = registerRack("acacia", Blocks.ACACIA_PLANKS);
    public static final Block DARK_OAK_CHEESE_AGING_RACK = registerRack("dark_oak", Blocks.DARK_OAK_PLANKS);
    public static final Block MANGROVE_CHEESE_AGING_RACK = registerRack("mangrove", Blocks.MANGROVE_PLANKS);
    public static final Block CHERRY_CHEESE_AGING_RACK = registerRack("cherry", Blocks.CHERRY_PLANKS);
    public static final Block PALE_OAK_CHEESE_AGING_RACK = registerRack("pale_oak", Blocks.PALE_OAK_PLANKS);
    public static final Block POPLAR_CHEESE_AGING_RACK = registerRack("poplar", Blocks.POPLAR_PLANKS);
    public static final Block BAMBOO_CHEESE_AGING_RACK = registerRack("bamboo", Blocks.BAMBOO_PLANKS);
    public static final Block CRIMSON_CHEESE_AGING_RACK = registerRack("crimson", Blocks.CRIMSON_PLANKS);
    public static final Block WARPED_CHEESE_AGING_RACK = registerRack("warped", Blocks.WARPED_PLANKS);

    public static final ResourceKey<Block> AGING_CHEESE_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("aging_cheese"));
    /**
     * Copies the vanilla cake, turns off occlusion and terrain particles, and sets hardness and
     * resistance to 0.2. No item is made for it.
     */
    public static final Block AGING_CHEESE = registerBlockOnly(AGING_CHEESE_KEY,
            new AgingCheeseBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.CAKE)
                    .setId(AGING_CHEESE_KEY)
                    .noOcclusion()
                    .noTerrainParticles()
                    .strength(0.2F)));

    public static final ResourceKey<Block> SALT_CAULDRON_KEY = ResourceKey.create(Registries.BLOCK, ModRegistries.id("salt_cauldron"));
    /**
     * Cauldron properties like the other cauldron blocks, but registered through register, so it
     * is the only cauldron-based block here with an item.
     */
    public static final Block SALT_CAULDRON = register(SALT_CAULDRON_KEY,
            new SaltCauldronBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.CAULDRON)
                    .setId(SALT_CAULDRON_KEY).noOcclusion()));

    /**
     * Registers the block first, then makes an item key from the block key's identifier, so the
     * block and its item share one id in two registries; for example the olive_log block gets an
     * olive_log item. useBlockDescriptionPrefix makes the item reuse the block's translation key,
     * so one name covers both. The registered block is returned so the caller's field holds the
     * registry's instance.
     */
    private static Block register(ResourceKey<Block> blockKey, Block block) {
        Block registeredBlock = registerBlockOnly(blockKey, block);
        ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, blockKey.identifier());
        BlockItem blockItem = new BlockItem(registeredBlock, new Item.Properties().useBlockDescriptionPrefix().setId(itemKey));
        Registry.register(BuiltInRegistries.ITEM, itemKey, blockItem);

        return registeredBlock;
    }

    /**
     * A key that is already taken, or a registry that no longer accepts entries, makes this call
     * throw. Since it runs inside static initializers, that failure shows up as an
     * ExceptionInInitializerError the first time ModBlocks is touched.
     */
    private static Block registerBlockOnly(ResourceKey<Block> blockKey, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, blockKey, block);
    }

    /**
     * Calling this method first runs class initialization, so every field above is already
     * registered when the body starts. Touching any field would run the same initialization, but
     * only this method also adds the stripping pairs and fire values. It must run during startup,
     * while the built-in registries still accept entries.
     */
    public static void register() {
        // Each call pairs an unstripped block, given first, with the stripped block of the same
        // tree: log with stripped log, wood with stripped wood. Both sides of every pair are
        // RotatedPillarBlocks.
        BlockTransformerHelper.registerStripping(OLIVE_LOG, STRIPPED_OLIVE_LOG);
        BlockTransformerHelper.registerStripping(OLIVE_WOOD, STRIPPED_OLIVE_WOOD);
        BlockTransformerHelper.registerStripping(ALMOND_LOG, STRIPPED_ALMOND_LOG);
        BlockTransformerHelper.registerStripping(ALMOND_WOOD, STRIPPED_ALMOND_WOOD);
        BlockTransformerHelper.registerStripping(FRUIT_CHERRY_LOG, STRIPPED_FRUIT_CHERRY_LOG);
        BlockTransformerHelper.registerStripping(FRUIT_CHERRY_WOOD, STRIPPED_FRUIT_CHERRY_WOOD);

        // Fabric's default flammability registry is the one the vanilla fire block uses. Each add
        // call below gives a block two values in Fabric's (burn, spread) parameter order.
        FlammableBlockRegistry fire = FlammableBlockRegistry.getDefaultInstance();

        // Logs and wood use 5 and 5, the pair vanilla gives oak logs. Plank-based blocks use 5 and
        // 20: the first value is equal, and the second is four times higher (20 against 5).
        fire.add(OLIVE_LOG, 5, 5);
        fire.add(OLIVE_WOOD, 5, 5);
        fire.add(STRIPPED_OLIVE_LOG, 5, 5);
        fire.add(STRIPPED_OLIVE_WOOD, 5, 5);
        fire.add(OLIVE_PLANKS, 5, 20);

        fire.add(ALMOND_LOG, 5, 5);
        fire.add(STRIPPED_ALMOND_LOG, 5, 5);
        fire.add(ALMOND_PLANKS, 5, 20);
        fire.add(ALMOND_WOOD, 5, 5);
        fire.add(STRIPPED_ALMOND_WOOD, 5, 5);

        fire.add(FRUIT_CHERRY_LOG, 5, 5);
        fire.add(FRUIT_CHERRY_WOOD, 5, 5);
        fire.add(STRIPPED_FRUIT_CHERRY_LOG, 5, 5);
        fire.add(STRIPPED_FRUIT_CHERRY_WOOD, 5, 5);
        fire.add(FRUIT_CHERRY_PLANKS, 5, 20);
        // Every fruit cherry building block made from its planks, stairs through trapdoor, gets
        // the plank pair 5 and 20.
        fire.add(FRUIT_CHERRY_STAIRS, 5, 20);
        fire.add(FRUIT_CHERRY_SLAB, 5, 20);
        fire.add(FRUIT_CHERRY_FENCE, 5, 20);
        fire.add(FRUIT_CHERRY_FENCE_GATE, 5, 20);
        fire.add(FRUIT_CHERRY_BUTTON, 5, 20);
        fire.add(FRUIT_CHERRY_PRESSURE_PLATE, 5, 20);
        fire.add(FRUIT_CHERRY_DOOR, 5, 20);
        fire.add(FRUIT_CHERRY_TRAPDOOR, 5, 20);

        fire.add(ALMOND_STAIRS, 5, 20);
        fire.add(ALMOND_SLAB, 5, 20);
        fire.add(ALMOND_FENCE, 5, 20);
        fire.add(ALMOND_FENCE_GATE, 5, 20);
        fire.add(ALMOND_BUTTON, 5, 20);
        fire.add(ALMOND_PRESSURE_PLATE, 5, 20);
        fire.add(ALMOND_DOOR, 5, 20);
        fire.add(ALMOND_TRAPDOOR, 5, 20);

        // Leaves use 30 and 60, six and three times the plank values (5 and 20), and the same pair
        // vanilla uses for oak leaves.
        fire.add(FRUIT_CHERRY_LEAVES, 30, 60);
        fire.add(ALMOND_LEAVES, 30, 60);
        fire.add(OLIVE_LEAVES, 30, 60);

        fire.add(OLIVE_STAIRS, 5, 20);
        fire.add(OLIVE_SLAB, 5, 20);
        fire.add(OLIVE_FENCE, 5, 20);
        fire.add(OLIVE_FENCE_GATE, 5, 20);
        fire.add(OLIVE_BUTTON, 5, 20);
        fire.add(OLIVE_PRESSURE_PLATE, 5, 20);
        fire.add(OLIVE_DOOR, 5, 20);
        fire.add(OLIVE_TRAPDOOR, 5, 20);

        // Cabinets, shelves and all nine crates share the plank pair 5 and 20, even though the
        // cabinets copy barrel properties rather than planks.
        fire.add(OLIVE_CABINET, 5, 20);
        fire.add(ALMOND_CABINET, 5, 20);
        fire.add(ALMOND_SHELF, 5, 20);
        fire.add(OLIVE_SHELF, 5, 20);
        fire.add(FRUIT_CHERRY_SHELF, 5, 20);
        fire.add(FRUIT_CHERRY_CABINET, 5, 20);
        fire.add(OLIVE_CRATE, 5, 20);
        fire.add(ALMOND_CRATE, 5, 20);
        fire.add(CHERRY_CRATE, 5, 20);
        fire.add(BASIL_CRATE, 5, 20);
        fire.add(CARDOON_CRATE, 5, 20);
        fire.add(GRAPE_CRATE, 5, 20);
        fire.add(WHITE_GRAPE_CRATE, 5, 20);
        fire.add(CHILI_PEPPER_CRATE, 5, 20);
        fire.add(GHOST_PEPPER_CRATE, 5, 20);

        // Every crop stake, the base and its fifteen wood variants, gets the plank pair. The
        // helper's properties do not change with the wood, and neither do these values.
        fire.add(CROP_STAKE, 5, 20);
        fire.add(SPRUCE_CROP_STAKE, 5, 20);
        fire.add(BIRCH_CROP_STAKE, 5, 20);
        fire.add(JUNGLE_CROP_STAKE, 5, 20);
        fire.add(ACACIA_CROP_STAKE, 5, 20);
        fire.add(DARK_OAK_CROP_STAKE, 5, 20);
        fire.add(MANGROVE_CROP_STAKE, 5, 20);
        fire.add(CHERRY_CROP_STAKE, 5, 20);
        fire.add(PALE_OAK_CROP_STAKE, 5, 20);
        fire.add(POPLAR_CROP_STAKE, 5, 20);
        fire.add(BAMBOO_CROP_STAKE, 5, 20);
        fire.add(CRIMSON_CROP_STAKE, 5, 20);
        fire.add(WARPED_CROP_STAKE, 5, 20);
        fire.add(OLIVE_CROP_STAKE, 5, 20);
        fire.add(ALMOND_CROP_STAKE, 5, 20);
        fire.add(FRUIT_CHERRY_CROP_STAKE, 5, 20);

        // Covers the base brewing barrel and each of its fifteen variants, all at the plank pair.
        fire.add(BREWING_BARREL, 5, 20);
        fire.add(SPRUCE_BREWING_BARREL, 5, 20);
        fire.add(BIRCH_BREWING_BARREL, 5, 20);
        fire.add(JUNGLE_BREWING_BARREL, 5, 20);
        fire.add(ACACIA_BREWING_BARREL, 5, 20);
        fire.add(DARK_OAK_BREWING_BARREL, 5, 20);
        fire.add(MANGROVE_BREWING_BARREL, 5, 20);
        fire.add(CHERRY_BREWING_BARREL, 5, 20);
        fire.add(PALE_OAK_BREWING_BARREL, 5, 20);
        fire.add(POPLAR_BREWING_BARREL, 5, 20);
        fire.add(BAMBOO_BREWING_BARREL, 5, 20);
        fire.add(CRIMSON_BREWING_BARREL, 5, 20);
        fire.add(WARPED_BREWING_BARREL, 5, 20);

        fire.add(OLIVE_BREWING_BARREL, 5, 20);
        fire.add(ALMOND_BREWING_BARREL, 5, 20);
        fire.add(FRUIT_CHERRY_BREWING_BARREL, 5, 20);

        // The base barrel and crushing tub come first, then one barrel and tub pair for each wood
        // in the order the fields were declared, fifteen pairs in all.
        fire.add(BARREL, 5, 20);
        fire.add(CRUSHING_TUB, 5, 20);
        fire.add(SPRUCE_BARREL, 5, 20);
        fire.add(SPRUCE_CRUSHING_TUB, 5, 20);
        fire.add(BIRCH_BARREL, 5, 20);
        fire.add(BIRCH_CRUSHING_TUB, 5, 20);
        fire.add(JUNGLE_BARREL, 5, 20);
        fire.add(JUNGLE_CRUSHING_TUB, 5, 20);
        fire.add(ACACIA_BARREL, 5, 20);
        fire.add(ACACIA_CRUSHING_TUB, 5, 20);
        fire.add(DARK_OAK_BARREL, 5, 20);
        fire.add(DARK_OAK_CRUSHING_TUB, 5, 20);
        fire.add(MANGROVE_BARREL, 5, 20);
        fire.add(MANGROVE_CRUSHING_TUB, 5, 20);
        fire.add(CHERRY_BARREL, 5, 20);
        fire.add(CHERRY_CRUSHING_TUB, 5, 20);
        fire.add(PALE_OAK_BARREL, 5, 20);
        fire.add(PALE_OAK_CRUSHING_TUB, 5, 20);
        fire.add(POPLAR_BARREL, 5, 20);
        fire.add(POPLAR_CRUSHING_TUB, 5, 20);
        fire.add(BAMBOO_BARREL, 5, 20);
        fire.add(BAMBOO_CRUSHING_TUB, 5, 20);
        fire.add(CRIMSON_BARREL, 5, 20);
        fire.add(CRIMSON_CRUSHING_TUB, 5, 20);
        fire.add(WARPED_BARREL, 5, 20);
        fire.add(WARPED_CRUSHING_TUB, 5, 20);
        fire.add(OLIVE_BARREL, 5, 20);
        fire.add(OLIVE_CRUSHING_TUB, 5, 20);
        fire.add(ALMOND_BARREL, 5, 20);
        fire.add(ALMOND_CRUSHING_TUB, 5, 20);
        fire.add(FRUIT_CHERRY_BARREL, 5, 20);
        fire.add(FRUIT_CHERRY_CRUSHING_TUB, 5, 20);
    }
}
