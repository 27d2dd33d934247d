/*
 * Tests crop, rope, stake, grape canopy, wild plant and cake blocks, each in a fresh world built
 * by world() with one soil block at y = 64 and a player. Interactions go through click(), which
 * sets the main hand and calls the server game mode's useItemOn, so held stacks can be checked for
 * consumption afterwards. Growth is driven either by bone-meal clicks or by tickUntil(), which
 * random-ticks one position up to 2000 times. Harvests are checked by adding up the item entities
 * that drops leave in the level; stringRope() builds the staked rope line that the rope and grape
 * tests share.
 */
package dev.selnoren.crops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.selnoren.common.block.AlmondCakeBlock;
import dev.selnoren.common.block.CherryTartBlock;
import dev.selnoren.common.block.ChiliCropBlock;
import dev.selnoren.common.block.CropStakeBlock;
import dev.selnoren.common.block.GrapeLeavesBlock;
import dev.selnoren.common.block.HorizontalRopeBlock;
import dev.selnoren.common.registry.ModBlocks;
import dev.selnoren.common.registry.ModItems;

import java.util.List;
import java.util.function.Predicate;

import net.fabricmc.loader.impl.StandInHost;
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
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import vectorwing.farmersdelight.common.block.TomatoBlock;

class CropsTest {
    private static final BlockPos SOIL = new BlockPos(0, 64, 0);
    /**
     * The crop, stake or cake always sits directly on the soil block, at y = 65.
     */
    private static final BlockPos CROP = SOIL.above();
    /**
     * The rope block and item from the farmersdelight library, which the chili and rope blocks
     * build on.
     */
    private static final Block FD_ROPE = vectorwing.farmersdelight.common.registry.ModBlocks.ROPE.get();
    private static final Item FD_ROPE_ITEM = vectorwing.farmersdelight.common.registry.ModItems.ROPE.get();

    private ServerLevel level;
    /**
     * Both are replaced by world(), so each test and each loop pass starts in an empty world.
     */
    private ServerPlayer player;

    @BeforeAll
    static void start() {
        StandInHost.start();
    }

    private void world(Block soil) {
        level = new ServerLevel();
        level.setBlock(SOIL, soil.defaultBlockState(), Block.UPDATE_ALL);
        player = new ServerPlayer(level);
    }

