package dev.selnoren.brewing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.selnoren.common.block.BrewingBarrelBlock;
import dev.selnoren.common.block.entity.BrewingBarrelBlockEntity;
import dev.selnoren.common.block.entity.container.BrewingBarrelMenu;
import dev.selnoren.common.registry.ModBlocks;
import dev.selnoren.common.registry.ModDataComponents;
import dev.selnoren.common.registry.ModItems;
import dev.selnoren.common.registry.ModMenuTypes;

import java.util.List;

import net.fabricmc.loader.impl.StandInHost;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BrewingBarrelTest {
    /**
     * Every barrel sits at this one position, and open() aims its click here.
     */
    private static final BlockPos POS = new BlockPos(0, 1, 0);

    /**
     * Reassigned by barrel() and by several tests; brewOneTick and the tests tick whichever level
     * was set last.
     */
    private static ServerLevel level;

    @BeforeAll
    static void start() {
        StandInHost.start();
    }

    /**
     * Builds a new level with the plain barrel at POS and returns the block entity that placement
     * created.
     */
    private static BrewingBarrelBlockEntity barrel() {
        level = new ServerLevel();
        level.setBlock(POS, ModBlocks.BREWING_BARREL.defaultBlockState(), Block.UPDATE_ALL);
        return (BrewingBarrelBlockEntity) level.getBlockEntity(POS);
    }

    private static BrewingBarrelMenu open(ServerPlayer player) {
        // Simulates a right click on the top face of POS with the main-hand item; the player's
        // open container must then be a barrel menu.
        player.gameMode.useItemOn(player.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(POS), Direction.UP, POS, false));
        return assertInstanceOf(BrewingBarrelMenu.class, player.containerMenu);
    }

    /** BrewTime one tick short of done, through save/load, then one level tick. */
    private static void brewOneTick(BrewingBarrelBlockEntity barrel) {
        // The brew counter is reached through the saved tag; set to 11999, a single level tick
        // completes the brew, since the 12000-tick test shows conversion on tick 12000.
        CompoundTag saved = barrel.saveWithoutMetadata(RegistryAccess.BUILT_IN);
        saved.putInt("BrewTime", 11999);
        barrel.loadWithComponents(saved, RegistryAccess.BUILT_IN);
        level.tick();
    }

    @Test
    void rightClickOpensMenuOnEveryWood() {
        var blocks = BuiltInRegistries.BLOCK.stream().filter(b -> b instanceof BrewingBarrelBlock).toList();
        // Sixteen barrels: the plain one plus fifteen wood variants.
        assertEquals(16, blocks.size());
        for (var block : blocks) {
            level = new ServerLevel();
            level.setBlock(POS, block.defaultBlockState(), Block.UPDATE_ALL);
            ServerPlayer player = new ServerPlayer(level);
            // Even with an apple in hand the click opens the menu.
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.APPLE));
            BrewingBarrelMenu menu = open(player);
            // 42 slots are the barrel's six plus the player's 36.
            assertEquals(42, menu.slots.size());
            assertTrue(menu.stillValid(player));
        }
        // This is the barrel from the last loop pass, still in level.
        BrewingBarrelBlockEntity barrel = (BrewingBarrelBlockEntity) level.getBlockEntity(POS);
        barrel.setItem(0, new ItemStack(ModItems.WHITE_GRAPE_JUICE_BUCKET));
        barrel.setItem(2, stack(ModItems.CHERRY_WINE_BOTTLE, 70));
        // Five ticks move the bucket into the juice tank and the cherry wine bottle into the
        // culture tank, and brewing has counted five ticks.
        level.tick(5);
        BrewingBarrelMenu menu = open(new ServerPlayer(level));
        // Values follow the menu's nine data fields: input 1000 from one bucket, no output,
        // culture 250 from one bottle, progress 5, input kind 1 with white grape juice, output
        // quality -1 while the output is empty, culture quality 70, output kind 0, culture wine
        // kind 2 with cherry wine.
        assertEquals(List.of(1000, 0, 250, 5, 1, -1, 70, 0, 2), List.of(menu.getInputAmount(),
                menu.getOutputAmount(), menu.getCultureAmount(), menu.getProgress(), menu.getInputKind(),
                menu.getOutputQuality(), menu.getCultureQuality(), menu.getOutputKind(), menu.getCultureWineKind()));
    }

    private static ItemStack stack(Item item, int quality) {
        ItemStack stack = new ItemStack(item);
        stack.set(ModDataComponents.WINE_QUALITY, quality);
        return stack;
    }

    @Test
    void containersFillTheTanksUpToCapacity() {
        BrewingBarrelBlockEntity barrel = barrel();
        barrel.setItem(0, new ItemStack(ModItems.GRAPE_JUICE_BOTTLE, 3));
        barrel.setItem(2, stack(ModItems.WINE_BOTTLE, 80));
        level.tick(3);
        // Three bottles give 750, so one bottle holds 250; the three empties collect in slot 3 and
        // the culture bottle's empty goes to slot 5.
        assertEquals(750, barrel.getJuiceAmount());
        assertEquals(3, barrel.getItem(3).getCount());
        assertEquals(250, barrel.getCultureAmount());
        assertEquals(80, barrel.getCultureQuality());
        assertTrue(barrel.getItem(5).is(Items.GLASS_BOTTLE));
        // A different juice waits in its slot.
        barrel.setItem(0, new ItemStack(ModItems.APPLE_JUICE_BOTTLE));
        // The apple juice stays in slot 0 because the tank holds grape juice.
        level.tick();
        assertEquals(750, barrel.getJuiceAmount());
        // Buckets give 1000 and hand back a bucket; 8000 at most.
        assertTrue(barrel.insertJuice(6250));
        barrel.setItem(0, new ItemStack(ModItems.GRAPE_JUICE_BUCKET));
        barrel.setItem(3, ItemStack.EMPTY);
        level.tick();
        assertEquals(8000, barrel.getJuiceAmount());
        assertTrue(barrel.getItem(3).is(Items.BUCKET));
        barrel.setItem(0, new ItemStack(ModItems.GRAPE_JUICE_BOTTLE));
        // With the tank full, the grape juice bottle stays in slot 0.
        level.tick();
        assertEquals(1, barrel.getItem(0).getCount());
        // Culture: qualities average by amount, up to 1000.
        barrel.setItem(2, stack(ModItems.WINE_BOTTLE, 40));
        // Averaged by amount: 250 at 80 plus 250 at 40 gives 500 at (80·250 + 40·250) / 500 = 60.
        level.tick();
        assertEquals(500, barrel.getCultureAmount());
        assertEquals(60, barrel.getCultureQuality());
        // Two more inserts of 250 reach 1000, and a third is refused at the cap.
        assertTrue(barrel.insertCulture(60) && barrel.insertCulture(60) && !barrel.insertCulture(60));
        barrel.setItem(2, stack(ModItems.WINE_BOTTLE, 40));
        // The culture tank is full, so the bottle stays in slot 2.
        level.tick();
        assertEquals(1000, barrel.getCultureAmount());
        assertEquals(1, barrel.getItem(2).getCount());
    }

    @Test
    void brewingTurnsAllInputIntoOutputAfter12000Ticks() {
        BrewingBarrelBlockEntity barrel = barrel();
        barrel.setItem(0, new ItemStack(ModItems.GRAPE_JUICE_BUCKET));
        assertTrue(barrel.insertCulture(60));
        // At 11999 ticks the juice is untouched; tick 12000 converts all 1000 to wine of output
        // kind 0, its quality lands between 59 and 64 from culture quality 60, and the culture
        // amount is still 250.
        level.tick(11999);
        assertEquals(1000, barrel.getJuiceAmount());
        level.tick();
        assertEquals(0, barrel.getJuiceAmount());
        assertEquals(1000, barrel.getWineAmount());
        assertEquals(0, barrel.getOutputKind());
        assertTrue(barrel.getWineQuality() >= 59 && barrel.getWineQuality() <= 64);
        assertEquals(250, barrel.getCultureAmount());
    }

    @Test
    void outputTable() {
        // outputs[i] is the kind brewed from inputs[i]; apple juice appears twice, giving 1
        // without culture and 5 when index 7 gets culture at 90.
        Item[] inputs = {ModItems.GRAPE_JUICE_BOTTLE, ModItems.WHITE_GRAPE_JUICE_BOTTLE, ModItems.APPLE_JUICE_BOTTLE,
                ModItems.CHERRY_JUICE_BOTTLE, Items.HONEY_BOTTLE, ModItems.WINE_BOTTLE, ModItems.CIDER_BOTTLE,
                ModItems.APPLE_JUICE_BOTTLE};
        int[] outputs = {0, 2, 1, 3, 4, 6, 1, 5};
        for (int i = 0; i < inputs.length; i++) {
            BrewingBarrelBlockEntity barrel = barrel();
            barrel.setItem(0, new ItemStack(inputs[i]));
            if (i == 7) barrel.insertCulture(90);
            // The first tick moves the bottle into the tank, and brewOneTick then finishes the
            // brew.
            level.tick();
            brewOneTick(barrel);
            assertEquals(outputs[i], barrel.getOutputKind(), "input " + i);
            // Output kinds 1 and 6 report quality -1; every other kind reports something else.
            boolean vinegar = outputs[i] == 1 || outputs[i] == 6;
            assertEquals(vinegar, barrel.getWineQuality() == -1);
        }
    }

    @Test
    void bottlingFillsBottlesAndBuckets() {
        BrewingBarrelBlockEntity barrel = barrel();
        barrel.setItem(0, new ItemStack(ModItems.CHERRY_JUICE_BUCKET));
        barrel.insertCulture(30);
        level.tick();
        brewOneTick(barrel);
        int quality = barrel.getWineQuality();
        barrel.setItem(1, new ItemStack(Items.GLASS_BOTTLE, 2));
        // Two bottles take 250 each, leaving 500 of the 1000 brewed.
        level.tick(2);
        ItemStack out = barrel.getItem(4);
        assertTrue(out.is(ModItems.CHERRY_WINE_BOTTLE));
        assertEquals(2, out.getCount());
        assertEquals(quality, out.get(ModDataComponents.WINE_QUALITY));
        assertEquals(500, barrel.getWineAmount());
        // A bucket needs 1000; vinegar bottles carry no quality.
        barrel.setItem(1, new ItemStack(Items.BUCKET));
        barrel.setItem(4, ItemStack.EMPTY);
        // A bucket needs 1000 and only 500 remains, so slot 4 stays empty.
        level.tick();
        assertTrue(barrel.getItem(4).isEmpty());
        barrel = barrel();
        barrel.setItem(0, new ItemStack(ModItems.CIDER_BOTTLE));
        level.tick();
        brewOneTick(barrel);
        barrel.setItem(1, new ItemStack(Items.GLASS_BOTTLE));
        // Cider brews to a vinegar output, bottled as apple cider vinegar with no quality
        // component.
        level.tick();
        assertTrue(barrel.getItem(4).is(ModItems.APPLE_CIDER_VINEGAR));
        assertFalse(barrel.getItem(4).has(ModDataComponents.WINE_QUALITY));
    }

    @Test
    void shiftClickAndReturnSlots() {
        barrel();
        ServerPlayer player = new ServerPlayer(level);
        BrewingBarrelMenu menu = open(player);
        // Inventory indices 9, 10 and 11 are menu slots 6, 7 and 8; shift-clicking sends bottles
        // to slot 1, juice to slot 0, and the apple to inventory index 0.
        player.getInventory().setItem(9, new ItemStack(Items.GLASS_BOTTLE, 4));
        player.getInventory().setItem(10, new ItemStack(ModItems.GRAPE_JUICE_BOTTLE, 2));
        player.getInventory().setItem(11, new ItemStack(Items.APPLE));
        menu.clicked(6, 0, ClickType.QUICK_MOVE, player);
        menu.clicked(7, 0, ClickType.QUICK_MOVE, player);
        menu.clicked(8, 0, ClickType.QUICK_MOVE, player);
        assertEquals(4, menu.getSlot(1).getItem().getCount());
        assertEquals(2, menu.getSlot(0).getItem().getCount());
        assertTrue(player.getInventory().getItem(0).is(Items.APPLE));
        // Shift-clicking barrel slot 1 returns the bottles to inventory index 8.
        menu.clicked(1, 0, ClickType.QUICK_MOVE, player);
        assertTrue(player.getInventory().getItem(8).is(Items.GLASS_BOTTLE));
        // Clicking slots 3, 4 and 5 with a carried bottle leaves each empty.
        menu.setCarried(new ItemStack(Items.GLASS_BOTTLE));
        for (int slot = 3; slot < 6; slot++) {
            menu.clicked(slot, 0, ClickType.PICKUP, player);
            assertTrue(menu.getSlot(slot).getItem().isEmpty());
        }
    }

    @Test
    void drinkingWinesAppliesTheirEffects() {
        level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        // Regeneration already running for 1000 ticks ends at 4000 after a quality-100 wine; white
        // wine then raises its amplifier to 1, and cherry wine gives 10 absorption.
        player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 1000, 0));
        drink(player, stack(ModItems.WINE_BOTTLE, 100));
        assertEquals(4000, player.getEffect(MobEffects.REGENERATION).getDuration());
        drink(player, stack(ModItems.WHITE_WINE_BOTTLE, 100));
        assertEquals(1, player.getEffect(MobEffects.REGENERATION).getAmplifier());
        drink(player, stack(ModItems.CHERRY_WINE_BOTTLE, 100));
        assertEquals(10.0F, player.getAbsorptionAmount());
    }

    private static void drink(ServerPlayer player, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // Starting and then completing use finishes the drink at once rather than waiting out the
        // use time.
        player.startUsingItem(InteractionHand.MAIN_HAND);
        player.completeUsingItem();
    }

    @Test
    void contentsSurviveSaveLoadPacketAndBreaking() {
        BrewingBarrelBlockEntity barrel = barrel();
        // A honey bucket fills 1000 of juice, culture at 75 adds 250, and ten ticks of brewing set
        // BrewTime to 10; the three bottles are placed afterwards and remain in slot 1.
        barrel.setItem(0, new ItemStack(ModItems.HONEY_BUCKET));
        barrel.insertCulture(75);
        level.tick(10);
        barrel.setItem(1, new ItemStack(Items.GLASS_BOTTLE, 3));
        CompoundTag saved = barrel.saveWithoutMetadata(RegistryAccess.BUILT_IN);
        BrewingBarrelBlockEntity loaded = new BrewingBarrelBlockEntity(POS, ModBlocks.BREWING_BARREL.defaultBlockState());
        loaded.loadWithComponents(saved, RegistryAccess.BUILT_IN);
        // The update packet's tag is loaded into a separate entity the way a client would receive
        // it, and it must carry the same fields as a full save.
        ClientboundBlockEntityDataPacket packet = (ClientboundBlockEntityDataPacket) barrel.getUpdatePacket();
        BrewingBarrelBlockEntity mirror = new BrewingBarrelBlockEntity(POS, ModBlocks.BREWING_BARREL.defaultBlockState());
        mirror.loadWithComponents(packet.getTag(), RegistryAccess.BUILT_IN);
        for (BrewingBarrelBlockEntity copy : List.of(loaded, mirror)) {
            assertEquals(1000, copy.getJuiceAmount());
            assertEquals(250, copy.getCultureAmount());
            assertEquals(75, copy.getCultureQuality());
            assertEquals(10, copy.saveWithoutMetadata(RegistryAccess.BUILT_IN).getIntOr("BrewTime", 0));
            assertEquals(3, copy.getItem(1).getCount());
            assertTrue(copy.getItem(3).is(Items.BUCKET));
        }
        // Breaking with drops must spill the slot contents along with the barrel's own item.
        level.destroyBlock(POS, true, null);
        List<Item> drops = level.getAllEntities().stream().map(e -> ((ItemEntity) e).getItem().getItem()).toList();
        assertTrue(drops.containsAll(List.of(Items.GLASS_BOTTLE, Items.BUCKET, ModBlocks.BREWING_BARREL.asItem())));
    }

    @Test
    void screenDrawsTanksArrowAndTooltips() {
        Inventory inventory = new ServerPlayer(new ServerLevel()).getInventory();
        BrewingBarrelMenu menu = new BrewingBarrelMenu(1, inventory);
        // Same order as the menu getters above: input 4000, output 1000, culture 500, progress
        // 6000, input kind 0, output quality 72, culture quality 65, output kind 0, culture wine
        // kind 1.
        int[] values = {4000, 1000, 500, 6000, 0, 72, 65, 0, 1};
        for (int i = 0; i < values.length; i++) menu.setData(i, values[i]);
        var screen = MenuScreens.create(ModMenuTypes.BREWING_BARREL, menu, inventory, Component.literal("Barrel"));
        // The 176 by 198 background is centred on a 427 by 240 screen, giving left 125 and top 21;
        // the mouse at left + 120, top + 60 produces the output tank tooltip below.
        int left = (427 - 176) / 2, top = (240 - 198) / 2;
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, left + 120, top + 60, 0);
        List<String> sprites = graphics.calls("sprite").stream().map(c -> String.valueOf(c.subject())).distinct().toList();
        // Distinct sprites in first-draw order: grape juice for input kind 0, wine for output kind
        // 0, white wine for culture kind 1.
        assertEquals(List.of("selnoren:fluids/grape_juice_still", "selnoren:fluids/wine_still",
                "selnoren:fluids/white_wine_still"), sprites);
        // At progress 6000 the arrow is drawn at x = left + 85 with a width of 13.
        assertTrue(graphics.calls("blit").stream().anyMatch(c -> c.x() == left + 85 && c.width() == 13));
        // The tooltip is the output title, its amount against the 8000 cap, and the quality line.
        assertEquals(List.of("gui.selnoren.brewing_barrel.output", "1000 / 8000 mB", "tooltip.selnoren.wine_quality"),
                graphics.tooltip().stream().map(Component::getString).toList());
    }
}
