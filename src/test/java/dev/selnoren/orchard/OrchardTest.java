package dev.selnoren.orchard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.selnoren.common.block.AlmondLeavesBlock;
import dev.selnoren.common.block.FruitCherryLeavesBlock;
import dev.selnoren.common.block.OliveLeavesBlock;
import dev.selnoren.common.orchard.OrchardFruitingCycle;
import dev.selnoren.common.orchard.OrchardSeasonPolicy;
import dev.selnoren.common.orchard.OrchardSeasonPolicy.Fruit;
import dev.selnoren.common.registry.ModBlocks;
import dev.selnoren.common.registry.ModItems;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.BlockColorRegistry;
import net.fabricmc.loader.impl.StandInHost;
import net.minecraft.client.color.block.BlockTintSources;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import sereneseasons.init.ModTags;

class OrchardTest {
    private static final BlockPos AT = new BlockPos(0, 64, 0);
    private static final String SUB_SEASON = "sereneseasons.subseason";

    private record Kind(Block leaves, Block log, Block sapling, Fruit fruit, IntegerProperty stage, int ripe, Item fruitItem) {
    }

    private static final List<Kind> KINDS = List.of(
            new Kind(ModBlocks.OLIVE_LEAVES, ModBlocks.OLIVE_LOG, ModBlocks.OLIVE_SAPLING, Fruit.OLIVE, OliveLeavesBlock.STAGE, 4, ModItems.OLIVES),
            new Kind(ModBlocks.ALMOND_LEAVES, ModBlocks.ALMOND_LOG, ModBlocks.ALMOND_SAPLING, Fruit.ALMOND, AlmondLeavesBlock.STAGE, 4, ModItems.ALMONDS),
            new Kind(ModBlocks.FRUIT_CHERRY_LEAVES, ModBlocks.FRUIT_CHERRY_LOG, ModBlocks.FRUIT_CHERRY_SAPLING, Fruit.CHERRY, FruitCherryLeavesBlock.STAGE, 5, ModItems.CHERRIES));

    @BeforeAll
    static void start() {
        StandInHost.start();
    }

    /** Natural leaves on a log, at the first free spot the fruiting cycle does (or does not) pick. */
    private static BlockPos leaves(ServerLevel level, Kind kind, boolean selected, int stage) {
        for (int x = 0; ; x += 3) {
            BlockPos pos = new BlockPos(x, 64, 0);
            if (level.getBlockState(pos).isAir() && OrchardFruitingCycle.isSelected(level, pos, kind.fruit) == selected) {
                level.setBlock(pos.below(), kind.log.defaultBlockState(), 3);
                level.setBlock(pos, kind.leaves.defaultBlockState().setValue(LeavesBlock.DISTANCE, 1).setValue(kind.stage, stage), 3);
                return pos;
            }
        }
    }

    private static int stage(ServerLevel level, BlockPos pos, Kind kind) {
        return level.getBlockState(pos).getValue(kind.stage);
    }