    private InteractionResult click(BlockPos pos, Direction face, ItemStack held) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        // Returns the interaction result so that tests can tell a consumed action from PASS.
        return player.gameMode.useItemOn(held, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false));
    }

    private InteractionResult click(BlockPos pos, ItemStack held) {
        return click(pos, Direction.UP, held);
    }

    private BlockState at(BlockPos pos) {
        return level.getBlockState(pos);
    }

    /** Random ticks until the state there matches, at most 2000 times. */
    private void tickUntil(BlockPos pos, Predicate<BlockState> done) {
        // Stops as soon as the predicate holds; the assertion afterwards reports the state if 2000
        // ticks were not enough.
        for (int i = 0; i < 2000 && !done.test(at(pos)); i++) level.randomTick(pos);
        assertTrue(done.test(at(pos)), () -> "stuck at " + at(pos));
    }

    private int count(Item item) {
        // Adds up stack sizes, so one entity holding two peppers counts as 2.
        return level.getAllEntities().stream().filter(e -> e instanceof ItemEntity i && i.getItem().is(item))
                .mapToInt(e -> ((ItemEntity) e).getItem().getCount()).sum();
    }

    private List<ItemEntity> drops() {
        return level.getAllEntities().stream().filter(e -> e instanceof ItemEntity).map(e -> (ItemEntity) e).toList();
    }

    private static int age(BlockState state) {
        // Only valid for states that have CropBlock.AGE; getValue fails on any other block.
        return state.getValue(CropBlock.AGE);
    }

    @Test
    void chiliSeedsGrowClimbTheRopeAndAreHarvested() {
        world(Blocks.FARMLAND);
        ItemStack seeds = new ItemStack(ModBlocks.CHILI_PEPPER_SEEDS, 2);
        // Planting on farmland takes one of the two seeds and puts a budding chili above.
        assertTrue(click(SOIL, seeds).consumesAction());
        assertSame(ModBlocks.BUDDING_CHILI, at(CROP).getBlock());
        assertEquals(1, seeds.getCount());
        tickUntil(CROP, s -> s.is(ModBlocks.CHILI_CROP));
        // The rope is placed while the chili is still unripe, so the next assertion shows climbing
        // waits for ripeness.
        level.setBlock(CROP.above(), FD_ROPE.defaultBlockState(), Block.UPDATE_ALL);
        tickUntil(CROP, s -> age(s) == CropBlock.MAX_AGE);
        assertTrue(at(CROP.above()).is(FD_ROPE), "an unripe chili does not climb");
        // One more random tick on the ripe plant replaces the rope above with a hanging chili.
        level.randomTick(CROP);
        assertSame(ModBlocks.CHILI_ON_ROPE, at(CROP.above()).getBlock());

        // An empty-hand harvest resets the base to age 0 and leaves one item entity: one or two
        // chili peppers or a single ghost pepper.
        assertTrue(click(CROP, ItemStack.EMPTY).consumesAction());
        assertEquals(0, age(at(CROP)));
        int peppers = count(ModItems.CHILI_PEPPER);
        assertTrue(peppers >= 1 && peppers <= 2 || count(ModItems.GHOST_PEPPER) == 1);
        assertEquals(1, drops().size());
    }

    @Test
    void chiliClimbsAtMostThreeHighBoneMealPassesUpAndRopeComesBack() {
        world(Blocks.FARMLAND);
        // Ropes fill y = 66 to 69, four blocks above the crop, more than the chili is allowed to
        // use.
        for (int y = 1; y <= 4; y++) level.setBlock(SOIL.above(y + 1), FD_ROPE.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(CROP, ModBlocks.CHILI_CROP.defaultBlockState().setValue(ChiliCropBlock.CHILI_AGE, 5), Block.UPDATE_ALL);
        ItemStack meal = new ItemStack(Items.BONE_MEAL, 64);
        click(CROP, meal);
        tickUntil(CROP, s -> age(s) == CropBlock.MAX_AGE);
        // Bone meal on a ripe base climbs into the rope above instead of harvesting, so no drops
        // appear.
        assertTrue(click(CROP, meal).consumesAction(), "bone meal on a ripe chili climbs instead of harvesting");
        assertTrue(at(CROP.above()).is(ModBlocks.CHILI_ON_ROPE));
        assertEquals(0, drops().size());
        // Bone meal on the base ripens the hanging chili, then climbs from the top.
        while (age(at(CROP.above())) < CropBlock.MAX_AGE) click(CROP, meal);
        click(CROP, meal);
        assertTrue(at(CROP.above(2)).is(ModBlocks.CHILI_ON_ROPE));
        assertEquals(InteractionResult.PASS, click(CROP.above(2), ItemStack.EMPTY), "unripe: nothing");
        // The top chili is forced ripe and then random-ticked and bone-mealed, yet the rope at
        // three above the base stays rope.
        level.setBlock(CROP.above(2), at(CROP.above(2)).setValue(ChiliCropBlock.CHILI_AGE, CropBlock.MAX_AGE), Block.UPDATE_ALL);
        level.randomTick(CROP.above(2));
        click(CROP.above(2), meal);
        assertTrue(at(CROP.above(3)).is(FD_ROPE), "three high is the limit");

        level.destroyBlock(CROP.above(2), true);
        assertTrue(at(CROP.above(2)).is(FD_ROPE), "a broken hanging chili leaves its rope");
        // The base is broken without drops, and after a tick the first hanging chili has lost its
        // support and reverts to rope.
        level.destroyBlock(CROP, false);
        level.tick();
        assertTrue(at(CROP.above()).is(FD_ROPE), "so does one that loses its support");
        assertEquals(0, drops().size());
    }

    /** Stakes at x = -2 and 2 on y = 66; a sneaking player facing east strings rope from the first stake's top. */
    private void stringRope() {
        // Two kinds of stake, so either stake block serves as a post for the ties.
        level.setBlock(new BlockPos(-2, 66, 0), ModBlocks.CROP_STAKE.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(new BlockPos(2, 66, 0), ModBlocks.OLIVE_CROP_STAKE.defaultBlockState(), Block.UPDATE_ALL);
        player.setShiftKeyDown(true);
        // A yaw of -90 faces east, toward +x, so each sneaking click adds rope one block further
        // east.
        player.setYRot(-90);
        ItemStack rope = new ItemStack(FD_ROPE_ITEM, 8);
        // Clicking the west stake places rope at x = -1; the clicks at -1 and 0 extend it to 0 and
        // 1, using three ropes, so 8 drops to 5.
        assertTrue(click(new BlockPos(-2, 66, 0), rope).consumesAction());
        click(new BlockPos(-1, 66, 0), rope);
        click(new BlockPos(0, 66, 0), rope);
        assertEquals(5, rope.getCount());
    }

    @Test
    void sneakingWithRopePlacesTiedHorizontalRope() {
        world(Blocks.STONE);
        stringRope();
        BlockState first = at(new BlockPos(-1, 66, 0));
        BlockState last = at(new BlockPos(1, 66, 0));
        assertSame(ModBlocks.HORIZONTAL_ROPE, first.getBlock());
        assertEquals(Direction.Axis.X, first.getValue(HorizontalRopeBlock.AXIS));
        // Only an end that touches a post is tied: x = -1 ties to its negative side and x = 1 to
        // its positive side, while the middle ties to neither.
        assertTrue(first.getValue(HorizontalRopeBlock.TIED_NEGATIVE));
        assertFalse(first.getValue(HorizontalRopeBlock.TIED_POSITIVE));
        assertTrue(last.getValue(HorizontalRopeBlock.TIED_POSITIVE));
        assertFalse(at(new BlockPos(0, 66, 0)).getValue(HorizontalRopeBlock.TIED_NEGATIVE));
        // Removing the east stake unties the rope next to it.
        level.removeBlock(new BlockPos(2, 66, 0), false);
        assertFalse(at(new BlockPos(1, 66, 0)).getValue(HorizontalRopeBlock.TIED_POSITIVE), "ties follow the posts");
        level.destroyBlock(new BlockPos(1, 66, 0), true);
        // Breaking one horizontal rope drops one rope item.
        assertEquals(1, count(FD_ROPE_ITEM));

        // A side face of a block runs along that face's axis.
        BlockPos side = SOIL.north();
        // Clicking the soil's north face places the rope north of it, running along the Z axis.
        assertTrue(click(SOIL, Direction.NORTH, new ItemStack(FD_ROPE_ITEM)).consumesAction());
        assertEquals(Direction.Axis.Z, at(side).getValue(HorizontalRopeBlock.AXIS));
        // No room: the sneaking click does not place a rope (the rope item's own placement fails too).
        ItemStack rope = new ItemStack(FD_ROPE_ITEM, 3);
        level.setBlock(SOIL.east(), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        // Stone already fills the east side, so nothing is placed and all three ropes are kept.
        assertFalse(click(SOIL, Direction.EAST, rope).consumesAction());
        assertEquals(3, rope.getCount());
        // Not sneaking: no horizontal rope.
        player.setShiftKeyDown(false);
        click(SOIL, Direction.WEST, rope);
        assertFalse(at(SOIL.west()).is(ModBlocks.HORIZONTAL_ROPE));
    }

    @Test
    void grapeStemGrowsACanopyThatSpreadsRipensIsPickedAndTurnsBackIntoRope() {
        world(Blocks.FARMLAND);
        assertTrue(click(SOIL, new ItemStack(ModBlocks.GRAPE_SEEDS)).consumesAction());
        assertSame(ModBlocks.GRAPE_STEM, at(CROP).getBlock());
        tickUntil(CROP, s -> age(s) == CropBlock.MAX_AGE);
        stringRope();
        // Sneaking is turned off after stringRope() so that later clicks act normally.
        player.setShiftKeyDown(false);
        // Two ticks with a ripe stem under the rope turn the rope above it into leaves at distance
        // 0.
        level.tick();
        level.tick();
        BlockState centre = at(CROP.above());
        assertSame(ModBlocks.GRAPE_LEAVES, centre.getBlock());
        assertEquals(0, centre.getValue(GrapeLeavesBlock.DISTANCE));
        BlockPos west = CROP.above().west();
        // Random ticks on the centre spread leaves west at distance 1, and the new block keeps the
        // rope's tie to the west stake.
        tickUntil(CROP.above(), s -> at(west).is(ModBlocks.GRAPE_LEAVES));
        assertEquals(1, at(west).getValue(GrapeLeavesBlock.DISTANCE));
        assertTrue(at(west).getValue(GrapeLeavesBlock.TIED_NEGATIVE), "the rope's tie is kept");
        tickUntil(CROP.above(), s -> at(CROP.above().east()).is(ModBlocks.GRAPE_LEAVES));
        // The side leaves at distance 1 grow grapes; the centre at distance 0 never bears any.
        tickUntil(west, s -> s.getValue(GrapeLeavesBlock.GRAPES));

        assertEquals(InteractionResult.PASS, click(CROP.above(), ItemStack.EMPTY), "the centre bears no grapes");
        // Clicking with a stick picks one or two grapes and resets the block to fruit stage 0.
        assertTrue(click(west, new ItemStack(Items.STICK)).consumesAction());
        int grapes = count(ModItems.GRAPES);
        assertTrue(grapes >= 1 && grapes <= 2);
        assertFalse(at(west).getValue(GrapeLeavesBlock.GRAPES));
        assertEquals(0, at(west).getValue(GrapeLeavesBlock.FRUIT_STAGE));

        // Something below a fruiting side block resets it and stops it ripening.
        level.setBlock(west, at(west).setValue(GrapeLeavesBlock.FRUIT_STAGE, 2), Block.UPDATE_ALL);
        level.setBlock(west.below(), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        assertEquals(0, at(west).getValue(GrapeLeavesBlock.FRUIT_STAGE));
        // Fifty random ticks with stone still below leave the fruit stage at 0.
        for (int i = 0; i < 50; i++) level.randomTick(west);
        assertEquals(0, at(west).getValue(GrapeLeavesBlock.FRUIT_STAGE));

        // The stem is broken without drops; two ticks later the whole canopy has turned back into
        // X-axis rope and kept its tie.
        level.destroyBlock(CROP, false);
        level.tick();
        level.tick();
        for (BlockPos pos : List.of(west, CROP.above(), CROP.above().east())) {
            assertSame(ModBlocks.HORIZONTAL_ROPE, at(pos).getBlock(), "canopy without support is rope again");
            assertEquals(Direction.Axis.X, at(pos).getValue(HorizontalRopeBlock.AXIS));
        }
        assertTrue(at(west).getValue(HorizontalRopeBlock.TIED_NEGATIVE));
    }

    @Test
    void canopyNeedsARipeStemOfItsOwnColour() {
        world(Blocks.FARMLAND);
        // An age-6 white stem is one short of ripe and supports no canopy; once ripe it still
        // refuses leaves of the other colour.
        level.setBlock(CROP, ModBlocks.WHITE_GRAPE_STEM.defaultBlockState().setValue(CropBlock.AGE, 6), Block.UPDATE_ALL);
        level.setBlock(CROP.above(), ModBlocks.HORIZONTAL_ROPE.defaultBlockState(), Block.UPDATE_ALL);
        assertFalse(ModBlocks.WHITE_GRAPE_LEAVES.defaultBlockState().canSurvive(level, CROP.above()));
        level.setBlock(CROP, at(CROP).setValue(CropBlock.AGE, CropBlock.MAX_AGE), Block.UPDATE_ALL);
        assertFalse(ModBlocks.GRAPE_LEAVES.defaultBlockState().canSurvive(level, CROP.above()));
        // Bone meal on the ripe white stem grows white leaves into the rope above.
        click(CROP, new ItemStack(Items.BONE_MEAL));
        assertSame(ModBlocks.WHITE_GRAPE_LEAVES, at(CROP.above()).getBlock());
    }

    @Test
    void wildGrapeVinesGrowOnlyOnWildCropSoil() {
        world(Blocks.GRASS_BLOCK);
        assertTrue(click(SOIL, new ItemStack(ModBlocks.WILD_GRAPE_VINE)).consumesAction());
        assertEquals(DoubleBlockHalf.LOWER, at(CROP).getValue(DoublePlantBlock.HALF));
        assertEquals(DoubleBlockHalf.UPPER, at(CROP.above()).getValue(DoublePlantBlock.HALF));
        ItemStack meal = new ItemStack(Items.BONE_MEAL, 64);
        // Thirty bone-meal clicks on the upper half use 30 of the 64, leaving 34, and drop wild
        // vine items.
        for (int i = 0; i < 30; i++) click(CROP.above(), meal);
        assertTrue(count(ModBlocks.WILD_GRAPE_VINE.asItem()) > 0);
        assertEquals(34, meal.getCount());

        world(Blocks.SAND);
        // Sand does not support a wild white vine, so planting fails and the spot stays air.
        assertFalse(click(SOIL, new ItemStack(ModBlocks.WILD_WHITE_GRAPE_VINE)).consumesAction());
        assertTrue(at(CROP).isAir());
    }

    @Test
    void hoeOnAStakeOrTheSoilUnderItTillsThatSoil() {
        assertEquals(16, BuiltInRegistries.BLOCK.stream().filter(b -> b instanceof CropStakeBlock).count());
        // Each case is soil, expected soil afterwards and the block that is clicked: either the
        // stake or the soil under it.
        Object[][] cases = {{Blocks.DIRT, Blocks.FARMLAND, CROP}, {Blocks.GRASS_BLOCK, Blocks.FARMLAND, SOIL},
                {Blocks.COARSE_DIRT, Blocks.DIRT, CROP},
                {vectorwing.farmersdelight.common.registry.ModBlocks.RICH_SOIL.get(),
                        vectorwing.farmersdelight.common.registry.ModBlocks.RICH_SOIL_FARMLAND.get(), SOIL},
                {Blocks.STONE, Blocks.STONE, CROP}, {Blocks.SAND, Blocks.SAND, SOIL}};
        for (Object[] c : cases) {
            world((Block) c[0]);
            level.setBlock(CROP, ModBlocks.WARPED_CROP_STAKE.defaultBlockState(), Block.UPDATE_ALL);
            ItemStack hoe = new ItemStack(Items.IRON_HOE);
            InteractionResult result = click((BlockPos) c[2], hoe);
            assertSame(c[1], at(SOIL).getBlock());
            // The hoe takes 1 damage and the action is consumed only when the soil changes; stone
            // and sand leave both unchanged.
            assertEquals(c[0] == c[1] ? 0 : 1, hoe.getDamageValue());
            assertEquals(c[0] != c[1], result.consumesAction());
        }
        world(Blocks.DIRT);
        click(SOIL, new ItemStack(Items.IRON_HOE));
        assertSame(Blocks.DIRT, at(SOIL).getBlock(), "no stake above: nothing");
    }

    @Test
    void stakedTomatoesBasilAndCardoonGrowAndAreHandPicked() {
        world(Blocks.FARMLAND);
        level.setBlock(CROP, ModBlocks.CROP_STAKE.defaultBlockState(), Block.UPDATE_ALL);
        // Tomato seeds used on a stake plant there, and the state still counts as a post.
        assertTrue(click(CROP, new ItemStack(vectorwing.farmersdelight.common.registry.ModItems.TOMATO_SEEDS.get())).consumesAction());
        assertTrue(CropStakeBlock.isPost(at(CROP)));
        harvestAfterGrowth(vectorwing.farmersdelight.common.registry.ModItems.TOMATO.get(), true);

        for (Block crop : List.of(ModBlocks.BASIL, ModBlocks.CULTIVATED_CARDOON)) {
            world(Blocks.FARMLAND);
            assertTrue(click(SOIL, new ItemStack(crop)).consumesAction());
            assertSame(crop, at(CROP).getBlock());
            // Cardoon's produce is the wild cardoon item, while basil drops its own item.
            harvestAfterGrowth(crop == ModBlocks.BASIL ? crop.asItem() : ModBlocks.CARDOON.asItem(), false);
        }
        // This removes the soil under the last crop of the loop, cardoon, and after one tick the
        // crop is gone.
        level.destroyBlock(SOIL, false);
        level.tick();
        assertTrue(at(CROP).isAir(), "a crop needs farmland");
    }

    /**
     * Grows the crop at CROP to full age, harvests it by hand and expects it to fall back to age 3
     * with one to three produce.
     */
    private void harvestAfterGrowth(Item produce, boolean byRandomTicks) {
        assertEquals(InteractionResult.PASS, click(CROP, ItemStack.EMPTY), "unripe: nothing");
        if (byRandomTicks) tickUntil(CROP, s -> age(s) == CropBlock.MAX_AGE);
        else while (age(at(CROP)) < CropBlock.MAX_AGE) click(CROP, new ItemStack(Items.BONE_MEAL));
        assertTrue(click(CROP, ItemStack.EMPTY).consumesAction());
        assertEquals(3, age(at(CROP)), "regrows from age 3");
        assertTrue(count(produce) >= 1 && count(produce) <= 3);
    }

    @Test
    void wildCropsPlaceOnWildSoilAndSpreadWithBoneMeal() {
        for (Block wild : List.of(ModBlocks.WILD_BASIL, ModBlocks.WILD_CHILI, ModBlocks.CARDOON)) {
            world(Blocks.STONE);
            assertFalse(click(SOIL, new ItemStack(wild)).consumesAction());
            world(Blocks.SAND);
            // A 5 by 5 patch of sand around the soil gives bone meal room to spread.
            for (int x = -2; x <= 2; x++) for (int z = -2; z <= 2; z++) level.setBlock(SOIL.offset(x, 0, z), Blocks.SAND.defaultBlockState(), Block.UPDATE_ALL);
            assertTrue(click(SOIL, new ItemStack(wild)).consumesAction());
            ItemStack meal = new ItemStack(Items.BONE_MEAL, 10);
            for (int i = 0; i < 10; i++) click(CROP, meal);
            int plants = 0;
            // Plants are counted through a 5 by 3 by 5 box from the soil level upward; more than
            // one means bone meal spread the plant.
            for (int x = -2; x <= 2; x++) for (int y = 0; y <= 2; y++) for (int z = -2; z <= 2; z++) if (at(SOIL.offset(x, y, z)).is(wild)) plants++;
            assertTrue(plants > 1, "bone meal spreads " + wild);
        }
    }

    @Test
    void cakeIsCutWithAKnifeEatenByHandAndDropsWhatIsLeft() {
        for (Block cake : List.of(ModBlocks.ALMOND_CAKE, ModBlocks.CHERRY_TART)) {
            boolean almond = cake == ModBlocks.ALMOND_CAKE;
            Item slice = almond ? ModItems.ALMOND_CAKE_SLICE : ModItems.CHERRY_TART_SLICE;
            IntegerProperty bites = almond ? AlmondCakeBlock.BITES : CherryTartBlock.BITES;
            world(Blocks.STONE);
            level.setBlock(CROP, cake.defaultBlockState(), Block.UPDATE_ALL);
            ItemStack knife = new ItemStack(vectorwing.farmersdelight.common.registry.ModItems.IRON_KNIFE.get());
            // A knife cuts one slice: bites become 1 and one slice item drops.
            assertTrue(click(CROP, knife).consumesAction());
            assertEquals(1, at(CROP).getValue(bites));
            assertEquals(1, count(slice));

            // With full hunger an empty hand does not eat; at food level 10, holding a stick does
            // not eat either.
            assertEquals(InteractionResult.PASS, click(CROP, ItemStack.EMPTY), "a full player does not eat");
            player.getFoodData().setFoodLevel(10);
            assertEquals(InteractionResult.PASS, click(CROP, new ItemStack(Items.STICK)), "a held item does not eat");
            // Eating by hand adds a bite and raises food from 10 to 14.
            assertTrue(click(CROP, ItemStack.EMPTY).consumesAction());
            assertEquals(2, at(CROP).getValue(bites));
            assertEquals(14, player.getFoodData().getFoodLevel());

            level.destroyBlock(CROP, true);
            // Breaking at 2 bites drops the two slices that were left, which with the one cut
            // earlier makes 3.
            assertEquals(3, count(slice), "two slices were left");
            level.setBlock(CROP, cake.defaultBlockState().setValue(bites, 3), Block.UPDATE_ALL);
            // At 3 bites the knife cuts the last slice, removing the block and bringing the total
            // to 4 slices.
            click(CROP, knife);
            assertTrue(at(CROP).isAir(), "the last slice removes it");
            assertEquals(4, count(slice));

            level.setBlock(CROP, cake.defaultBlockState(), Block.UPDATE_ALL);
            // Without the block below, the whole cake is removed on the next tick and drops itself
            // as one item.
            level.removeBlock(SOIL, false);
            level.tick();
            assertTrue(at(CROP).isAir());
            assertEquals(1, count(cake.asItem()), "a whole one drops itself");
        }
    }
}
