/*
 * Drives the mod's fluid containers through simulated right-clicks, ticks and Fabric transfer
 * calls, then asserts on block states, block entity contents, drops and the item left in the
 * player's hand. It covers vanilla and legacy cauldrons, barrels, crushing tubs, the standalone
 * tank, placeable fluid buckets, saving and loading, and renderer output. The helpers share the
 * level and player fields: world must run first and replaces both, click routes a hit on POS
 * through the player's game mode, and hand, be and dropped read back the outcome. Tests that call
 * Transaction.openOuter check that uncommitted work is rolled back when the transaction closes.
 */
package dev.selnoren.fluids;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.selnoren.common.block.BarrelBlock;
import dev.selnoren.common.block.CrushingTubBlock;
import dev.selnoren.common.block.FluidCauldronBlock;
import dev.selnoren.common.block.OliveOilCauldronBlock;
import dev.selnoren.common.block.entity.BarrelBlockEntity;
import dev.selnoren.common.block.entity.CrushingTubBlockEntity;
import dev.selnoren.common.block.entity.FluidCauldronBlockEntity;
import dev.selnoren.common.fluid.CompatibleFluidTank;
import dev.selnoren.common.registry.ModBlocks;
import dev.selnoren.common.registry.ModFluids;
import dev.selnoren.common.registry.ModItems;

