/*
 * Drives the orchard fruit trees through simulated server and client levels: ripening on random
 * ticks, picking and bone meal, which positions the fruiting cycle selects, sapling and tree
 * growth, leaf tints, and the seasonal stage cap and foliage phase. Helpers place natural leaves
 * on a log at spots whose selection matches what a test needs, repeat random ticks until a
 * condition holds, and use items through the player's game mode. The seasonal checks run this same
 * class again inside a fresh class loader, so the season policy reads its mod-presence flag anew.
 * Sub-season and standard-season settings are passed as system properties and cleared in finally
 * blocks.
 */
package dev.selnoren.orchard;

import static dev.selnoren.common.orchard.OrchardFruitingCycle.CYCLE_TICKS;
import static dev.selnoren.common.orchard.OrchardFruitingCycle.isSelected;
import static dev.selnoren.common.orchard.OrchardSeasonPolicy.foliagePhase;
import static dev.selnoren.common.orchard.OrchardSeasonPolicy.maxStage;
import static dev.selnoren.common.registry.ModBlocks.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.selnoren.common.block.AlmondLeavesBlock;
import dev.selnoren.common.block.FruitCherryLeavesBlock;
import dev.selnoren.common.block.OliveLeavesBlock;
import dev.selnoren.common.orchard.OrchardSeasonPolicy.Fruit;
import dev.selnoren.common.registry.ModItems;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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
import net.minecraft.world.level.block.grower.TreeGrower;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import sereneseasons.api.season.Season;
import sereneseasons.init.ModTags;

class OrchardTest {
    /**
     * Fixed origin for sapling growth, tree scans, tint lookups and the seasonal policy queries.
     */
    private static final BlockPos AT = new BlockPos(0, 64, 0);
    /**
     * System property through which the tests choose the current sub-season by enum name.
     */
    private static final String SUB_SEASON = "sereneseasons.subseason";
    private static final InteractionHand MAIN = InteractionHand.MAIN_HAND;
    private static final BlockState STONE = Blocks.STONE.defaultBlockState();

    /**
     * One orchard species: its leaves, log and sapling blocks, the fruit that the cycle and season
     * policy are keyed by, the leaves' stage property, the stage at which fruit is ripe, and the
     * item that picking drops.
     */
    private record Kind(Block leaves, Block log, Block sapling, Fruit fruit, IntegerProperty stage, int ripe, Item item) {}

    /**
     * Order is relied on: tests fetch olive, almond and cherry by index 0, 1 and 2, and the
     * tree-growth test pairs each entry with the grower at the same index. Cherries ripen at stage
     * 5, the others at 4.
     */
    private static final List<Kind> KINDS = List.of(
            new Kind(OLIVE_LEAVES, OLIVE_LOG, OLIVE_SAPLING, Fruit.OLIVE, OliveLeavesBlock.STAGE, 4, ModItems.OLIVES),
            new Kind(ALMOND_LEAVES, ALMOND_LOG, ALMOND_SAPLING, Fruit.ALMOND, AlmondLeavesBlock.STAGE, 4, ModItems.ALMONDS),
            new Kind(FRUIT_CHERRY_LEAVES, FRUIT_CHERRY_LOG, FRUIT_CHERRY_SAPLING, Fruit.CHERRY, FruitCherryLeavesBlock.STAGE, 5, ModItems.CHERRIES));

    @BeforeAll
    static void start() {
        // Runs once before any test in this class; seasonal() makes the same call again for the
        // separate copy of the class it runs in.
        StandInHost.start();
    }

