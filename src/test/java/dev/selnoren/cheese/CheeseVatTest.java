/*
 * Tests the cheese vat and its menu, screen, particles and recipes, and checks that the cheese and
 * salt blocks place, break and render as models. Each vat test builds a fresh ServerLevel through
 * vat(), which stores it in the static level field that recipe() and the tests then read. click()
 * drives the server game mode's useItemOn on a block's top face, and open() uses an empty-hand
 * click to get the vat menu from the player's containerMenu. Tests advance time with level.tick
 * and read results back from the block entity's slots, the menu's data values or the WORKING block
 * state.
 */
package dev.selnoren.cheese;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.selnoren.common.block.AgingCheeseBlock;
import dev.selnoren.common.block.CheeseAgingRackBlock;
import dev.selnoren.common.block.CheeseHookBlock;
import dev.selnoren.common.block.CheeseVatBlock;
import dev.selnoren.common.block.SaltCauldronBlock;
import dev.selnoren.common.block.entity.CheeseVatBlockEntity;
import dev.selnoren.common.block.entity.container.CheeseVatMenu;
import dev.selnoren.common.crafting.CheeseVatRecipe;
import dev.selnoren.common.crafting.CheeseVatRecipeInput;
import dev.selnoren.common.registry.ModBlocks;
import dev.selnoren.common.registry.ModItems;
import dev.selnoren.common.registry.ModMenuTypes;
import dev.selnoren.common.registry.ModParticles;
import dev.selnoren.common.registry.ModRegistries;

import java.util.List;