import java.util.List;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidConstants;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.loader.impl.StandInHost;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FluidJobsTest {
    /**
     * Every helper targets this one position; tests that need more blocks use offsets from it,
     * such as east(), below() or above(3).
     */
    private static final BlockPos POS = new BlockPos(0, 64, 0);
    private ServerLevel level;
    private ServerPlayer player;

    /**
     * JUnit runs this once for the whole class, before any test method, so every test shares
     * whatever StandInHost.start() sets up.
     */
    @BeforeAll
    static void start() {
        StandInHost.start();
    }

    /**
     * Builds a new level and a new player each call, so a block entity fetched before a later call
     * belongs to the discarded level and is no longer what be() returns.
     */
    private void world(BlockState state) {
        level = new ServerLevel();
        player = new ServerPlayer(level);
        level.setBlock(POS, state, Block.UPDATE_ALL);
    }

    /** Right-clicks POS holding the stack, as the game's dispatch does. */
    private InteractionResult click(ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // The hit is on the centre of POS from the top face, which for a held block item places it
        // at POS.above(); the hand may hold a different stack afterwards, which hand() then reads.
        return player.gameMode.useItemOn(player.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(POS), Direction.UP, POS, false));
    }

    private InteractionResult click(Item item) {
        return click(new ItemStack(item));
    }

    private Item hand() {
        return player.getMainHandItem().getItem();
    }

    /**
     * Class.cast returns null when no block entity exists at POS and throws ClassCastException
     * when the entity has another type, so a wrong block fails loudly.
     */
    private <T> T be(Class<T> type) {
        return type.cast(level.getBlockEntity(POS));
    }

    /**
     * Collects the stacks of every ItemEntity in the order getAllEntities gives them; callers that
     * take getFirst() depend on that order, and drops pile up until world() is called again.
     */
    private List<ItemStack> dropped() {
        return level.getAllEntities().stream().filter(e -> e instanceof ItemEntity)
                .map(e -> ((ItemEntity) e).getItem()).toList();
    }

    @Test
    void vanillaCauldronBecomesAFluidCauldronOnlyForModFluids() {
        // A 1000 mb bucket fills the cauldron to level 4, one level per 250 mb (1000 / 250 = 4),
        // and the hand is given back an empty bucket.
        world(Blocks.CAULDRON.defaultBlockState());
        assertTrue(click(ModItems.GRAPE_JUICE_BUCKET).consumesAction());
        assertEquals(4, level.getBlockState(POS).getValue(FluidCauldronBlock.LEVEL));
        assertEquals("selnoren:grape_juice", be(FluidCauldronBlockEntity.class).getFluidId());
        assertEquals(1000, be(FluidCauldronBlockEntity.class).getAmount());
        assertSame(Items.BUCKET, hand());

        // A bottle carries 250 mb, so a fresh cauldron reaches level 1 and the hand gets a glass
        // bottle.
        world(Blocks.CAULDRON.defaultBlockState());
        click(ModItems.CHERRY_JUICE_BOTTLE);
        assertEquals(1, level.getBlockState(POS).getValue(FluidCauldronBlock.LEVEL));
        assertSame(Items.GLASS_BOTTLE, hand());

        // A honey bottle has no Fabric storage: it goes in as a 250 portion; creative keeps it.
        world(Blocks.CAULDRON.defaultBlockState());
        // With instabuild set the player is in creative mode, which is why the honey bottle stays
        // in the hand after filling.
        player.getAbilities().instabuild = true;
        click(Items.HONEY_BOTTLE);
        assertEquals("selnoren:honey", be(FluidCauldronBlockEntity.class).getFluidId());
        assertEquals(250, be(FluidCauldronBlockEntity.class).getAmount());
        assertSame(Items.HONEY_BOTTLE, hand());

        // Water, lava and a stick are not mod fluids, so each click must leave the plain vanilla
        // cauldron in place.
        for (Item other : new Item[] {Items.WATER_BUCKET, Items.LAVA_BUCKET, Items.STICK}) {
            world(Blocks.CAULDRON.defaultBlockState());
            click(other);
            assertSame(Blocks.CAULDRON, level.getBlockState(POS).getBlock());
        }
    }

    @Test
    void fluidCauldronTakesTheSameFluidGivesItBackAndEmptiesToAVanillaCauldron() {
        // Starts from a full 1000 mb honey cauldron; one glass bottle draws 250 mb, leaving 750 mb
        // at level 3.
        world(Blocks.CAULDRON.defaultBlockState());
        click(ModItems.HONEY_BUCKET);
        FluidCauldronBlockEntity cauldron = be(FluidCauldronBlockEntity.class);
        // A drawn bottle of the bucket's honey is a honey bottle: one honey fluid.
        click(Items.GLASS_BOTTLE);
        assertSame(Items.HONEY_BOTTLE, hand());
        assertEquals(750, cauldron.getAmount());
        assertEquals(3, level.getBlockState(POS).getValue(FluidCauldronBlock.LEVEL));

        // A different fluid is refused and the bottle stays in the hand; a stick passes; a 1000 mb
        // honey bucket does not fit in the 250 mb still free, so the amount stays 750.
        click(ModItems.GRAPE_JUICE_BOTTLE);
        assertSame(ModItems.GRAPE_JUICE_BOTTLE, hand());
        assertEquals(InteractionResult.PASS, click(Items.STICK));
        click(ModItems.HONEY_BUCKET);
        assertSame(ModItems.HONEY_BUCKET, hand());
        assertEquals(750, cauldron.getAmount());

        // The honey bottle tops the cauldron back up to 1000 mb; the bucket then takes all of it,
        // and the empty cauldron reverts to the vanilla block with no block entity.
        click(Items.HONEY_BOTTLE);
        assertEquals(4, level.getBlockState(POS).getValue(FluidCauldronBlock.LEVEL));
        click(Items.BUCKET);
        assertSame(ModItems.HONEY_BUCKET, hand());
        assertSame(Blocks.CAULDRON, level.getBlockState(POS).getBlock());
        assertNull(level.getBlockEntity(POS));
    }

    @Test
    void legacyOilCauldronWorksByHandAndMigratesOnTheNextLevelTick() {
        // The legacy block at level 3 plus one bottle reaches 4; a glass bottle takes it back to
        // 3, and a bucket needs four levels, so it stays empty in the hand and the level stays 3.
        world(ModBlocks.OLIVE_OIL_CAULDRON.defaultBlockState().setValue(OliveOilCauldronBlock.LEVEL, 3));
        click(ModItems.OLIVE_OIL_BOTTLE);
        assertEquals(4, level.getBlockState(POS).getValue(OliveOilCauldronBlock.LEVEL));
        assertSame(Items.GLASS_BOTTLE, hand());
        click(Items.GLASS_BOTTLE);
        click(Items.BUCKET);
        assertSame(Items.BUCKET, hand());
        assertEquals(3, level.getBlockState(POS).getValue(OliveOilCauldronBlock.LEVEL));
        // This break drops the first cauldron counted at the end of the test, since the level is
        // not rebuilt in between.
        level.destroyBlock(POS, true);

        // Places legacy cauldrons one to four blocks east of POS, with the level equal to the
        // distance.
        for (int quarters = 1; quarters <= 4; quarters++) {
            level.setBlock(POS.offset(quarters, 0, 0), ModBlocks.OLIVE_OIL_CAULDRON.defaultBlockState()
                    .setValue(OliveOilCauldronBlock.LEVEL, quarters), Block.UPDATE_ALL);
        }
        // The migration is only expected after the chunk is loaded and the level has ticked once;
        // the blocks keep their level and gain a fluid block entity.
        level.loadChunk(new ChunkPos(POS));
        level.tick();
        for (int quarters = 1; quarters <= 4; quarters++) {
            BlockState state = level.getBlockState(POS.offset(quarters, 0, 0));
            assertSame(ModBlocks.FLUID_CAULDRON, state.getBlock());
            assertEquals(quarters, state.getValue(FluidCauldronBlock.LEVEL));
            FluidCauldronBlockEntity cauldron = (FluidCauldronBlockEntity) level.getBlockEntity(POS.offset(quarters, 0, 0));
            assertEquals("selnoren:olive_oil", cauldron.getFluidId());
            // Each legacy level becomes 250 mb, so the cauldron at level 3 holds 750 mb.
            assertEquals(250 * quarters, cauldron.getAmount());
        }
        // Broken, the legacy and the fluid cauldron give the cauldron back.
        level.destroyBlock(POS.east(), true);
        // Two drops are expected: one from the legacy cauldron broken at POS and one from the
        // migrated fluid cauldron at POS.east().
        assertEquals(List.of(Items.CAULDRON, Items.CAULDRON), dropped().stream().map(ItemStack::getItem).toList());
    }

    @Test
    void barrelFillsAndEmptiesOneFluidAndKeepsItWhenBroken() {
        world(ModBlocks.SPRUCE_BARREL.defaultBlockState());
        BarrelBlockEntity barrel = be(BarrelBlockEntity.class);
        // After the grape juice bucket, the honey bottle and the lava bucket are both refused
        // because the barrel already holds one fluid, so it stays at 1000 mb.
        click(ModItems.GRAPE_JUICE_BUCKET);
        click(Items.HONEY_BOTTLE);
        click(Items.LAVA_BUCKET);
        assertSame(Items.LAVA_BUCKET, hand());
        assertEquals(1000, barrel.getAmount());
        // Drawing a bottle leaves 750 mb, the amount the dropped barrel item must carry.
        click(Items.GLASS_BOTTLE);
        assertSame(ModItems.GRAPE_JUICE_BOTTLE, hand());

        // Breaking with drops yields a barrel item; placing it on the top face of stone at
        // POS.below() puts the new barrel back at POS.
        level.destroyBlock(POS, true);
        ItemStack item = dropped().getFirst();
        assertSame(ModBlocks.SPRUCE_BARREL.asItem(), item.getItem());
        level.setBlock(POS.below(), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        player.setItemInHand(InteractionHand.MAIN_HAND, item);
        player.gameMode.useItemOn(item, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(POS.below()), Direction.UP, POS.below(), false));
        assertEquals(be(BarrelBlockEntity.class).getFluidVariant(), FluidVariant.of(ModFluids.GRAPE_JUICE));
        // The old entity still holds its last contents, 750 mb, which is 60750 droplets at 81
        // droplets per mb, and the placed barrel must match it.
        assertEquals(barrel.getFluidStorage().amountDroplets(), be(BarrelBlockEntity.class).getFluidStorage().amountDroplets());
    }

    @Test
    void barrelHoldsSixteenBucketsAndAWaterloggedBarrelRefusesEverything() {
        world(ModBlocks.BARREL.defaultBlockState());
        // Each block that is a BarrelBlock or CrushingTubBlock is placed in turn at this spot,
        // replacing the previous one, and only those that get a block entity are counted; 32 are
        // expected.
        BlockPos spot = POS.above(3);
        assertEquals(32, BuiltInRegistries.BLOCK.stream()
                .filter(b -> b instanceof BarrelBlock || b instanceof CrushingTubBlock)
                .filter(b -> level.setBlock(spot, b.defaultBlockState(), Block.UPDATE_ALL) && level.getBlockEntity(spot) != null).count());
        // Sixteen 1000 mb buckets reach 16000 mb; the next bottle does not fit, so it stays a
        // honey bottle.
        for (int i = 0; i < 16; i++) {
            click(ModItems.HONEY_BUCKET);
        }
        assertEquals(16000, be(BarrelBlockEntity.class).getAmount());
        click(Items.HONEY_BOTTLE);
        assertSame(Items.HONEY_BOTTLE, hand());

        level.setBlock(POS, level.getBlockState(POS).setValue(BarrelBlock.WATERLOGGED, true), Block.UPDATE_ALL);
        // The bottle is filled inside the transfer, then rolled back when the barrel refuses.
        click(Items.GLASS_BOTTLE);
        assertSame(Items.GLASS_BOTTLE, hand());
        // Once the barrel is waterlogged, the bucket is refused too and stays empty, and the
        // stored 16000 mb is unchanged.
        click(Items.BUCKET);
        assertSame(Items.BUCKET, hand());
        assertEquals(16000, be(BarrelBlockEntity.class).getAmount());
    }

    @Test
    void crushingTubLoadsStompsGivesFluidAndItemsBack() {
        world(ModBlocks.CRUSHING_TUB.defaultBlockState());
        CrushingTubBlockEntity tub = be(CrushingTubBlockEntity.class);
        // Seventy olives are offered; the tub takes 64 and 6 stay in the hand.
        click(new ItemStack(ModItems.OLIVES, 70));
        assertEquals(6, player.getMainHandItem().getCount());
        assertEquals(64, tub.getInput().getCount());
        // With the tub full of olives, grapes, more olives and a stick are each refused, so the
        // single item stays in the hand.
        for (Item refused : new Item[] {ModItems.GRAPES, ModItems.OLIVES, Items.STICK}) {
            click(refused);
            assertEquals(1, player.getMainHandItem().getCount());
        }

        // The player must be added to the level so that ticks see them at the tub's position.
        level.addFreshEntity(player);
        player.setPos(0.5, 65.5, 0.5);
        player.setOnGround(true);
        level.tick();
        // Sliding down onto the tub while on the ground counts as walking in, so no fluid is
        // pressed.
        player.setPos(0.5, 64 + 1 / 16.0, 0.5);
        level.tick();
        assertEquals(0, tub.getAmount(), "walking in is no stomp");
        // A stomp is a fall: off the ground above the tub, then on the ground at the tub surface;
        // two ticks follow before the result is checked.
        player.setOnGround(false);
        player.setPos(0.5, 65.5, 0.5);
        level.tick();
        player.setOnGround(true);
        player.setPos(0.5, 64 + 1 / 16.0, 0.5);
        level.tick();
        level.tick();
        // One olive makes 250 mb of olive oil, drops one olive seed as an item entity and leaves
        // 63 olives.
        assertEquals(250, tub.getAmount());
        assertEquals("selnoren:olive_oil", tub.getFluidId());
        assertEquals(63, tub.getInput().getCount());
        assertSame(ModItems.OLIVE_SEED, dropped().getFirst().getItem());

        // The first bottle empties the 250 mb; the second finds nothing and stays a glass bottle.
        click(Items.GLASS_BOTTLE);
        assertSame(ModItems.OLIVE_OIL_BOTTLE, hand());
        click(Items.GLASS_BOTTLE);
        assertSame(Items.GLASS_BOTTLE, hand());
        // Clicking with an empty hand takes the 63 remaining olives back out of the tub.
        click(ItemStack.EMPTY);
        assertEquals(63, player.getMainHandItem().getCount());
        assertTrue(tub.getInput().isEmpty());

        // The five honeycombs left in the tub must drop as a single stack of five when it is
        // broken.
        click(new ItemStack(Items.HONEYCOMB, 5));
        level.destroyBlock(POS, true);
        assertTrue(dropped().stream().anyMatch(s -> s.is(Items.HONEYCOMB) && s.getCount() == 5));
    }

    @Test
    void honeyFromCombBottleAndBucketIsOneFluid() {
        world(ModBlocks.CHERRY_CRUSHING_TUB.defaultBlockState());
        CrushingTubBlockEntity tub = be(CrushingTubBlockEntity.class);
        // Inserting and stomping directly, without clicks, presses one honeycomb into enough honey
        // to fill one bottle.
        tub.insert(new ItemStack(Items.HONEYCOMB));
        tub.stomp();
        click(Items.GLASS_BOTTLE);
        assertSame(Items.HONEY_BOTTLE, hand());

        // The tub is swapped for a barrel at POS; a 1000 mb bucket and a 250 mb bottle must sum to
        // 1250 mb as one honey variant.
        level.setBlock(POS, ModBlocks.BARREL.defaultBlockState(), Block.UPDATE_ALL);
        click(ModItems.HONEY_BUCKET);
        click(Items.HONEY_BOTTLE);
        assertEquals(1250, be(BarrelBlockEntity.class).getAmount());
        assertEquals(FluidVariant.of(ModFluids.HONEY), be(BarrelBlockEntity.class).getFluidVariant());
    }

    @Test
    void fabricStoragesMoveWholeContainersAndRollBackWhatDoesNotFit() {
        world(ModBlocks.BARREL.defaultBlockState());
        level.setBlock(POS.east(), ModBlocks.FLUID_CAULDRON.defaultBlockState(), Block.UPDATE_ALL);
        // All six sides must return the very same storage object for both the barrel and the fluid
        // cauldron.
        for (Direction side : Direction.values()) {
            assertSame(be(BarrelBlockEntity.class).getFluidStorage(), FluidStorage.SIDED.find(level, POS, side));
            assertSame(((FluidCauldronBlockEntity) level.getBlockEntity(POS.east())).getFluidStorage(),
                    FluidStorage.SIDED.find(level, POS.east(), side));
        }
        CompatibleFluidTank barrel = be(BarrelBlockEntity.class).getFluidStorage();
        FluidVariant whey = FluidVariant.of(ModFluids.WHEY);
        // The transaction closes without commit, so the accepted bucket of whey is rolled back and
        // the tank is empty again.
        try (Transaction tx = Transaction.openOuter()) {
            assertEquals(FluidConstants.BUCKET, barrel.insert(whey, FluidConstants.BUCKET, tx));
        }
        assertTrue(barrel.isEmptyTank());

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.GLASS_BOTTLE, 2));
        // The context wraps the two-bottle stack in the main hand, so a filled bottle leaves that
        // stack and lands elsewhere in the inventory.
        var bottles = net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext
                .ofPlayerHand(player, InteractionHand.MAIN_HAND).find(FluidStorage.ITEM);
        try (Transaction tx = Transaction.openOuter()) {
            // 20000 droplets is less than one 27000-droplet bottle, so nothing is taken; offered a
            // full bucket, exactly one bottle fills.
            assertEquals(0, bottles.insert(whey, 20000, tx));
            assertEquals(FluidConstants.BOTTLE, bottles.insert(whey, FluidConstants.BUCKET, tx));
            tx.commit();
        }
        assertEquals(1, player.getMainHandItem().getCount());
        assertTrue(player.getInventory().contains(new ItemStack(ModItems.WHEY_BOTTLE)));

        // The mod's bottles go into a quarter-step cauldron and back out through the bridge.
        level.setBlock(POS, Blocks.CAULDRON.defaultBlockState(), Block.UPDATE_ALL);
        // Two whey bottles put 2 x 250 mb into a vanilla cauldron, giving level 2.
        click(ModItems.WHEY_BOTTLE);
        click(ModItems.WHEY_BOTTLE);
        assertEquals(2, level.getBlockState(POS).getValue(FluidCauldronBlock.LEVEL));
        click(Items.GLASS_BOTTLE);
        assertSame(ModItems.WHEY_BOTTLE, hand());
    }

    @Test
    void quarterStepTankTakesAndGivesQuartersAndFabricBottles() {
        // Per the asserts, the first argument acts as a 1000 mb limit: 250 + 500 fit, and another
        // 500 would reach 1250.
        CompatibleFluidTank tank = new CompatibleFluidTank(1000, true, () -> true, () -> {});
        assertTrue(tank.insertMb("selnoren:olive_oil", 250));
        assertTrue(tank.insertMb("selnoren:olive_oil", 500));
        assertFalse(tank.insertMb("selnoren:olive_oil", 500));
        // The tank already holds olive oil, so whey is refused.
        assertFalse(tank.insertMb("selnoren:whey", 250));
        FluidVariant oil = FluidVariant.of(ModFluids.OLIVE_OIL_STILL);
        // Inside this uncommitted transaction, 6000 droplets is less than one 20250-droplet
        // quarter, so nothing is taken; a 27000-droplet bottle is accepted only as 20250, the last
        // free 250 mb.
        try (Transaction tx = Transaction.openOuter()) {
            assertEquals(0, tank.insert(oil, 6000, tx));
            assertEquals(20250, tank.insert(oil, FluidConstants.BOTTLE, tx));
        }
        // Taking 250 mb leaves 500 mb, which is 40500 droplets.
        assertTrue(tank.extractMb(250));
        try (Transaction tx = Transaction.openOuter()) {
            assertEquals(FluidConstants.BOTTLE, tank.extract(oil, FluidConstants.BOTTLE, tx));
            tx.commit();
        }
        // The committed bottle leaves 40500 - 27000 = 13500 droplets, about 166.7 mb, so a whole
        // 250 mb quarter is no longer available.
        assertEquals(13500, tank.amountDroplets());
        assertFalse(tank.extractMb(250));
    }

    @Test
    void placeableFluidsPlaceTheirBlockOthersDoNot() {
        world(Blocks.STONE.defaultBlockState());
        // Olive oil and apple juice buckets place their fluid block above the clicked stone, and
        // each test clears it after; grape juice places nothing and the bucket stays full.
        click(ModItems.OLIVE_OIL_BUCKET);
        assertSame(ModBlocks.OLIVE_OIL_FLUID_BLOCK, level.getBlockState(POS.above()).getBlock());
        assertSame(Items.BUCKET, hand());
        level.setBlock(POS.above(), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        click(ModItems.APPLE_JUICE_BUCKET);
        assertSame(ModBlocks.APPLE_JUICE_FLUID_BLOCK, level.getBlockState(POS.above()).getBlock());
        level.setBlock(POS.above(), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        click(ModItems.GRAPE_JUICE_BUCKET);
        assertTrue(level.getBlockState(POS.above()).isAir());
        assertSame(ModItems.GRAPE_JUICE_BUCKET, hand());
    }

    @Test
    void tanksSurviveSaveLoadAndReachTheClient() {
        world(ModBlocks.BARREL.defaultBlockState());
        BarrelBlockEntity barrel = be(BarrelBlockEntity.class);
        // The barrel's update packet tag, loaded into a separate entity, must carry the fluid id
        // and the 1500 mb.
        barrel.insert("selnoren:cherry_juice", 1500);
        BarrelBlockEntity copy = new BarrelBlockEntity(POS, barrel.getBlockState());
        copy.loadWithComponents(((ClientboundBlockEntityDataPacket) barrel.getUpdatePacket()).getTag(), null);
        assertEquals("selnoren:cherry_juice", copy.getFluidId());
        assertEquals(1500, copy.getAmount());

        // An id missing from the registry is kept as a virtual fluid that nothing real mixes with.
        BarrelBlockEntity milk = new BarrelBlockEntity(POS, barrel.getBlockState());
        // After milk, whey is refused because the tank already holds another fluid.
        assertTrue(milk.insert("minecraft:milk", 1000));
        assertFalse(milk.insert("selnoren:whey", 250));
        copy.loadWithComponents(milk.saveWithoutMetadata(level.registryAccess()), null);
        assertTrue(copy.getFluidStorage().hasVirtualFluid());
        assertEquals("minecraft:milk", copy.getFluidId());
        assertEquals(1000, copy.getAmount());

        // A tag with only OliveOilAmount is read by the barrel as 500 mb of olive oil, while the
        // fluid cauldron ignores it and stays at 0.
        CompoundTag legacy = new CompoundTag();
        legacy.putInt("OliveOilAmount", 500);
        copy.loadWithComponents(legacy, null);
        assertEquals("selnoren:olive_oil", copy.getFluidId());
        assertEquals(500, copy.getAmount());
        FluidCauldronBlockEntity cauldron = new FluidCauldronBlockEntity(POS, ModBlocks.FLUID_CAULDRON.defaultBlockState());
        cauldron.loadWithComponents(legacy, null);
        assertEquals(0, cauldron.getAmount());
        // The same tag, still holding OliveOilAmount, now also has a FluidId: selnoren:cow_milk
        // must load as minecraft:milk, and minecraft:honey must not become a virtual fluid.
        legacy.putString("FluidId", "selnoren:cow_milk");
        copy.loadWithComponents(legacy, null);
        assertEquals("minecraft:milk", copy.getFluidId());
        legacy.putString("FluidId", "minecraft:honey");
        copy.loadWithComponents(legacy, null);
        assertFalse(copy.getFluidStorage().hasVirtualFluid());
    }

    /**
     * Reads the y of the first vertex of the last submission, which these tests take as the fluid
     * surface height in block units.
     */
    private static float surfaceY(SubmitNodeCollector drawn) {
        return drawn.submissions().getLast().vertices().getFirst().y();
    }

    @Test
    void renderersDrawTheSurfaceAtTheFillHeight() {
        world(ModBlocks.BARREL.defaultBlockState());
        // Half of the 16000 mb barrel is filled, and the surface is expected at 8.5/16; once
        // waterlogged, nothing is drawn.
        be(BarrelBlockEntity.class).insert("selnoren:wine", 8000);
        assertEquals(8.5f / 16, surfaceY(BlockEntityRenderers.render(be(BarrelBlockEntity.class))), 1e-5);
        level.setBlock(POS, level.getBlockState(POS).setValue(BarrelBlock.WATERLOGGED, true), Block.UPDATE_ALL);
        assertTrue(BlockEntityRenderers.render(be(BarrelBlockEntity.class)).submissions().isEmpty());

        level.setBlock(POS, ModBlocks.FLUID_CAULDRON.defaultBlockState(), Block.UPDATE_ALL);
        // A single 250 mb quarter in the cauldron puts the surface at 9/16.
        be(FluidCauldronBlockEntity.class).insert("selnoren:whey", 250);
        assertEquals(9f / 16, surfaceY(BlockEntityRenderers.render(be(FluidCauldronBlockEntity.class))), 1e-5);

        level.setBlock(POS, ModBlocks.CRUSHING_TUB.defaultBlockState(), Block.UPDATE_ALL);
        CrushingTubBlockEntity tub = be(CrushingTubBlockEntity.class);
        // Thirty-two apples and sixteen direct stomps are expected to put the tub's surface at
        // 4.8/16.
        tub.insert(new ItemStack(Items.APPLE, 32));
        for (int i = 0; i < 16; i++) tub.stomp();
        assertEquals(4.8f / 16, surfaceY(BlockEntityRenderers.render(tub)), 1e-5);
    }
}
