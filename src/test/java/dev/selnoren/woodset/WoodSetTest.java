/*
 * Checks, on a server level that is rebuilt before each test, that the mod's woods, saplings,
 * boats, signs, shelves, cabinets and compostables behave correctly through the same main-hand
 * right-click a player makes. Tests set a block with put, drive a use through click, and then read
 * back block states, block entities, stack counts or the level's entities. The host is started
 * once before any level exists. The level and player fields are replaced before every test, and
 * the boat test also replaces them for each boat.
 */
package dev.selnoren.woodset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.selnoren.common.registry.ModBlocks;
import dev.selnoren.common.registry.ModBoats;
import dev.selnoren.common.registry.ModSigns;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.registry.FlammableBlockRegistry;
import net.fabricmc.loader.impl.StandInHost;
import net.minecraft.client.renderer.entity.BoatRenderer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;
import net.minecraft.world.entity.vehicle.boat.ChestBoat;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WoodSetTest {
    /**
     * Most tests place and click at this one position.
     */
    private static final BlockPos AT = new BlockPos(0, 64, 0);
    /**
     * Both helpers act on these fields, and fresh replaces them before each test, so no state
     * carries over between tests.
     */
    private ServerLevel level;
    private ServerPlayer player;

    /**
     * This runs once, before any test builds a level. It is static because JUnit's default
     * per-method lifecycle requires that of BeforeAll methods.
     */
    @BeforeAll
    static void start() {
        StandInHost.start();
    }

    @BeforeEach
    void fresh() {
        // The player is created on the new level, so its clicks act on that level.
        level = new ServerLevel();
        player = new ServerPlayer(level);
    }

    /** A right-click on the face of the block at pos with stack in the main hand. */
    private InteractionResult click(BlockPos pos, Direction face, ItemStack stack) {
        // The stack goes into the main hand before useItemOn, so the held item and the used stack
        // are the same object. This lets callers read the stack's count or damage afterwards. The
        // hit lands at the block's centre on the given face, with the inside flag false.
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return player.gameMode.useItemOn(stack, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false));
    }

    private void put(BlockPos pos, BlockState state) {
        // The block is set with the UPDATE_ALL flags.
        level.setBlock(pos, state, Block.UPDATE_ALL);
    }

    @Test
    void anAxeStripsEachLogAndWoodKeepingItsAxis() {
        // There are six log and wood pairs across three woods, each mapped to its stripped block.
        Map<Block, Block> pairs = Map.of(ModBlocks.OLIVE_LOG, ModBlocks.STRIPPED_OLIVE_LOG,
                ModBlocks.OLIVE_WOOD, ModBlocks.STRIPPED_OLIVE_WOOD, ModBlocks.ALMOND_LOG, ModBlocks.STRIPPED_ALMOND_LOG,
                ModBlocks.ALMOND_WOOD, ModBlocks.STRIPPED_ALMOND_WOOD,
                ModBlocks.FRUIT_CHERRY_LOG, ModBlocks.STRIPPED_FRUIT_CHERRY_LOG,
                ModBlocks.FRUIT_CHERRY_WOOD, ModBlocks.STRIPPED_FRUIT_CHERRY_WOOD);
        // One axe is shared by all pairs, so its damage adds up across the loop.
        ItemStack axe = new ItemStack(Items.IRON_AXE);
        pairs.forEach((log, stripped) -> {
            // Axis X is set before stripping, so a stripped block that fell back to the default
            // axis would fail the next check.
            put(AT, log.defaultBlockState().setValue(RotatedPillarBlock.AXIS, Direction.Axis.X));
            assertTrue(click(AT, Direction.UP, axe).consumesAction());
            assertSame(stripped, level.getBlockState(AT).getBlock());
            assertEquals(Direction.Axis.X, level.getBlockState(AT).getValue(RotatedPillarBlock.AXIS));
        });
        // Stripping costs one damage per block, so six pairs give 6.
        assertEquals(6, axe.getDamageValue());
    }

    @Test
    void flammabilityFollowsTheKindOfBlock() {
        FlammableBlockRegistry fire = FlammableBlockRegistry.getDefaultInstance();
        // Logs and wood, stripped or not, must burn with entry (5, 5).
        for (Block log : List.of(ModBlocks.OLIVE_LOG, ModBlocks.STRIPPED_ALMOND_WOOD, ModBlocks.FRUIT_CHERRY_WOOD)) {
            assertEquals(new FlammableBlockRegistry.Entry(5, 5), fire.get(log));
        }
        for (Block wooden : List.of(ModBlocks.ALMOND_PLANKS, ModBlocks.OLIVE_DOOR, ModBlocks.CARDOON_CRATE,
                ModBlocks.OLIVE_CROP_STAKE, ModBlocks.FRUIT_CHERRY_CABINET, ModBlocks.ALMOND_SHELF,
                ModBlocks.BARREL, ModBlocks.CRUSHING_TUB, ModBlocks.WARPED_BREWING_BARREL)) {
            // The block's name is the failure message, which shows which of the nine blocks is
            // missing its (5, 20) entry.
            assertEquals(new FlammableBlockRegistry.Entry(5, 20), fire.get(wooden), wooden.toString());
        }
        assertEquals(new FlammableBlockRegistry.Entry(30, 60), fire.get(ModBlocks.ALMOND_LEAVES));
        // The oven must have no flammability entry at all.
        assertNull(fire.get(ModBlocks.PIZZA_OVEN));
    }

    @Test
    void saplingsAndCardoonGoIntoAFlowerPot() {
        Map<Block, Block> pots = Map.of(ModBlocks.OLIVE_SAPLING, ModBlocks.POTTED_OLIVE_SAPLING,
                ModBlocks.ALMOND_SAPLING, ModBlocks.POTTED_ALMOND_SAPLING,
                ModBlocks.FRUIT_CHERRY_SAPLING, ModBlocks.POTTED_FRUIT_CHERRY_SAPLING, ModBlocks.CARDOON, ModBlocks.POTTED_CARDOON);
        pots.forEach((plant, potted) -> {
            // The pot is reset each round because the previous round left it filled.
            put(AT, Blocks.FLOWER_POT.defaultBlockState());
            // The stack starts at two, so a count of one afterwards proves exactly one item was
            // used. With a stack of one, an emptied stack could not tell one item apart from
            // several.
            ItemStack stack = new ItemStack(plant.asItem(), 2);
            assertTrue(click(AT, Direction.UP, stack).consumesAction());
            assertSame(potted, level.getBlockState(AT).getBlock());
            assertEquals(1, stack.getCount());
        });
    }

    @Test
    void eachBoatItemPlacesItsOwnBoatThatDropsItsItem() {
        Map<Item, EntityType<?>> boats = Map.of(ModBoats.OLIVE_BOAT_ITEM, ModBoats.OLIVE_BOAT_ENTITY,
                ModBoats.OLIVE_CHEST_BOAT_ITEM, ModBoats.OLIVE_CHEST_BOAT_ENTITY,
                ModBoats.ALMOND_BOAT_ITEM, ModBoats.ALMOND_BOAT_ENTITY,
                ModBoats.ALMOND_CHEST_BOAT_ITEM, ModBoats.ALMOND_CHEST_BOAT_ENTITY,
                ModBoats.FRUIT_CHERRY_BOAT_ITEM, ModBoats.FRUIT_CHERRY_BOAT_ENTITY,
                ModBoats.FRUIT_CHERRY_CHEST_BOAT_ITEM, ModBoats.FRUIT_CHERRY_CHEST_BOAT_ENTITY);
        // Six items must map to six distinct entity types, so no two items may spawn the same
        // boat.
        assertEquals(6, new HashSet<>(boats.values()).size());
        boats.forEach((item, type) -> {
            // The level is reset per boat, so getFirst can only return the boat just placed.
            fresh();
            put(AT, Blocks.WATER.defaultBlockState());
            ItemStack stack = new ItemStack(item);
            assertTrue(click(AT, Direction.UP, stack).consumesAction());
            assertTrue(stack.isEmpty());
            AbstractBoat boat = (AbstractBoat) level.getAllEntities().getFirst();
            assertSame(type, boat.getType());
            // Whether the item makes a chest boat is judged from its name containing "chest".
            assertEquals(item.toString().contains("chest"), boat instanceof ChestBoat);
            // After the boat is destroyed, exactly one entity should remain: a dropped item equal
            // to the item that placed the boat.
            boat.destroy(level);
            List<Entity> left = level.getAllEntities();
            assertEquals(1, left.size());
            assertSame(item, assertInstanceOf(ItemEntity.class, left.getFirst()).getItem().getItem());
        });
    }

    @Test
    void signsShelvesAndCabinetsPlaceWithTheirBlockEntities() {
        // The stone serves as an anchor. Each click on one of its faces places the item in the
        // neighbouring position on that side.
        put(AT, Blocks.STONE.defaultBlockState());
        click(AT, Direction.UP, new ItemStack(ModSigns.OLIVE_SIGN));
        click(AT, Direction.NORTH, new ItemStack(ModSigns.ALMOND_SIGN));
        click(AT, Direction.DOWN, new ItemStack(ModSigns.FRUIT_CHERRY_HANGING_SIGN));
        click(AT, Direction.SOUTH, new ItemStack(ModSigns.OLIVE_HANGING_SIGN));
        click(AT, Direction.EAST, new ItemStack(ModBlocks.ALMOND_SHELF));
        click(AT, Direction.WEST, new ItemStack(ModBlocks.FRUIT_CHERRY_CABINET));
        level.tick();
        // Each row holds a position, its expected block and its expected block entity type. Side
        // faces expect the wall variants of the signs, and the cabinet's type comes from Farmer's
        // Delight's registry.
        Object[][] expected = {
                {AT.above(), ModBlocks.OLIVE_SIGN, BlockEntityType.SIGN},
                {AT.north(), ModBlocks.ALMOND_WALL_SIGN, BlockEntityType.SIGN},
                {AT.below(), ModBlocks.FRUIT_CHERRY_HANGING_SIGN, BlockEntityType.HANGING_SIGN},
                {AT.south(), ModBlocks.OLIVE_WALL_HANGING_SIGN, BlockEntityType.HANGING_SIGN},
                {AT.east(), ModBlocks.ALMOND_SHELF, BlockEntityType.SHELF},
                {AT.west(), ModBlocks.FRUIT_CHERRY_CABINET, vectorwing.farmersdelight.common.registry.ModBlockEntityTypes.CABINET.get()}};
        for (Object[] row : expected) {
            BlockPos pos = (BlockPos) row[0];
            assertSame(row[1], level.getBlockState(pos).getBlock());
            // A missing block entity makes getBlockEntity's result null, and the test then fails
            // on getType.
            assertSame(row[2], level.getBlockEntity(pos).getType());
        }
    }

    @Test
    void aComposterTakesTheModsCompostables() {
        put(AT, Blocks.COMPOSTER.defaultBlockState());
        ItemStack crates = new ItemStack(ModBlocks.OLIVE_CRATE.asItem(), 64);
        // The loop is capped at 60 clicks, so it cannot spin forever if the level stops rising.
        // Clicking stops once the composter reaches level 7.
        for (int i = 0; i < 60 && level.getBlockState(AT).getValue(ComposterBlock.LEVEL) < 7; i++) {
            assertTrue(click(AT, Direction.UP, crates).consumesAction());
        }
        assertEquals(7, level.getBlockState(AT).getValue(ComposterBlock.LEVEL));
        // Rising from level 0 to 7 takes at least seven accepted crates, so at most 64 - 7 = 57
        // may remain.
        assertTrue(crates.getCount() <= 57);
        click(AT, Direction.NORTH, crates);
        // A click on the full composter must leave it at level 7.
        assertEquals(7, level.getBlockState(AT).getValue(ComposterBlock.LEVEL));
    }

    @Test
    void theSixBoatRenderersUseDistinctLayersOfTheirKind() {
        // Renderers for every entity type are built from a default context.
        Map<EntityType<?>, EntityRenderer<?>> renderers =
                EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context());
        Set<Object> layers = new HashSet<>();
        for (EntityType<?> type : List.of(ModBoats.OLIVE_BOAT_ENTITY, ModBoats.OLIVE_CHEST_BOAT_ENTITY,
                ModBoats.ALMOND_BOAT_ENTITY, ModBoats.ALMOND_CHEST_BOAT_ENTITY,
                ModBoats.FRUIT_CHERRY_BOAT_ENTITY, ModBoats.FRUIT_CHERRY_CHEST_BOAT_ENTITY)) {
            BoatRenderer renderer = assertInstanceOf(BoatRenderer.class, renderers.get(type));
            // HashSet.add returns false for a layer already seen, so no two of the six boats may
            // share a layer.
            assertTrue(layers.add(renderer.layer()));
            // The entity is created on a throwaway level only to learn whether this type is a
            // chest boat.
            boolean chest = type.create(new ServerLevel()) instanceof ChestBoat;
            // Chest renderers must have a chest_bottom part in their model and a chest_boat/ path
            // in their layer, and plain boats must have neither.
            assertEquals(chest, renderer.model().root().hasChild("chest_bottom"), type.toString());
            assertEquals(chest, renderer.layer().toString().contains("chest_boat/"));
        }
    }
}