import net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry;
import net.fabricmc.loader.impl.StandInHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CheeseVatTest {
    /**
     * Placed at y = 1 so that the block below, at y = 0, can hold the fire that counts as heat.
     */
    private static final BlockPos POS = new BlockPos(0, 1, 0);
    /**
     * Shared by every helper and replaced whenever vat() runs or a test assigns it, so a vat made
     * earlier belongs to an older level.
     */
    private static ServerLevel level;

    @BeforeAll
    static void start() {
        // Runs once, before any test touches a level, registry or the client.
        StandInHost.start();
    }

    /**
     * Each call creates a new level and so drops any vat made before it; inputs fill slots 0, 1, 2
     * and onward in order, one item per slot.
     */
    private static CheeseVatBlockEntity vat(boolean heated, Item... inputs) {
        level = new ServerLevel();
        // The fire goes directly below the vat, which is the spot the heated checks in these tests
        // depend on.
        if (heated) level.setBlock(POS.below(), Blocks.FIRE.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(POS, ModBlocks.CHEESE_VAT.defaultBlockState(), Block.UPDATE_ALL);
        CheeseVatBlockEntity vat = (CheeseVatBlockEntity) level.getBlockEntity(POS);
        for (int i = 0; i < inputs.length; i++) vat.setItem(i, new ItemStack(inputs[i]));
        return vat;
    }

    /**
     * The held stack is put in the main hand and also passed to useItemOn, so a test can read its
     * count afterwards; the hit is at the block centre on its top face.
     */
    private static void click(ServerPlayer player, BlockPos pos, ItemStack held) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        player.gameMode.useItemOn(held, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    /**
     * Fails the test unless the empty-hand click left a CheeseVatMenu open.
     */
    private static CheeseVatMenu open(ServerPlayer player) {
        click(player, POS, ItemStack.EMPTY);
        return assertInstanceOf(CheeseVatMenu.class, player.containerMenu);
    }

    /**
     * Reads the static level, so it needs vat() or an explicit level assignment first; orElseThrow
     * fails the test when the recipe id is not loaded.
     */
    private static CheeseVatRecipe recipe(String id) {
        return (CheeseVatRecipe) level.recipeAccess().byKey(ResourceKey.create(Registries.RECIPE, ModRegistries.id(id))).orElseThrow().value();
    }

    private static Item item(String id) {
        return BuiltInRegistries.ITEM.getValue(ModRegistries.id(id));
    }

    @Test
    void rightClickOpensTheMenu() {
        vat(false);
        ServerPlayer player = new ServerPlayer(level);
        CheeseVatMenu menu = open(player);
        // Indices -1 and 43 lie outside the 43 slots, and quick-moving from either yields an empty
        // stack.
        assertEquals(43, menu.slots.size());
        assertTrue(menu.quickMoveStack(player, -1).isEmpty());
        assertTrue(menu.quickMoveStack(player, 43).isEmpty());
        // Button 0 toggles the flow on the server menu, never on a menu without a vat.
        assertTrue(menu.clickMenuButton(player, 0));
        assertTrue(menu.isWheyFlowEnabled());
        assertFalse(menu.clickMenuButton(player, 1));
        // This menu is built from the inventory alone, with no vat behind it, as the client side
        // would build it.
        CheeseVatMenu client = new CheeseVatMenu(2, player.getInventory());
        // Data indices are progress, total, heated, flow and whey; 100 of 200 scales to 12, which
        // is half of a 24-step arrow.
        int[] values = {100, 200, 1, 1, 4000};
        for (int i = 0; i < 5; i++) client.setData(i, values[i]);
        assertEquals(List.of(12, true, true, 4000), List.of(client.getCookProgressionScaled(), client.isHeated(),
                client.isWheyFlowEnabled(), client.getWheyAmount()));
        assertFalse(client.clickMenuButton(player, 0));
        // With a total of 0 the scaled progress comes out as 0.
        client.setData(1, 0);
        assertEquals(0, client.getCookProgressionScaled());
    }

    @Test
    void previewSlotCannotBeTakenOrFilled() {
        CheeseVatBlockEntity vat = vat(false, Items.MILK_BUCKET, ModItems.RENNET);
        // One tick with milk bucket and rennet is enough to show curd in preview slot 6.
        level.tick();
        ServerPlayer player = new ServerPlayer(level);
        CheeseVatMenu menu = open(player);
        assertTrue(menu.slots.get(6).getItem().is(item("curd")));
        assertFalse(menu.slots.get(6).mayPickup(player));
        assertFalse(menu.slots.get(6).mayPlace(new ItemStack(Items.APPLE)));
        assertTrue(menu.slots.get(6).remove(1).isEmpty());
        assertTrue(menu.quickMoveStack(player, 6).isEmpty());
        // Neither remove nor quickMoveStack took anything, so the single preview curd is still
        // there.
        assertEquals(1, vat.getItem(6).getCount());
        // A hopper may take the result but not the preview.
        SimpleContainer hopper = new SimpleContainer(5);
        assertFalse(vat.canTakeItem(hopper, CheeseVatBlockEntity.PREVIEW, vat.getItem(6)));
        assertTrue(vat.canTakeItem(hopper, CheeseVatBlockEntity.RESULT, new ItemStack(item("curd"))));
        // Breaking drops the inputs but not the preview.
        level.destroyBlock(POS, true, null);
        List<Item> drops = level.getAllEntities().stream().map(e -> ((ItemEntity) e).getItem().getItem()).toList();
        // Three drops: the two inputs and the vat block's own item, without the preview curd.
        assertEquals(3, drops.size());
        assertTrue(drops.containsAll(List.of(Items.MILK_BUCKET, ModItems.RENNET, ModBlocks.CHEESE_VAT.asItem())));
    }

    @Test
    void heatedVatTurnsMilkAndRennetIntoCurdAndWhey() {
        CheeseVatBlockEntity vat = vat(true, Items.MILK_BUCKET);
        // Two rennet in slot 1, so one stays after the recipe uses the other.
        vat.setItem(1, new ItemStack(ModItems.RENNET, 2));
        level.tick();
        assertTrue(level.getBlockState(POS).getValue(CheeseVatBlock.WORKING));
        // This tick plus the first makes 200, the cook total the client test also uses, and the
        // curd lands in slot 3.
        level.tick(199);
        assertTrue(vat.getItem(3).is(item("curd")));
        // The bucket stays in its slot; the second rennet stays and its bottle pops out.
        assertTrue(vat.getItem(0).is(Items.BUCKET));
        assertEquals(1, vat.getItem(1).getCount());
        assertTrue(level.getAllEntities().stream().anyMatch(e -> ((ItemEntity) e).getItem().is(Items.GLASS_BOTTLE)));
        CheeseVatMenu menu = open(new ServerPlayer(level));
        // A single batch adds 250 to the whey tank.
        assertEquals(250, menu.getWheyAmount());
        // A bucket in an input slot matches no recipe: nothing counts, the vat stops working.
        level.tick();
        assertTrue(vat.getItem(6).isEmpty());
        assertEquals(0, menu.getCookProgressionScaled());
        assertFalse(level.getBlockState(POS).getValue(CheeseVatBlock.WORKING));
    }

    @Test
    void curdAndAWaterBottleMakeBocconcinoAndLeaveTheGlassBottle() {
        // Curd in slot 0 and a water bottle in slot 1 finish within 100 heated ticks.
        CheeseVatBlockEntity vat = vat(true, item("curd"));
        vat.setItem(1, PotionContents.createItemStack(Items.POTION, Potions.WATER));
        level.tick(100);
        assertTrue(vat.getItem(CheeseVatBlockEntity.RESULT).is(item("bocconcino")));
        assertTrue(vat.getItem(1).is(Items.GLASS_BOTTLE));
    }

    @Test
    void progressCountsOnlyWhileHeatedAndRestartsWhenTheInputsChange() {
        CheeseVatBlockEntity vat = vat(false, Items.MILK_BUCKET, ModItems.RENNET);
        // Five ticks with no fire below leave the progress at 0.
        level.tick(5);
        CheeseVatMenu menu = open(new ServerPlayer(level));
        assertFalse(menu.isHeated());
        assertEquals(0, menu.getCookProgressionScaled());
        level.setBlock(POS.below(), Blocks.FIRE.defaultBlockState(), Block.UPDATE_ALL);
        level.tick(100);
        assertTrue(menu.isHeated());
        // After 100 heated ticks the progress is 100 of 200, so the arrow shows 12 of 24.
        assertEquals(12, menu.getCookProgressionScaled());
        // Removing the rennet for one tick and then putting it back clears the progress, even
        // though the inputs end up the same.
        vat.removeItem(1, 1);
        level.tick();
        vat.setItem(1, new ItemStack(ModItems.RENNET));
        level.tick();
        assertEquals(0, menu.getCookProgressionScaled());
    }

    @Test
    void recipesMatchEachIngredientInAnySlotWithNothingLeftOver() {
        // Set directly because recipe() reads the static level and no vat is built here.
        level = new ServerLevel();
        Item curd = item("curd");
        ItemStack water = PotionContents.createItemStack(Items.POTION, Potions.WATER);
        ItemStack salt = new ItemStack(item("salt"));
        CheeseVatRecipe bocconcino = recipe("cheese_vat/bocconcino");
        CheeseVatRecipe provolone = recipe("cheese_vat/fresh_provolone");
        assertTrue(bocconcino.matches(new CheeseVatRecipeInput(ItemStack.EMPTY, water, new ItemStack(curd)), level));
        // Curd plus water would fit bocconcino, but the extra salt is left over, so it does not
        // match.
        assertFalse(bocconcino.matches(new CheeseVatRecipeInput(new ItemStack(curd), water, salt), level));
        assertTrue(provolone.matches(new CheeseVatRecipeInput(water, salt, new ItemStack(curd)), level));
        // Two waters and salt with no curd fail the fresh provolone recipe.
        assertFalse(provolone.matches(new CheeseVatRecipeInput(water, salt, water), level));
    }

    @Test
    void waterIngredientTakesWaterBucketsAndBottlesOnly() {
        level = new ServerLevel();
        for (String id : List.of("cheese_vat/bocconcino", "cheese_vat/fresh_provolone", "cheese_vat/rennet")) {
            // Each of these three recipes lists its water ingredient last.
            Ingredient water = recipe(id).getIngredientsList().getLast();
            assertTrue(water.test(new ItemStack(Items.WATER_BUCKET)), id);
            assertTrue(water.test(PotionContents.createItemStack(Items.POTION, Potions.WATER)), id);
            assertFalse(water.test(PotionContents.createItemStack(Items.POTION, Potions.HEALING)), id);
            assertFalse(water.test(new ItemStack(Items.GLASS_BOTTLE)), id);
        }
    }

    @Test
    void wheyFillsVesselsOnlyWhileFlowIsOnAndSurvivesSaveLoad() {
        CheeseVatBlockEntity vat = vat(false);
        CompoundTag tag = vat.saveWithoutMetadata(RegistryAccess.BUILT_IN);
        // Writing 1250 into the saved tag and loading it back gives the tank a known amount of
        // whey.
        tag.putInt("Whey", 1250);
        vat.loadWithComponents(tag, RegistryAccess.BUILT_IN);
        vat.setItem(4, new ItemStack(Items.GLASS_BOTTLE, 2));
        // The flow starts off, so a tick leaves both glass bottles in vessel slot 4.
        level.tick();
        assertEquals(2, vat.getItem(4).getCount());
        ServerPlayer player = new ServerPlayer(level);
        open(player).clickMenuButton(player, 0);
        // Each whey bottle takes 250, so two bottles leave 1250 - 500 = 750 in the tank.
        level.tick(3);
        assertEquals(2, vat.getItem(5).getCount());
        assertTrue(vat.getItem(5).is(ModItems.WHEY_BOTTLE));
        // An empty bucket put in slot 4 with 750 whey left is still a bucket after the tick.
        vat.setItem(4, new ItemStack(Items.BUCKET));
        level.tick();
        assertTrue(vat.getItem(4).is(Items.BUCKET));
        // Save and load keep the tank, the flow and the slots.
        CheeseVatBlockEntity copy = vat(false);
        copy.loadWithComponents(vat.saveWithoutMetadata(RegistryAccess.BUILT_IN), RegistryAccess.BUILT_IN);
        CheeseVatMenu menu = open(new ServerPlayer(level));
        assertEquals(List.of(750, true, 2), List.of(menu.getWheyAmount(), menu.isWheyFlowEnabled(), copy.getItem(5).getCount()));
        // Only empty bottles and buckets go into the vessel slot.
        assertFalse(menu.slots.get(4).mayPlace(new ItemStack(Items.APPLE)));
    }

    @Test
    void screenDrawsTheVatAndSendsTheFlowButton() {
        vat(false);
        ServerPlayer player = new ServerPlayer(level);
        CheeseVatMenu server = open(player);
        // A client menu with the server menu's container id, so a button click from the screen
        // reaches the server menu.
        CheeseVatMenu menu = new CheeseVatMenu(server.containerId, player.getInventory());
        // Progress 100 of 200, heated, flow off and 2000 whey, which is half of the 4000 capacity.
        int[] values = {100, 200, 1, 0, 2000};
        for (int i = 0; i < 5; i++) menu.setData(i, values[i]);
        var screen = MenuScreens.create(ModMenuTypes.CHEESE_VAT, menu, player.getInventory(), Component.literal("Vat"));
        Minecraft.getInstance().gameMode = new MultiPlayerGameMode(player);
        Minecraft.getInstance().setScreen(screen);
        // A 176 by 166 image centred in a 427 by 240 window gives left = 125 and top = 37.
        int left = (427 - 176) / 2, top = (240 - 166) / 2;
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        // The mouse at (10, 30) inside the image brings up the whey tooltip checked below.
        screen.extractRenderState(graphics, left + 10, top + 30, 0);
        // Each blit is taken relative to the image's corner, so the expected values below are
        // image coordinates.
        List<List<Integer>> blits = graphics.calls("blit").stream().map(c -> List.of(c.x() - left, c.y() - top, c.width(), c.height())).toList();
        // Arrow 12 of 24, heat mark, gauge half full; the toggle is off.
        assertEquals(List.of(List.of(0, 0, 176, 166), List.of(90, 34, 12, 16), List.of(49, 37, 14, 14), List.of(8, 43, 12, 26)), blits);
        assertEquals("2000 / 4000 mB", graphics.tooltip().getFirst().getString());
        // A click at (155, 40) inside the image is the flow toggle, and it turns the flow on in
        // the server menu.
        assertTrue(screen.mouseClicked(new MouseButtonEvent(left + 155, top + 40, new MouseButtonInfo(0, 0)), false));
        assertTrue(server.isWheyFlowEnabled());
        // With flow data set to 1, the toggle's on-state is drawn at (152, 37) inside the image.
        menu.setData(3, 1);
        graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, 0, 0, 0);
        assertTrue(graphics.calls("blit").stream().anyMatch(c -> c.x() == left + 152 && c.y() == top + 37));
        // Both client singletons are cleared so that no later test sees this screen or game mode.
        Minecraft.getInstance().setScreen(null);
        Minecraft.getInstance().gameMode = null;
    }

    @Test
    void workingVatShowsWhiteBubbles() {
        ClientLevel client = new ClientLevel();
        BlockState working = ModBlocks.CHEESE_VAT.defaultBlockState().setValue(CheeseVatBlock.WORKING, true);
        RandomSource random = RandomSource.create();
        for (int i = 0; i < 30; i++) {
            // Thirty animate ticks on a vat that is not working produce no particles.
            ModBlocks.CHEESE_VAT.animateTick(ModBlocks.CHEESE_VAT.defaultBlockState(), client, POS, random);
        }
        assertTrue(client.particles().isEmpty());
        // Thirty ticks on a working vat produce bubbles, and every one is the white bubble pop
        // type.
        for (int i = 0; i < 30; i++) ModBlocks.CHEESE_VAT.animateTick(working, client, POS, random);
        assertFalse(client.particles().isEmpty());
        assertTrue(client.particles().stream().allMatch(p -> p == ModParticles.WHITE_BUBBLE_POP));
        // The provider registered by the client entrypoint makes a bubble that pops after its life.
        TextureAtlasSprite sprite = new TextureAtlasSprite(null, 0, 1, 0, 1);
        // A sprite set that returns the one sprite for any request, enough to create the particle.
        SpriteSet sprites = new SpriteSet() {
            public TextureAtlasSprite get(int age, int lifetime) { return sprite; }
            public TextureAtlasSprite get(RandomSource r) { return sprite; }
            public TextureAtlasSprite first() { return sprite; }
        };
        Particle bubble = ParticleProviderRegistry.getInstance().get(ModParticles.WHITE_BUBBLE_POP).create(sprites)
                .createParticle(ModParticles.WHITE_BUBBLE_POP, client, 0.5, 1.9, 0.5, 0, 0.02, 0, random);
        // Ticking the bubble once more than its lifetime ends it.
        for (int i = 0; i <= bubble.getLifetime(); i++) bubble.tick();
        assertFalse(bubble.isAlive());
    }

    @Test
    void cheeseAndSaltBlocksPlaceBreakAndRenderAsModels() {
        // Collects every registered block of the five cheese and salt block classes; the test
        // expects 20 of them.
        List<Block> blocks = BuiltInRegistries.BLOCK.stream().filter(b -> b instanceof CheeseAgingRackBlock
                || b instanceof AgingCheeseBlock || b instanceof CheeseHookBlock || b instanceof CheeseVatBlock
                || b instanceof SaltCauldronBlock).toList();
        assertEquals(20, blocks.size());
        for (Block block : blocks) {
            block.getStateDefinition().getPossibleStates().forEach(s -> assertEquals(RenderShape.MODEL, s.getRenderShape(), s.toString()));
            level = new ServerLevel();
            level.setBlock(POS, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
            BlockPos above = POS.above();
            // A block that has an item is placed by clicking the stone's top face with it; one
            // without an item is set in place directly.
            if (block.asItem() != Items.AIR) click(new ServerPlayer(level), POS, new ItemStack(block));
            else level.setBlock(above, block.defaultBlockState(), Block.UPDATE_ALL);
            assertTrue(level.getBlockState(above).is(block), block.toString());
            level.destroyBlock(above, true, null);
            assertTrue(level.getBlockState(above).isAir());
            // Breaking with drops on yields the block's own item, or nothing when the block has no
            // item.
            assertEquals(block.asItem() == Items.AIR ? List.of() : List.of(block.asItem()),
                    level.getAllEntities().stream().map(e -> ((ItemEntity) e).getItem().getItem()).toList());
        }
        // The occupied-space block used by the hook renders invisible and is not one of the 20
        // checked above.
        Block space = ModBlocks.CHEESE_HOOK_OCCUPIED_SPACE;
        assertEquals(RenderShape.INVISIBLE, space.defaultBlockState().getRenderShape());
        assertFalse(blocks.contains(space));
    }
}