    /** Natural leaves on a log, at the first free spot the fruiting cycle does (or does not) pick. */
    private static BlockPos leaves(ServerLevel level, Kind kind, boolean selected, int stage) {
        // Walks east in steps of three with no upper bound, so it returns only once a free spot
        // with the wanted selection turns up. The two-block gap keeps new leaves from touching
        // earlier ones, and the air check skips spots used by an earlier call on the same level.
        for (int x = 0; ; x += 3) {
            BlockPos pos = new BlockPos(x, 64, 0);
            if (level.getBlockState(pos).isAir() && isSelected(level, pos, kind.fruit) == selected) {
                // The log directly below makes the distance value of 1, set next, match a real
                // neighbouring log.
                level.setBlock(pos.below(), kind.log.defaultBlockState(), Block.UPDATE_ALL);
                // Persistence is left at the block default, so these count as natural leaves; the
                // stage is set directly so a test can start anywhere, ripe included.
                level.setBlock(pos, kind.leaves.defaultBlockState().setValue(LeavesBlock.DISTANCE, 1).setValue(kind.stage, stage), Block.UPDATE_ALL);
                return pos;
            }
        }
    }

    private static int stage(ServerLevel level, BlockPos pos, Kind kind) {
        // Fails if the block at pos no longer has this species' stage property, for example once
        // it has become something else.
        return level.getBlockState(pos).getValue(kind.stage);
    }