    private static InteractionResult use(ServerPlayer player, BlockPos pos, ItemStack stack, InteractionHand hand) {
        player.setItemInHand(hand, stack);
        return player.gameMode.useItemOn(stack, hand, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    private static int dropped(ServerLevel level, Item item) {
        return level.getAllEntities().stream().filter(e -> e instanceof ItemEntity drop && drop.getItem().is(item))
                .mapToInt(e -> ((ItemEntity) e).getItem().getCount()).sum();
    }

    private static void tickUntil(ServerLevel level, BlockPos pos, java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) level.randomTick(pos);
    }

    @Test
    void naturalLeavesRipenOnRandomTicksAndDropOneToThreeFruitWhenPicked() {
        for (Kind kind : KINDS) {
            ServerLevel level = new ServerLevel();
            BlockPos pos = leaves(level, kind, true, 0);
            tickUntil(level, pos, () -> stage(level, pos, kind) == kind.ripe);
            assertEquals(kind.ripe, stage(level, pos, kind));

            assertTrue(use(new ServerPlayer(level), pos, ItemStack.EMPTY, InteractionHand.MAIN_HAND).consumesAction());
            assertEquals(0, stage(level, pos, kind));
            int fruit = dropped(level, kind.fruitItem);
            assertTrue(fruit >= 1 && fruit <= 3, kind.fruit + " dropped " + fruit);
        }
    }

    @Test
    void boneMealAddsOneStageAndIsNotUsedOnRipeLeaves() {
        Kind almond = KINDS.get(1);
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        BlockPos pos = leaves(level, almond, true, 0);
        ItemStack meal = new ItemStack(Items.BONE_MEAL, 9);
        for (int stage = 1; stage <= 4; stage++) {
            assertTrue(use(player, pos, meal, InteractionHand.MAIN_HAND).consumesAction());
            assertEquals(stage, stage(level, pos, almond));
        }
        assertEquals(InteractionResult.PASS, use(player, pos, meal, InteractionHand.OFF_HAND));
        assertEquals(5, meal.getCount());
    }

    @Test
    void unselectedPlayerPlacedOrEnclosedLeavesBearNoFruit() {
        Kind olive = KINDS.get(0);
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        ItemStack meal = new ItemStack(Items.BONE_MEAL, 3);
        // Not picked this cycle: a tick wipes the stage, bone meal is refused, ripe fruit is lost without a drop.
        BlockPos unselected = leaves(level, olive, false, 2);
        level.randomTick(unselected);
        assertEquals(0, stage(level, unselected, olive));
        assertEquals(InteractionResult.PASS, use(player, unselected, meal, InteractionHand.MAIN_HAND));
        level.setBlock(unselected, level.getBlockState(unselected).setValue(olive.stage, 4), 2);
        assertFalse(use(player, unselected, ItemStack.EMPTY, InteractionHand.MAIN_HAND).consumesAction());
        assertEquals(0, stage(level, unselected, olive));
        // Placed by a player: persistent, never fruits.
        BlockPos floor = new BlockPos(0, 64, 9);
        level.setBlock(floor, Blocks.STONE.defaultBlockState(), 3);
        use(player, floor, new ItemStack(ModBlocks.OLIVE_LEAVES), InteractionHand.MAIN_HAND);
        BlockPos placed = floor.above();
        assertTrue(level.getBlockState(placed).getValue(LeavesBlock.PERSISTENT));
        tickUntil(level, placed, () -> stage(level, placed, olive) > 0);
        assertEquals(InteractionResult.PASS, use(player, placed, meal, InteractionHand.MAIN_HAND));
        assertEquals(0, stage(level, placed, olive));
        assertEquals(3, meal.getCount());
        // Burying the last open face resets ripe fruit; enclosed ripe leaves give nothing.
        BlockPos ripe = leaves(level, olive, true, 4);
        Direction[] sides = {Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST, Direction.UP};
        for (Direction side : sides) {
            assertEquals(4, stage(level, ripe, olive));
            level.setBlock(ripe.relative(side), Blocks.STONE.defaultBlockState(), 3);
        }
        assertEquals(0, stage(level, ripe, olive));
        level.setBlock(ripe, level.getBlockState(ripe).setValue(olive.stage, 4), 2);
        assertEquals(InteractionResult.PASS, use(player, ripe, ItemStack.EMPTY, InteractionHand.MAIN_HAND));
        assertEquals(0, dropped(level, ModItems.OLIVES));
    }

    @Test
    void theCyclePicksAboutTwoThirdsOfPositionsAfreshEachCycle() {
        ServerLevel level = new ServerLevel();
        for (Fruit fruit : Fruit.values()) {
            int selected = 0, changed = 0;
            for (int x = 0; x < 3000; x++) {
                BlockPos pos = new BlockPos(x, 64, x % 7);
                level.setGameTime(0);
                boolean now = OrchardFruitingCycle.isSelected(level, pos, fruit);
                level.setGameTime(OrchardFruitingCycle.CYCLE_TICKS * 5);
                if (now) selected++;
                if (now != OrchardFruitingCycle.isSelected(level, pos, fruit)) changed++;
            }
            assertTrue(selected > 1850 && selected < 2050, fruit + ": " + selected);
            assertTrue(changed > 900, fruit + ": " + changed);
        }
        // Within one cycle length a position switches at most once (at its own phase offset).
        for (int x = 0; x < 50; x++) {
            int switches = 0;
            level.setGameTime(0);
            boolean last = OrchardFruitingCycle.isSelected(level, new BlockPos(x, 64, 0), Fruit.OLIVE);
            for (long t = 1000; t < OrchardFruitingCycle.CYCLE_TICKS; t += 1000) {
                level.setGameTime(t);
                boolean now = OrchardFruitingCycle.isSelected(level, new BlockPos(x, 64, 0), Fruit.OLIVE);
                if (now != last) switches++;
                last = now;
            }
            assertTrue(switches <= 1);
        }
    }

    /** Every leaves block of the kind within reach of AT. */
    private static List<BlockPos> grownLeaves(ServerLevel level, Block leaves) {
        List<BlockPos> found = new ArrayList<>();
        for (int x = -8; x <= 9; x++) for (int y = 0; y <= 14; y++) for (int z = -8; z <= 9; z++) {
            if (level.getBlockState(AT.offset(x, y, z)).is(leaves)) found.add(AT.offset(x, y, z));
        }
        return found;
    }

    private static ServerLevel withSaplings(Block sapling, BlockPos... at) {
        ServerLevel level = new ServerLevel();
        for (BlockPos pos : at) {
            level.setBlock(pos.below(), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
            level.setBlock(pos, sapling.defaultBlockState(), 3);
        }
        return level;
    }

    @Test
    void saplingsGrowTheModsTreesOnRandomTicksOrBoneMealAndTheTreesFruit() {
        for (Kind kind : KINDS) {
            ServerLevel level = withSaplings(kind.sapling, AT);
            if (kind.fruit == Fruit.ALMOND) {
                ServerPlayer player = new ServerPlayer(level);
                ItemStack meal = new ItemStack(Items.BONE_MEAL, 64);
                for (int i = 0; i < 64 && level.getBlockState(AT).is(kind.sapling); i++) use(player, AT, meal, InteractionHand.MAIN_HAND);
            } else {
                tickUntil(level, AT, () -> !level.getBlockState(AT).is(kind.sapling));
            }
            assertTrue(level.getBlockState(AT).is(kind.log), kind.fruit + " trunk");
            assertTrue(level.getBlockState(AT.above()).is(kind.log));
            List<BlockPos> leaves = grownLeaves(level, kind.leaves);
            assertFalse(leaves.isEmpty(), kind.fruit + " crown");
            for (BlockPos leaf : leaves) {
                BlockState state = level.getBlockState(leaf);
                assertTrue(!state.getValue(LeavesBlock.PERSISTENT) && state.getValue(LeavesBlock.DISTANCE) < 7, kind.fruit + " leaf " + leaf);
            }
            // The logs count as logs when the leaves re-measure their distance, and the grown leaves fruit.
            BlockPos next = leaves.stream().filter(p -> level.getBlockState(p).getValue(LeavesBlock.DISTANCE) == 1).findFirst().orElseThrow();
            level.scheduleTick(next, kind.leaves, 1);
            level.tick();
            assertEquals(1, level.getBlockState(next).getValue(LeavesBlock.DISTANCE));
            BlockPos leaf = leaves.stream().filter(p -> level.getBlockState(p.above()).isAir()
                    && OrchardFruitingCycle.isSelected(level, p, kind.fruit)).findFirst().orElseThrow();
            tickUntil(level, leaf, () -> stage(level, leaf, kind) == kind.ripe);
            assertEquals(kind.ripe, stage(level, leaf, kind));
        }
    }

    @Test
    void fourOliveSaplingsInASquareGrowTheAncientOlive() {
        ServerLevel level = withSaplings(ModBlocks.OLIVE_SAPLING, AT, AT.east(), AT.south(), AT.offset(1, 0, 1));
        tickUntil(level, AT, () -> !level.getBlockState(AT).is(ModBlocks.OLIVE_SAPLING));
        for (BlockPos pos : List.of(AT, AT.east(), AT.south(), AT.offset(1, 0, 1), AT.offset(0, 1, 0), AT.offset(1, 1, 1))) {
            assertTrue(level.getBlockState(pos).is(ModBlocks.OLIVE_LOG), "bole at " + pos);
        }
        assertFalse(grownLeaves(level, ModBlocks.OLIVE_LEAVES).isEmpty());
    }

    @Test
    void treesTurnAroundABlockAndAreNotPlacedWithoutRoom() {
        for (Kind kind : KINDS) {
            for (int run = 0; run < 8; run++) {
                ServerLevel level = withSaplings(kind.sapling, AT);
                BlockPos blocker = AT.above().north();
                level.setBlock(blocker, Blocks.STONE.defaultBlockState(), 3);
                tickUntil(level, AT, () -> !level.getBlockState(AT).is(kind.sapling));
                assertTrue(level.getBlockState(AT).is(kind.log), kind.fruit + " grew");
                assertTrue(level.getBlockState(blocker).is(Blocks.STONE));
            }
            ServerLevel level = withSaplings(kind.sapling, AT);
            level.setBlock(AT.above(), Blocks.STONE.defaultBlockState(), 3);
            for (int i = 0; i < 200; i++) level.randomTick(AT);
            assertTrue(level.getBlockState(AT).is(kind.sapling));
            assertTrue(grownLeaves(level, kind.leaves).isEmpty());
        }
        // The ancient olive needs a free crown disc round each tip; without it the square grows no bole.
        ServerLevel level = withSaplings(ModBlocks.OLIVE_SAPLING, AT, AT.east(), AT.south(), AT.offset(1, 0, 1));
        for (int x = -6; x <= 7; x++) for (int z = -6; z <= 7; z++) level.setBlock(AT.offset(x, 6, z), Blocks.STONE.defaultBlockState(), 3);
        for (int i = 0; i < 200; i++) level.randomTick(AT);
        assertFalse(level.getBlockState(AT.east()).is(ModBlocks.OLIVE_LOG) && level.getBlockState(AT.south()).is(ModBlocks.OLIVE_LOG));
    }

    @Test
    void almondAndCherryLeavesTintPaleGrapeLeavesPlain() {
        ClientLevel level = new ClientLevel();
        BlockState state = ModBlocks.ALMOND_LEAVES.defaultBlockState();
        int biome = BlockTintSources.foliage().colorInWorld(state, level, AT);
        assertEquals(towardWhite(biome, 3), BlockColorRegistry.get(ModBlocks.ALMOND_LEAVES).get(0).colorInWorld(state, level, AT));
        assertEquals(towardWhite(biome, 5), BlockColorRegistry.get(ModBlocks.FRUIT_CHERRY_LEAVES).get(0).colorInWorld(state, level, AT));
        assertEquals(-1, BlockColorRegistry.get(ModBlocks.ALMOND_LEAVES).get(0).color(state));
        for (Block grape : new Block[]{ModBlocks.GRAPE_LEAVES, ModBlocks.WHITE_GRAPE_LEAVES}) {
            assertEquals(biome, BlockColorRegistry.get(grape).get(0).colorInWorld(grape.defaultBlockState(), level, AT));
        }
    }

    /** Each channel: tenths of biome colour, the rest white. */
    private static int towardWhite(int color, int tenths) {
        int result = 0xFF000000;
        for (int shift = 0; shift <= 16; shift += 8) {
            result |= (255 * (10 - tenths) + (color >>> shift & 0xFF) * tenths) / 10 << shift;
        }
        return result;
    }

    @Test
    void withoutSeasonsThereIsNoCapAndTheFoliageStaysGreen() {
        ServerLevel level = new ServerLevel();
        BlockPos pos = leaves(level, KINDS.get(1), true, 0);
        level.setBlock(pos, level.getBlockState(pos).setValue(AlmondLeavesBlock.SEASONAL_VISUAL, 2), 2);
        level.randomTick(pos);
        assertEquals(0, level.getBlockState(pos).getValue(AlmondLeavesBlock.SEASONAL_VISUAL));
        // Even a winter season setting given after the start is not consulted.
        System.setProperty(SUB_SEASON, "MID_WINTER");
        try {
            for (Kind kind : KINDS) {
                assertEquals(kind.ripe, OrchardSeasonPolicy.maxStage(level, pos, kind.fruit, kind.ripe));
                assertEquals(0, OrchardSeasonPolicy.foliagePhase(level, pos, kind.fruit));
            }
        } finally {
            System.clearProperty(SUB_SEASON);
        }
    }

    @Test
    void withSeasonsTheCapAndFoliageFollowTheSubSeason() throws Throwable {
        // The policy reads "is the seasons mod loaded" once per class load, so this runs in a fresh host.
        ClassLoader host = OrchardTest.class.getClassLoader();
        List<URL> urls = new ArrayList<>();
        if (host instanceof URLClassLoader loader) urls.addAll(List.of(loader.getURLs()));
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            try {
                urls.add(new File(entry).toURI().toURL());
            } catch (MalformedURLException e) {
                throw new IllegalStateException(e);
            }
        }
        ClassLoader fresh = new URLClassLoader(urls.toArray(URL[]::new), ClassLoader.getPlatformClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                return name.startsWith("org.junit.") || name.startsWith("org.opentest4j.")
                        ? host.loadClass(name) : super.loadClass(name, resolve);
            }
        };
        Thread thread = Thread.currentThread();
        ClassLoader context = thread.getContextClassLoader();
        System.setProperty(SUB_SEASON, "");
        thread.setContextClassLoader(fresh);
        try {
            java.lang.reflect.Method seasonal = Class.forName(OrchardTest.class.getName(), true, fresh).getDeclaredMethod("seasonal");
            seasonal.setAccessible(true);
            seasonal.invoke(null);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } finally {
            thread.setContextClassLoader(context);
            System.clearProperty(SUB_SEASON);
            System.clearProperty("sereneseasons.standard");
        }
    }