    private static InteractionResult use(ServerPlayer player, BlockPos pos, ItemStack stack, InteractionHand hand) {
        // The same stack object is both held and passed, so anything the interaction uses up shows
        // on the caller's stack, which the bone-meal checks read back.
        player.setItemInHand(hand, stack);
        return player.gameMode.useItemOn(stack, hand, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    private static int dropped(ServerLevel level, Item item) {
        // Sums stack counts over every matching item entity in the level, so one entity holding
        // three fruit counts as 3; drops from earlier steps on the same level are included.
        return level.getAllEntities().stream().filter(e -> e instanceof ItemEntity drop && drop.getItem().is(item))
                .mapToInt(e -> ((ItemEntity) e).getItem().getCount()).sum();
    }

    private static void tickUntil(ServerLevel level, BlockPos pos, BooleanSupplier done) {
        // At most 2000 random ticks at pos, stopping as soon as done holds; if it never does, the
        // loop just ends and the caller's next assertion reports it.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) level.randomTick(pos);
    }

    @Test
    void leavesRipenOnRandomTicksAndDropOneToThreeFruitWhenPicked() {
        // Each species gets a fresh level, so drops from an earlier species never add to the
        // count.
        for (Kind kind : KINDS) {
            ServerLevel level = new ServerLevel();
            // Selected leaves at stage 0 have to climb to ripe through random ticks alone.
            BlockPos pos = leaves(level, kind, true, 0);
            tickUntil(level, pos, () -> stage(level, pos, kind) == kind.ripe);
            assertEquals(kind.ripe, stage(level, pos, kind));

            // An empty hand picks: the action is consumed, the stage drops back to 0 and fruit
            // falls.
            assertTrue(use(new ServerPlayer(level), pos, ItemStack.EMPTY, MAIN).consumesAction());
            assertEquals(0, stage(level, pos, kind));
            assertTrue(dropped(level, kind.item) >= 1 && dropped(level, kind.item) <= 3);
        }
    }

    @Test
    void boneMealAddsOneStageAndIsNotUsedOnRipeLeaves() {
        // Almond ripens at 4, so the four meals walk the stage from 0 through 1, 2, 3 and 4.
        Kind almond = KINDS.get(1);
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        BlockPos pos = leaves(level, almond, true, 0);
        ItemStack meal = new ItemStack(Items.BONE_MEAL, 9);
        for (int stage = 1; stage <= 4; stage++) {
            assertTrue(use(player, pos, meal, MAIN).consumesAction());
            assertEquals(stage, stage(level, pos, almond));
        }
        assertEquals(InteractionResult.PASS, use(player, pos, meal, InteractionHand.OFF_HAND));
        // 9 meals minus the four that each added a stage leaves 5, so the refused fifth use spent
        // nothing.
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
        assertEquals(InteractionResult.PASS, use(player, unselected, meal, MAIN));
        // UPDATE_CLIENTS sets the ripe stage without neighbour updates, so nothing reacts before
        // the pick.
        level.setBlock(unselected, level.getBlockState(unselected).setValue(olive.stage, 4), Block.UPDATE_CLIENTS);
        assertFalse(use(player, unselected, ItemStack.EMPTY, MAIN).consumesAction());
        assertEquals(0, stage(level, unselected, olive));
        // Placed by a player: persistent, never fruits.
        BlockPos floor = new BlockPos(0, 64, 9);
        level.setBlock(floor, STONE, Block.UPDATE_ALL);
        // use() hits the stone's top face, so the leaves land on floor.above().
        use(player, floor, new ItemStack(OLIVE_LEAVES), MAIN);
        BlockPos placed = floor.above();
        assertTrue(level.getBlockState(placed).getValue(LeavesBlock.PERSISTENT));
        // Waits up to 2000 ticks for a stage that must never appear, so the loop runs its full
        // length.
        tickUntil(level, placed, () -> stage(level, placed, olive) > 0);
        assertEquals(InteractionResult.PASS, use(player, placed, meal, MAIN));
        assertEquals(0, stage(level, placed, olive));
        // Both refusals left all three meals in place.
        assertEquals(3, meal.getCount());
        // Burying the last open face resets ripe fruit; enclosed ripe leaves give nothing.
        BlockPos ripe = leaves(level, olive, true, 4);
        for (Direction side : new Direction[]{Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST, Direction.UP}) {
            // Checked before each new stone, so the stage must survive four covered faces and
            // clear only once UP, the last opening, is closed.
            assertEquals(4, stage(level, ripe, olive));
            level.setBlock(ripe.relative(side), STONE, Block.UPDATE_ALL);
        }
        assertEquals(0, stage(level, ripe, olive));
        // Ripe again but still fully enclosed, so the pick is refused.
        level.setBlock(ripe, level.getBlockState(ripe).setValue(olive.stage, 4), Block.UPDATE_CLIENTS);
        assertEquals(InteractionResult.PASS, use(player, ripe, ItemStack.EMPTY, MAIN));
        // No olives anywhere in the level: the earlier refused and reset picks dropped none
        // either.
        assertEquals(0, dropped(level, ModItems.OLIVES));
    }

    @Test
    void theCyclePicksAboutTwoThirdsOfPositionsAfreshEachCycle() {
        ServerLevel level = new ServerLevel();
        // Positions vary in x and in z = x % 7, and each is sampled at game time 0 and again five
        // cycles later.
        for (Fruit fruit : Fruit.values()) {
            int selected = 0, changed = 0;
            for (int x = 0; x < 3000; x++) {
                BlockPos pos = new BlockPos(x, 64, x % 7);
                // Game time is set before every query because selection depends on it; resetting
                // to 0 each round keeps all first samples in the same cycle.
                level.setGameTime(0);
                boolean now = isSelected(level, pos, fruit);
                level.setGameTime(CYCLE_TICKS * 5);
                if (now) selected++;
                if (now != isSelected(level, pos, fruit)) changed++;
            }
            // Between 1850 and 2050 of 3000 is about 62 to 68 percent selected; more than 900
            // changes, 30 percent, shows a later cycle picks afresh instead of repeating.
            assertTrue(selected > 1850 && selected < 2050 && changed > 900);
        }
        // Within one cycle length a position switches at most once (at its own phase offset).
        for (int x = 0; x < 50; x++) {
            int switches = 0;
            // Samples every 1000 ticks from 0 up to just below one cycle length, comparing each
            // sample with the one before it.
            for (long t = 1000; t < CYCLE_TICKS; t += 1000) {
                level.setGameTime(t - 1000);
                boolean before = isSelected(level, new BlockPos(x, 64, 0), Fruit.OLIVE);
                level.setGameTime(t);
                if (before != isSelected(level, new BlockPos(x, 64, 0), Fruit.OLIVE)) switches++;
            }
            assertTrue(switches <= 1);
        }
    }

    /**
     * Scans an 18 by 15 by 18 box from AT.offset(-8, 0, -8) to AT.offset(9, 14, 9), 4860 positions
     * in x, y, z order, collecting those that hold the given leaves.
     */
    private static List<BlockPos> grownLeaves(ServerLevel level, Block leaves) {
        List<BlockPos> found = new ArrayList<>();
        for (int x = -8; x <= 9; x++) for (int y = 0; y <= 14; y++) for (int z = -8; z <= 9; z++) {
            if (level.getBlockState(AT.offset(x, y, z)).is(leaves)) found.add(AT.offset(x, y, z));
        }
        return found;
    }

    /**
     * A fresh level where each sapling is set after the grass block under it, so it has ground
     * beneath it when placed.
     */
    private static ServerLevel withSaplings(Block sapling, BlockPos... at) {
        ServerLevel level = new ServerLevel();
        for (BlockPos pos : at) {
            level.setBlock(pos.below(), Blocks.GRASS_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
            level.setBlock(pos, sapling.defaultBlockState(), Block.UPDATE_ALL);
        }
        return level;
    }

    @Test
    void saplingsGrowTreesOnRandomTicksOrBoneMealAndTheTreesFruit() {
        for (Kind kind : KINDS) {
            ServerLevel level = withSaplings(kind.sapling, AT);
            // Almond is grown with bone meal, at most 64 uses and stopping once the sapling is
            // gone; the other species rely on random ticks.
            if (kind.fruit == Fruit.ALMOND) {
                ServerPlayer player = new ServerPlayer(level);
                ItemStack meal = new ItemStack(Items.BONE_MEAL, 64);
                for (int i = 0; i < 64 && level.getBlockState(AT).is(kind.sapling); i++) use(player, AT, meal, MAIN);
            } else {
                tickUntil(level, AT, () -> !level.getBlockState(AT).is(kind.sapling));
            }
            // Growth must have replaced the sapling with a trunk at least two logs high.
            assertTrue(level.getBlockState(AT).is(kind.log) && level.getBlockState(AT.above()).is(kind.log));
            List<BlockPos> leaves = grownLeaves(level, kind.leaves);
            assertFalse(leaves.isEmpty());
            for (BlockPos leaf : leaves) {
                BlockState state = level.getBlockState(leaf);
                // Every generated leaf must be natural and within decay distance, so none would
                // decay on its own.
                assertTrue(!state.getValue(LeavesBlock.PERSISTENT) && state.getValue(LeavesBlock.DISTANCE) < LeavesBlock.DECAY_DISTANCE);
            }
            // The logs count as logs when the leaves re-measure their distance, and the grown leaves fruit.
            BlockPos next = leaves.stream().filter(p -> level.getBlockState(p).getValue(LeavesBlock.DISTANCE) == 1).findFirst().orElseThrow();
            // One scheduled tick makes this distance-1 leaf recompute its distance from the blocks
            // around it.
            level.scheduleTick(next, kind.leaves, 1);
            level.tick();
            assertEquals(1, level.getBlockState(next).getValue(LeavesBlock.DISTANCE));
            // Needs an open block above, since the earlier test shows enclosed leaves lose their
            // fruit, and a position the cycle currently picks.
            BlockPos leaf = leaves.stream().filter(p -> level.getBlockState(p.above()).isAir()
                    && isSelected(level, p, kind.fruit)).findFirst().orElseThrow();
            tickUntil(level, leaf, () -> stage(level, leaf, kind) == kind.ripe);
            assertEquals(kind.ripe, stage(level, leaf, kind));
        }
    }

    @Test
    void fourOliveSaplingsInASquareGrowTheAncientOlive() {
        // Four saplings in a 2 by 2 square with AT at its north-west corner.
        ServerLevel level = withSaplings(OLIVE_SAPLING, AT, AT.east(), AT.south(), AT.offset(1, 0, 1));
        // Only AT is ticked; the whole square must become trunk from that one sapling's growth.
        tickUntil(level, AT, () -> !level.getBlockState(AT).is(OLIVE_SAPLING));
        // Four base logs, plus logs one block up at two diagonal corners of the square.
        for (BlockPos pos : List.of(AT, AT.east(), AT.south(), AT.offset(1, 0, 1), AT.offset(0, 1, 0), AT.offset(1, 1, 1))) {
            assertTrue(level.getBlockState(pos).is(OLIVE_LOG));
        }
        assertFalse(grownLeaves(level, OLIVE_LEAVES).isEmpty());
        // Lava where the bole rises leaves the four saplings, not a half-built trunk.
        ServerLevel blocked = withSaplings(OLIVE_SAPLING, AT, AT.east(), AT.south(), AT.offset(1, 0, 1));
        blocked.setBlock(AT.above(), Blocks.LAVA.defaultBlockState(), Block.UPDATE_ALL);
        // 200 random ticks give growth many tries; the east sapling must still be standing
        // afterwards.
        for (int i = 0; i < 200; i++) blocked.randomTick(AT);
        assertTrue(blocked.getBlockState(AT.east()).is(OLIVE_SAPLING));
    }

    @Test
    void treesTurnAroundABlockAndAreNotPlacedWithoutRoom() {
        // Same order as KINDS, so KINDS.indexOf(kind) picks the matching grower.
        List<TreeGrower> growers = List.of(OLIVE_TREE_GROWER, ALMOND_TREE_GROWER, FRUIT_CHERRY_TREE_GROWER);
        for (Kind kind : KINDS) {
            // A single growth attempt turns the tree away from a block beside its first log.
            for (int run = 0; run < 16; run++) {
                ServerLevel level = withSaplings(kind.sapling, AT);
                BlockPos blocker = AT.above().north();
                level.setBlock(blocker, STONE, Block.UPDATE_ALL);
                // growTree is called directly, once; it must report success and leave the stone
                // where it was.
                assertTrue(growers.get(KINDS.indexOf(kind)).growTree(level, AT, level.getBlockState(AT), level.getRandom()));
                assertTrue(level.getBlockState(AT).is(kind.log) && level.getBlockState(blocker).is(Blocks.STONE));
            }
            // Lava, though replaceable, is no place for a log either: no half-built trunk is left.
            for (BlockState blocker : List.of(STONE, Blocks.LAVA.defaultBlockState())) {
                ServerLevel level = withSaplings(kind.sapling, AT);
                level.setBlock(AT.above(), blocker, Block.UPDATE_ALL);
                // With the block right above the sapling taken, 200 ticks must neither grow a tree
                // nor leave any leaves behind.
                for (int i = 0; i < 200; i++) level.randomTick(AT);
                assertTrue(level.getBlockState(AT).is(kind.sapling));
                assertTrue(grownLeaves(level, kind.leaves).isEmpty());
            }
        }
    }

    @Test
    void almondAndCherryLeavesTintPaleGrapeLeavesPlain() {
        ClientLevel level = new ClientLevel();
        BlockState state = ALMOND_LEAVES.defaultBlockState();
        // Plain biome foliage colour at AT, the base that both tints are built from.
        int biome = BlockTintSources.foliage().colorInWorld(state, level, AT);
        // Almond leaves: 3 tenths biome colour, 7 tenths white; cherry: half and half; grape
        // leaves: the biome colour unchanged. The almond state goes to every lookup, so only the
        // registered provider differs.
        assertEquals(towardWhite(biome, 3), BlockColorRegistry.get(ALMOND_LEAVES).get(0).colorInWorld(state, level, AT));
        assertEquals(towardWhite(biome, 5), BlockColorRegistry.get(FRUIT_CHERRY_LEAVES).get(0).colorInWorld(state, level, AT));
        assertEquals(biome, BlockColorRegistry.get(WHITE_GRAPE_LEAVES).get(0).colorInWorld(state, level, AT));
    }

    /**
     * Blends each colour channel toward white, with tenths as the share kept from the input and
     * the rest taken from 255. A channel of 100 with tenths 3 gives (255 * 7 + 100 * 3) / 10 =
     * 2085 / 10 = 208 after integer division.
     */
    private static int towardWhite(int color, int tenths) {
        // Alpha is always fully opaque, whatever alpha the input had.
        int result = 0xFF000000;
        // Shifts 0, 8 and 16 cover blue, green and red; each blended channel is at most 2550 / 10
        // = 255, so it never spills into the next byte.
        for (int shift = 0; shift <= 16; shift += 8) {
            result |= (255 * (10 - tenths) + (color >>> shift & 0xFF) * tenths) / 10 << shift;
        }
        return result;
    }

    @Test
    void withoutSeasonsThereIsNoCapAndTheFoliageStaysGreen() {
        ServerLevel level = new ServerLevel();
        BlockPos pos = leaves(level, KINDS.get(1), true, 0);
        // Forces SEASONAL_VISUAL to 2 so the random tick has a value to reset.
        level.setBlock(pos, level.getBlockState(pos).setValue(AlmondLeavesBlock.SEASONAL_VISUAL, 2), Block.UPDATE_CLIENTS);
        level.randomTick(pos);
        assertEquals(0, level.getBlockState(pos).getValue(AlmondLeavesBlock.SEASONAL_VISUAL));
        // Even a winter season setting given after the start is not consulted.
        System.setProperty(SUB_SEASON, "MID_WINTER");
        try {
            for (Kind kind : KINDS) {
                // Without seasons the cap equals the ripe stage passed in and the foliage phase is
                // 0, for every species.
                assertEquals(kind.ripe, maxStage(level, pos, kind.fruit, kind.ripe));
                assertEquals(0, foliagePhase(level, pos, kind.fruit));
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
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) urls.add(new File(entry).toURI().toURL());
        // With the platform loader as parent, this class, the season policy and the game classes
        // all load anew; JUnit and opentest4j classes still come from the host, so assertion
        // failures inside are types the running framework recognises.
        ClassLoader fresh = new URLClassLoader(urls.toArray(URL[]::new), ClassLoader.getPlatformClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                return name.startsWith("org.junit.") || name.startsWith("org.opentest4j.")
                        ? host.loadClass(name) : super.loadClass(name, resolve);
            }
        };
        Thread thread = Thread.currentThread();
        ClassLoader context = thread.getContextClassLoader();
        // Empty while the fresh copy starts; seasonal() first expects no cap in that state.
        System.setProperty(SUB_SEASON, "");
        // Code in the fresh copy that looks classes up through the context loader finds the fresh
        // ones; the old loader is restored in finally.
        thread.setContextClassLoader(fresh);
        try {
            // Loading with initialisation in the fresh loader runs its static setup there;
            // seasonal() is package-private, hence setAccessible.
            Method seasonal = Class.forName(OrchardTest.class.getName(), true, fresh).getDeclaredMethod("seasonal");
            seasonal.setAccessible(true);
            seasonal.invoke(null);
        } catch (InvocationTargetException e) {
            // Unwraps the reflective wrapper so the assertion error thrown in seasonal() fails
            // this test directly.
            throw e.getCause();
        } finally {
            thread.setContextClassLoader(context);
            // Both are cleared because seasonal() sets the sub-season many times and ends with the
            // standard-season flag set.
            System.clearProperty(SUB_SEASON);
            System.clearProperty("sereneseasons.standard");
        }
    }

    /** Runs in a fresh host where the seasons mod counts as loaded; tables as in SeasonPortChecks. */
    static void seasonal() {
        // Starts the fresh loader's own copy of the host, separate from the one started in
        // start().
        StandInHost.start();
        ServerLevel level = new ServerLevel();
        // Rows are indexed by the fruit's ordinal and columns by the sub-season's index in
        // Season.SubSeason.values(); caps holds the expected stage cap, phases the expected
        // foliage phase, whose first row is all zeros.
        int[][] caps = {{0, 0, 1, 2, 3, 3, 4, 4, 4, 0, 0, 0}, {2, 3, 3, 3, 3, 4, 4, 4, 0, 0, 0, 1}, {1, 2, 3, 4, 5, 5, 0, 0, 0, 0, 0, 0}};
        int[][] phases = {new int[12], {0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 2, 2}, {0, 0, 0, 0, 0, 0, 1, 1, 1, 2, 2, 2}};
        // No season state yet: no cap.
        assertEquals(4, maxStage(level, AT, Fruit.OLIVE, 4));
        for (int i = 0; i < 12; i++) {
            String period = Season.SubSeason.values()[i].name();
            System.setProperty(SUB_SEASON, period);
            for (Kind kind : KINDS) {
                int f = kind.fruit.ordinal();
                // Each failure message names the fruit and sub-season being checked.
                assertEquals(caps[f][i], maxStage(level, AT, kind.fruit, kind.ripe), kind.fruit + " " + period);
                assertEquals(phases[f][i], foliagePhase(level, AT, kind.fruit), kind.fruit + " " + period);
            }
        }
        // Leaves on a random tick: winter strips almond and cherry leaves of colour and fruit.
        System.setProperty(SUB_SEASON, "MID_WINTER");
        // Both start at stage 2 so the winter tick's effect on fruit shows.
        BlockPos almond = leaves(level, KINDS.get(1), true, 2);
        BlockPos cherry = leaves(level, KINDS.get(2), true, 2);
        level.randomTick(almond);
        level.randomTick(cherry);
        assertEquals(2, level.getBlockState(almond).getValue(AlmondLeavesBlock.SEASONAL_VISUAL));
        assertEquals(0, level.getBlockState(almond).getValue(AlmondLeavesBlock.STAGE));
        assertEquals(2, level.getBlockState(cherry).getValue(FruitCherryLeavesBlock.SEASONAL_VISUAL));
        // Early autumn moves cherry foliage to phase 1 on its next tick.
        System.setProperty(SUB_SEASON, "EARLY_AUTUMN");
        level.randomTick(cherry);
        assertEquals(1, level.getBlockState(cherry).getValue(FruitCherryLeavesBlock.SEASONAL_VISUAL));
        // Mid summer caps olives one short of ripe: ripe ones cannot be picked and a tick clears them.
        System.setProperty(SUB_SEASON, "MID_SUMMER");
        Kind olive = KINDS.get(0);
        BlockPos olives = leaves(level, olive, true, 4);
        // The pick is refused, and unlike unselected leaves the ripe stage stays until the next
        // random tick.
        assertEquals(InteractionResult.PASS, use(new ServerPlayer(level), olives, ItemStack.EMPTY, MAIN));
        assertEquals(4, stage(level, olives, olive));
        level.randomTick(olives);
        assertEquals(0, stage(level, olives, olive));
        // 300 ticks regrow the fruit from 0 but stop at the cap of 3 instead of reaching ripe.
        for (int i = 0; i < 300; i++) level.randomTick(olives);
        assertEquals(3, stage(level, olives, olive));
        // Greenhouse glass up to 16 blocks above lifts the cap and keeps the foliage green.
        System.setProperty(SUB_SEASON, "MID_WINTER");
        // Binding the greenhouse glass tag to stone makes the plain stone placed here count as
        // glass.
        BuiltInRegistries.BLOCK.bindTag(ModTags.Blocks.GREENHOUSE_GLASS, List.of(Blocks.STONE));
        // Stone 17 above is out of reach, so the uncovered cap of 0 still holds.
        level.setBlock(AT.above(17), STONE, Block.UPDATE_ALL);
        assertEquals(0, maxStage(level, AT, Fruit.CHERRY, 5));
        level.setBlock(AT.above(16), STONE, Block.UPDATE_ALL);
        assertEquals(5, maxStage(level, AT, Fruit.CHERRY, 5));
        assertEquals(0, foliagePhase(level, AT, Fruit.CHERRY));
        // A place without standard seasons has no cap either.
        System.setProperty("sereneseasons.standard", "false");
        assertEquals(4, maxStage(level, olives, Fruit.OLIVE, 4));
        assertEquals(0, foliagePhase(level, olives, Fruit.ALMOND));
    }
}