    /** Runs in a fresh host where the seasons mod counts as loaded; tables as in SeasonPortChecks. */
    static void seasonal() {
        StandInHost.start();
        ServerLevel level = new ServerLevel();
        BlockPos pos = AT;
        String[] periods = {"EARLY_SPRING", "MID_SPRING", "LATE_SPRING", "EARLY_SUMMER", "MID_SUMMER", "LATE_SUMMER",
                "EARLY_AUTUMN", "MID_AUTUMN", "LATE_AUTUMN", "EARLY_WINTER", "MID_WINTER", "LATE_WINTER"};
        int[][] caps = {{0, 0, 1, 2, 3, 3, 4, 4, 4, 0, 0, 0}, {2, 3, 3, 3, 3, 4, 4, 4, 0, 0, 0, 1}, {1, 2, 3, 4, 5, 5, 0, 0, 0, 0, 0, 0}};
        int[][] phases = {new int[12], {0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 2, 2}, {0, 0, 0, 0, 0, 0, 1, 1, 1, 2, 2, 2}};
        // No season state yet: no cap.
        assertEquals(4, OrchardSeasonPolicy.maxStage(level, pos, Fruit.OLIVE, 4));
        for (int i = 0; i < periods.length; i++) {
            System.setProperty(SUB_SEASON, periods[i]);
            for (Kind kind : KINDS) {
                int f = kind.fruit.ordinal();
                assertEquals(caps[f][i], OrchardSeasonPolicy.maxStage(level, pos, kind.fruit, kind.ripe), kind.fruit + " " + periods[i]);
                assertEquals(phases[f][i], OrchardSeasonPolicy.foliagePhase(level, pos, kind.fruit), kind.fruit + " " + periods[i]);
            }
        }
        // Leaves on a random tick: winter strips almond and cherry leaves of colour and fruit.
        System.setProperty(SUB_SEASON, "MID_WINTER");
        BlockPos almond = leaves(level, KINDS.get(1), true, 2);
        BlockPos cherry = leaves(level, KINDS.get(2), true, 2);
        level.randomTick(almond);
        level.randomTick(cherry);
        assertEquals(2, level.getBlockState(almond).getValue(AlmondLeavesBlock.SEASONAL_VISUAL));
        assertEquals(0, level.getBlockState(almond).getValue(AlmondLeavesBlock.STAGE));
        assertEquals(2, level.getBlockState(cherry).getValue(FruitCherryLeavesBlock.SEASONAL_VISUAL));
        System.setProperty(SUB_SEASON, "EARLY_AUTUMN");
        level.randomTick(cherry);
        assertEquals(1, level.getBlockState(cherry).getValue(FruitCherryLeavesBlock.SEASONAL_VISUAL));
        // Mid summer caps olives one short of ripe: ripe ones cannot be picked and a tick clears them.
        System.setProperty(SUB_SEASON, "MID_SUMMER");
        Kind olive = KINDS.get(0);
        BlockPos olives = leaves(level, olive, true, 4);
        assertEquals(InteractionResult.PASS, use(new ServerPlayer(level), olives, ItemStack.EMPTY, InteractionHand.MAIN_HAND));
        assertEquals(4, stage(level, olives, olive));
        level.randomTick(olives);
        assertEquals(0, stage(level, olives, olive));
        for (int i = 0; i < 300; i++) level.randomTick(olives);
        assertEquals(3, stage(level, olives, olive));
        // Greenhouse glass up to 16 blocks above lifts the cap and keeps the foliage green.
        System.setProperty(SUB_SEASON, "MID_WINTER");
        BuiltInRegistries.BLOCK.bindTag(ModTags.Blocks.GREENHOUSE_GLASS, List.of(Blocks.STONE));
        level.setBlock(pos.above(17), Blocks.STONE.defaultBlockState(), 3);
        assertEquals(0, OrchardSeasonPolicy.maxStage(level, pos, Fruit.CHERRY, 5));
        level.setBlock(pos.above(16), Blocks.STONE.defaultBlockState(), 3);
        assertEquals(5, OrchardSeasonPolicy.maxStage(level, pos, Fruit.CHERRY, 5));
        assertEquals(0, OrchardSeasonPolicy.foliagePhase(level, pos, Fruit.CHERRY));
        // A place without standard seasons has no cap either.
        System.setProperty("sereneseasons.standard", "false");
        assertEquals(4, OrchardSeasonPolicy.maxStage(level, olives, Fruit.OLIVE, 4));
        assertEquals(0, OrchardSeasonPolicy.foliagePhase(level, olives, Fruit.ALMOND));
    }
}
