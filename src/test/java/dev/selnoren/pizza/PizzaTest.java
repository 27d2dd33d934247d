/*
 * Drives the pizza chain on simulated levels: placing and shaping dough, cutting it with the
 * rolling pin into halves and quarters, toppings per zone, grid crafting, datapack equivalences,
 * the peel, the pizza oven and vanilla furnaces, cooked-pizza slices and client rendering. Helpers
 * build a level with stone at FLOOR and SIDE and, when asked, dough above the floor, then send
 * player clicks through useItemOn at an exact hit point, so the x and z fractions choose the aimed
 * half or quarter. Messages are read from the last action-bar packet and flattened with their
 * arguments into plain key strings for comparison.
 */
package dev.selnoren.pizza;

import static dev.selnoren.common.registry.ModDataComponents.PEEL_CARGO;
import static dev.selnoren.common.registry.ModDataComponents.PIZZA_CONTENTS;
import static net.minecraft.core.Direction.NORTH;
import static net.minecraft.core.Direction.UP;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.serialization.JsonOps;
import dev.selnoren.common.block.*;
import dev.selnoren.common.block.entity.*;
import dev.selnoren.common.block.entity.container.PizzaOvenMenu;
import dev.selnoren.common.item.PizzaPeelItem;
import dev.selnoren.common.pizza.*;
import dev.selnoren.common.registry.*;
import java.io.ByteArrayInputStream;
import java.util.*;
import net.fabricmc.fabric.api.client.rendering.v1.level.*;
import net.fabricmc.fabric.api.resource.v1.DataResourceLoader;
import net.fabricmc.loader.impl.StandInHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.*;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.*;
import net.minecraft.server.packs.resources.*;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.*;
import vectorwing.farmersdelight.common.FoodValues;

class PizzaTest {
    /**
     * DOUGH sits on the stone FLOOR; SIDE is a second stone block three blocks east, used for the
     * oven, a furnace or a second pizza.
     */
    static final BlockPos FLOOR = new BlockPos(0, 64, 0), DOUGH = FLOOR.above(), SIDE = new BlockPos(3, 64, 0);

    @BeforeAll
    static void start() {
        // Runs once before any test in this class.
        StandInHost.start();
    }

    static Item item(String id) {
        // Ids without a namespace are read as selnoren ones: "basil" becomes selnoren:basil, while
        // "farmersdelight:bacon" is used as given.
        return BuiltInRegistries.ITEM.getValue(Identifier.parse(id.contains(":") ? id : "selnoren:" + id));
    }

    static ItemStack stack(String id) {
        return new ItemStack(item(id));
    }

    static Item wheatDough() {
        return vectorwing.farmersdelight.common.registry.ModItems.WHEAT_DOUGH.get();
    }

    static ServerPlayer player(ServerLevel level, ItemStack held) {
        ServerPlayer player = new ServerPlayer(level);
        // The stack goes in the main hand, which click() passes to useItemOn.
        player.setItemInHand(MAIN_HAND, held);
        return player;
    }

    static InteractionResult click(ServerPlayer player, BlockPos pos, Direction face, double x, double z) {
        // The hit point is 0.1 above the block's base, with x and z as fractions across the block;
        // the face is passed separately, so a top-face click still hits low on the block.
        return player.gameMode.useItemOn(player.getMainHandItem(), MAIN_HAND,
                new BlockHitResult(new Vec3(pos.getX() + x, pos.getY() + 0.1, pos.getZ() + z), face, pos, false));
    }

    static ServerLevel level(int stage) {
        ServerLevel level = new ServerLevel();
        level.setBlock(FLOOR, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(SIDE, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        // A negative stage leaves DOUGH empty, for tests that place dough, pizzas or an oven there
        // themselves.
        if (stage >= 0) level.setBlock(DOUGH, ModBlocks.PIZZA_DOUGH.defaultBlockState().setValue(PizzaDoughBlock.STAGE, stage), Block.UPDATE_ALL);
        return level;
    }

    static PizzaComposition composition(ServerLevel level, BlockPos pos) {
        // Casts the block entity at pos; another kind of block entity, or none, makes this throw.
        return ((PizzaDoughBlockEntity) level.getBlockEntity(pos)).composition();
    }

    static <T> T be(ServerLevel level, BlockPos pos) {
        // Unchecked: a wrong type fails only where the caller assigns or uses the result.
        @SuppressWarnings("unchecked") T entity = (T) level.getBlockEntity(pos);
        return entity;
    }

    static int get(ServerLevel level, BlockPos pos, IntegerProperty p) {
        return level.getBlockState(pos).getValue(p);
    }

    static ItemStack pizza(Item kind, String... toppings) {
        PizzaComposition composition = PizzaComposition.empty();
        // Each topping is added over all four quarters in order; orElseThrow fails the setup if a
        // topping is refused.
        for (String id : toppings) composition = PizzaCompositionOperations.add(composition, stack(id), PizzaQuarterSelection.ALL_QUARTERS).orElseThrow();
        ItemStack pizza = new ItemStack(kind);
        pizza.set(PIZZA_CONTENTS, new PizzaItemData(composition, false));
        return pizza;
    }

    static List<ItemStack> drops(ServerLevel level) {
        // Stacks of every item entity, in the order getAllEntities gives; tests take getFirst and
        // getLast from it.
        return level.getAllEntities().stream().filter(ItemEntity.class::isInstance).map(e -> ((ItemEntity) e).getItem()).toList();
    }

    static String text(Component component) {
        // Builds space-separated text: the component's own string, then each argument of a mutable
        // component (nested components flattened in turn), then its siblings. Keys come out as
        // keys here, so a quarter line reads "pizza.selnoren.tooltip_quarter 1
        // pizza.selnoren.taste.bianca".
        StringBuilder out = new StringBuilder(component.getString());
        if (component instanceof MutableComponent mutable) {
            for (Object arg : mutable.getArgs()) out.append(' ').append(arg instanceof Component c ? text(c) : arg);
        }
        component.getSiblings().forEach(sibling -> out.append(' ').append(text(sibling)));
        return out.toString();
    }

    static String lastMessage(ServerPlayer player) {
        // Takes the last packet sent to the player and assumes it is action-bar text; any other
        // packet makes the cast fail.
        return text(((ClientboundSetActionBarTextPacket) player.connection.sentPackets().getLast()).text());
    }

    // ---- dough, shaping, cutting, toppings, crafting ----

    @Test
    void wheatDoughIsPlacedOnlyOnAFreeTopFace() {
        ServerLevel level = level(-1);
        ServerPlayer player = player(level, new ItemStack(wheatDough(), 3));
        // The side face is refused; a top-face click then places stage 0 dough from the stack of
        // three, and a repeat finds DOUGH taken and uses nothing.
        assertEquals(InteractionResult.PASS, click(player, FLOOR, NORTH, 0.5, 0.0));
        assertTrue(click(player, FLOOR, UP, 0.5, 0.5).consumesAction());
        assertEquals(0, get(level, DOUGH, PizzaDoughBlock.STAGE));
        assertEquals(2, player.getMainHandItem().getCount());
        assertEquals(InteractionResult.PASS, click(player, FLOOR, UP, 0.5, 0.5)); // the spot is taken now
        assertEquals(2, player.getMainHandItem().getCount());
    }

    @Test
    void handsShapeStepByStepAndThePinFlattensAtOnce() {
        ServerLevel level = level(0);
        ServerPlayer player = player(level, ItemStack.EMPTY);
        // Five empty-hand clicks from stage 0: four raise it one stage each to 4, and the fifth
        // must not go past 4.
        for (int i = 0; i < 5; i++) click(player, DOUGH, UP, 0.5, 0.5);
        assertEquals(4, get(level, DOUGH, PizzaDoughBlock.STAGE));
        // Back to the default state so the pin starts from unshaped dough.
        level.setBlock(DOUGH, ModBlocks.PIZZA_DOUGH.defaultBlockState(), Block.UPDATE_ALL);
        ItemStack pin = new ItemStack(ModItems.ROLLING_PIN);
        player.setItemInHand(MAIN_HAND, pin);
        // One pin click does the whole flattening and costs one point of durability.
        click(player, DOUGH, UP, 0.5, 0.5);
        assertEquals(4, get(level, DOUGH, PizzaDoughBlock.STAGE));
        assertEquals(1, pin.getDamageValue());
    }

    @Test
    void thePinCutsHalvesThenQuartersAndSneakingJoins() {
        ServerLevel level = level(4);
        ServerPlayer player = player(level, new ItemStack(ModItems.ROLLING_PIN));
        click(player, DOUGH, UP, 0.25, 0.25); // yaw 0: facing south
        assertEquals(1, get(level, DOUGH, PizzaDoughBlock.DIVISION));
        assertEquals(Direction.SOUTH, level.getBlockState(DOUGH).getValue(PizzaDoughBlock.DIVISION_FACING));
        click(player, DOUGH, UP, 0.25, 0.25); // facing south, x < 0.5 is the right half: bit 4
        // The bits add up: 1 for halved plus 4 for the quartered right half gives 5.
        assertEquals(5, get(level, DOUGH, PizzaDoughBlock.DIVISION));
        PizzaComposition quartered = composition(level, DOUGH);
        click(player, DOUGH, UP, 0.25, 0.25); // already quartered
        // assertSame: a further cut leaves the very same composition object, so nothing was
        // rebuilt.
        assertSame(quartered, composition(level, DOUGH));
        player.setShiftKeyDown(true);
        // Sneaking removes cuts one at a time: the quarter cut on the aimed half first (back to
        // 1), then, aimed at the other half, the halving itself (back to 0).
        click(player, DOUGH, UP, 0.25, 0.25);
        assertEquals(1, get(level, DOUGH, PizzaDoughBlock.DIVISION));
        click(player, DOUGH, UP, 0.75, 0.75);
        assertEquals(0, composition(level, DOUGH).divisionState());
    }

    @Test
    void toppingsGoOnTheAimedZoneWithinTheLimitsAndComeBackWhenFullyRemoved() {
        ServerLevel level = level(4);
        ServerPlayer player = player(level, new ItemStack(item("basil"), 2));
        // One basil on the uncut dough covers all four quarters, mask 15 = 0b1111.
        click(player, DOUGH, UP, 0.5, 0.5);
        click(player, DOUGH, UP, 0.5, 0.5); // already on every quarter: refused, kept
        assertEquals(1, player.getMainHandItem().getCount());
        assertEquals(15, composition(level, DOUGH).applications().getFirst().remainingMask());
        player.setItemInHand(MAIN_HAND, new ItemStack(ModItems.ROLLING_PIN));
        click(player, DOUGH, UP, 0.5, 0.5); // halves, facing south
        // Six toppings aimed at x 0.75, the left half when facing south; basil is already on that
        // half, so these would make seven there.
        for (String id : List.of("salame_slice", "farmersdelight:bacon", "farmersdelight:fried_egg",
                "farmersdelight:minced_beef", "farmersdelight:cabbage_leaf", "farmersdelight:pumpkin_slice")) {
            player.setItemInHand(MAIN_HAND, stack(id));
            click(player, DOUGH, UP, 0.75, 0.5);
        }
        // Mask 0b0011 shows salami, the second application, covers quarters 0 and 1 only.
        assertEquals(0b0011, composition(level, DOUGH).applications().get(1).remainingMask());
        assertEquals(1, player.getMainHandItem().getCount()); // the seventh on that half is refused
        assertEquals(6, composition(level, DOUGH).toppingsForQuarter(0).size());

        player.getInventory().setSelectedSlot(8); // refunds go to slot 0, the hand stays empty
        player.setShiftKeyDown(true);
        click(player, DOUGH, UP, 0.25, 0.5); // basil leaves the right half, no refund yet
        // Removals come back last-in first-out: the cabbage leaf, the last one accepted, is
        // refunded first.
        click(player, DOUGH, UP, 0.75, 0.5);
        assertTrue(player.getInventory().contains(stack("farmersdelight:cabbage_leaf")));
        assertFalse(player.getInventory().contains(stack("basil")));
        // Five more removals take off beef, egg, bacon, salami and finally basil, refunded only
        // now that it has left every quarter.
        for (int i = 0; i < 5; i++) click(player, DOUGH, UP, 0.75, 0.5);
        assertTrue(player.getInventory().contains(stack("basil")));
        assertTrue(composition(level, DOUGH).applications().isEmpty());
    }

    /**
     * Fills a 3 by 3 grid row-major from the top-left with one of each given item, the rest empty;
     * leftovers such as bowls are appended to remains, and EMPTY comes back when no crafting
     * recipe matches.
     */
    static ItemStack craft(ServerLevel level, List<ItemStack> remains, Item... grid) {
        List<ItemStack> items = new ArrayList<>(Collections.nCopies(9, ItemStack.EMPTY));
        for (int i = 0; i < grid.length; i++) items.set(i, new ItemStack(grid[i]));
        CraftingInput input = CraftingInput.of(3, 3, items);
        return level.recipeAccess().getRecipeFor(RecipeType.CRAFTING, input, level).map(holder -> {
            remains.addAll(holder.value().getRemainingItems(input));
            return holder.value().assemble(input);
        }).orElse(ItemStack.EMPTY);
    }

    @Test
    void theGridMakesANamedRawPizzaAndLeavesBowls() {
        ServerLevel level = level(-1);
        List<ItemStack> remains = new ArrayList<>();
        // Dough, sauce, mozzarella and basil fill the first four slots of the grid.
        ItemStack pizza = craft(level, remains, wheatDough(), item("farmersdelight:tomato_sauce"),
                item("mozzarella_slice"), item("basil"));
        assertEquals(3, pizza.get(PIZZA_CONTENTS).composition().toppingsForQuarter(2).size());
        assertTrue(pizza.get(PIZZA_CONTENTS).composition().applications().getFirst().bowlReturnedOnCrafting());
        // The sauce at index 1 leaves a bowl; the cheese at index 2 leaves nothing.
        assertTrue(remains.get(1).is(Items.BOWL) && remains.get(2).isEmpty());
        assertEquals("pizza.selnoren.named_whole pizza.selnoren.taste.margherita", text(pizza.getHoverName()));
        // No pizza from two doughs, a repeated topping, a non-topping item, or dough alone.
        for (Item[] grid : new Item[][]{{wheatDough(), wheatDough(), item("basil")}, {wheatDough(), item("basil"), item("basil")},
                {wheatDough(), item("basil"), Items.STICK}, {wheatDough()}}) {
            assertTrue(craft(level, remains, grid).isEmpty());
        }
    }

    @Test
    void aRawPizzaIsPlacedAsDoughAndBreaksBackIntoAnEqualPizza() {
        ServerLevel level = level(-1);
        // The crafted raw pizza keeps its toppings, so the drop after breaking must match it
        // exactly.
        ItemStack pizza = craft(level, new ArrayList<>(), wheatDough(), item("ricotta"), item("salame_slice"));
        ServerPlayer player = player(level, pizza.copy());
        // Placing the raw pizza gives fully flattened dough, stage 4, and uses up the stack.
        assertTrue(click(player, FLOOR, UP, 0.5, 0.5).consumesAction());
        assertEquals(4, get(level, DOUGH, PizzaDoughBlock.STAGE));
        assertTrue(player.getMainHandItem().isEmpty());
        level.destroyBlock(DOUGH, true, null);
        assertTrue(ItemStack.matches(pizza, drops(level).getFirst()));
        // A peel carrying the pizza is encoded to JSON and parsed back; its cargo must still hold
        // contents with the same hash as the crafted pizza.
        ItemStack peel = loaded(pizza), back = ItemStack.CODEC.parse(JsonOps.INSTANCE, // saved and loaded
                ItemStack.CODEC.encodeStart(JsonOps.INSTANCE, peel).getOrThrow()).getOrThrow();
        assertTrue(ItemStack.matches(peel, back));
        assertEquals(pizza.get(PIZZA_CONTENTS).hashCode(), back.get(PEEL_CARGO).pizza().get(PIZZA_CONTENTS).hashCode());

        // Plain dough at the maximum stage, with no toppings, breaks into wheat dough instead of a
        // pizza.
        level.setBlock(SIDE.above(), ModBlocks.PIZZA_DOUGH.defaultBlockState().setValue(PizzaDoughBlock.STAGE, PizzaDoughBlock.MAX_STAGE), Block.UPDATE_ALL);
        level.destroyBlock(SIDE.above(), true, null);
        assertTrue(drops(level).getLast().is(wheatDough()));
    }

    @Test
    void aMixedPizzaListsItsQuartersInItsTooltip() {
        ServerLevel level = level(4);
        ServerPlayer player = player(level, new ItemStack(ModItems.ROLLING_PIN));
        click(player, DOUGH, UP, 0.25, 0.25);
        click(player, DOUGH, UP, 0.25, 0.25); // halves, then quarters the right half
        player.setItemInHand(MAIN_HAND, stack("farmersdelight:tomato_sauce"));
        click(player, DOUGH, UP, 0.25, 0.25); // onto the aimed quarter only
        level.destroyBlock(DOUGH, true, null);
        ItemStack pizza = drops(level).getFirst();
        // One sauced quarter among bare ones names the pizza assorted.
        assertEquals("pizza.selnoren.assorted", text(pizza.getHoverName()));
        List<String> lines = new ArrayList<>();
        // Tooltip lines are collected already flattened; one line per quarter is expected.
        pizza.getItem().appendHoverText(pizza, Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT,
                line -> lines.add(text(line)), TooltipFlag.NORMAL);
        assertEquals(4, lines.size());
        assertEquals("pizza.selnoren.tooltip_quarter 1 pizza.selnoren.taste.bianca", lines.get(0));
        assertEquals("pizza.selnoren.tooltip_quarter 3 pizza.selnoren.taste.rossa", lines.get(2));
        assertEquals("pizza.selnoren.tooltip_quarter 4 pizza.selnoren.taste.bianca", lines.get(3));
    }

    @Test
    void datapackEquivalencesAddItemsButNeverOverrideOrAcceptBadFiles() {
        // Each body becomes item and canonical JSON under
        // pztest:selnoren/pizza_equivalences/<i>.json: apple to a known topping, sugar to an
        // unknown one, wheat seeds with an extra field, and selnoren basil, already a topping,
        // pointed at bacon.
        Map<Identifier, List<Resource>> files = new LinkedHashMap<>();
        String[] bodies = {"\"minecraft:apple\",\"canonical\":\"selnoren:pizza_toppings/tomato_slice\"",
                "\"minecraft:sugar\",\"canonical\":\"selnoren:pizza_toppings/nope\"",
                "\"minecraft:wheat_seeds\",\"canonical\":\"selnoren:pizza_toppings/basil\",\"x\":\"y\"",
                "\"selnoren:basil\",\"canonical\":\"selnoren:pizza_toppings/bacon\""};
        for (int i = 0; i < bodies.length; i++) {
            byte[] json = ("{\"item\":" + bodies[i] + "}").getBytes();
            files.put(Identifier.parse("pztest:selnoren/pizza_equivalences/" + i + ".json"),
                    List.of(new Resource("test", () -> new ByteArrayInputStream(json))));
        }
        var listener = DataResourceLoader.get().listeners().get(Identifier.parse("selnoren:pizza_topping_equivalences"));
        // The lambda acts as a resource manager listing the same four files for any directory and
        // filter.
        listener.onResourceManagerReload((directory, filter) -> files);
        try {
            // Only the apple file takes effect: the unknown target and the extra field are
            // rejected, and basil keeps its own mapping.
            assertEquals("selnoren:pizza_toppings/tomato_slice", PizzaToppingMappings.find(Items.APPLE).orElseThrow().id().toString());
            assertTrue(PizzaToppingMappings.find(Items.SUGAR).isEmpty());
            assertTrue(PizzaToppingMappings.find(Items.WHEAT_SEEDS).isEmpty());
            assertEquals("selnoren:pizza_toppings/basil", PizzaToppingMappings.find(item("basil")).orElseThrow().id().toString());
        } finally {
            // Reloading from the host's resources afterwards restores its mappings for other
            // tests.
            listener.onResourceManagerReload(StandInHost.resources());
        }
    }

    @Test
    void aLoadedDoughBringsItsBlockStateDivisionInLine() {
        ServerLevel level = level(4);
        // A detached block entity saved with division 3 facing east, then loaded into the one
        // placed at DOUGH.
        PizzaDoughBlockEntity saved = new PizzaDoughBlockEntity(DOUGH, level.getBlockState(DOUGH));
        saved.setComposition(PizzaComposition.empty().withDivision(3, "east"));
        PizzaDoughBlockEntity dough = be(level, DOUGH);
        dough.loadWithComponents(saved.saveWithoutMetadata((HolderLookup.Provider) null), null);
        // Loading alone leaves the block state's division untouched.
        assertEquals(0, get(level, DOUGH, PizzaDoughBlock.DIVISION));
        // Once the chunk loads and a tick runs, the state takes the saved division and its facing.
        level.loadChunk(new ChunkPos(DOUGH));
        level.tick();
        assertEquals(3, get(level, DOUGH, PizzaDoughBlock.DIVISION));
        assertEquals(Direction.EAST, level.getBlockState(DOUGH).getValue(PizzaDoughBlock.DIVISION_FACING));
    }

    @Test
    void theClientDrawsToppingsAndTheCutGuidesOnlyWhileAPinIsHeld() {
        ServerLevel level = level(4);
        // Bare dough submits nothing to render; after sauce is added, submissions appear.
        assertTrue(BlockEntityRenderers.render(level.getBlockEntity(DOUGH)).submissions().isEmpty());
        click(player(level, stack("farmersdelight:tomato_sauce")), DOUGH, UP, 0.5, 0.5);
        assertFalse(BlockEntityRenderers.render(level.getBlockEntity(DOUGH)).submissions().isEmpty());

        ClientLevel client = new ClientLevel();
        // Client-side dough, flattened and with division value 5, for the cut guides to be drawn
        // over.
        client.setBlock(DOUGH, ModBlocks.PIZZA_DOUGH.defaultBlockState().setValue(PizzaDoughBlock.STAGE, PizzaDoughBlock.MAX_STAGE).setValue(PizzaDoughBlock.DIVISION, 5), Block.UPDATE_ALL);
        LocalPlayer local = new LocalPlayer(client);
        // The guides depend on the client player's held item, so a local player is installed here
        // and removed again in finally.
        Minecraft.getInstance().player = local;
        try {
            assertEquals(0, guideVertices(client));
            local.setItemInHand(MAIN_HAND, new ItemStack(ModItems.ROLLING_PIN));
            assertEquals(48, guideVertices(client)); // the centre bar and one half cut, 24 vertices each
        } finally {
            Minecraft.getInstance().player = null;
        }
    }

    static int guideVertices(ClientLevel client) {
        // Runs the end-of-extraction hook with the camera at the dough's centre, then the
        // submit-collection hook, and sums the vertices submitted.
        LevelRenderState state = new LevelRenderState();
        state.cameraRenderState.pos = Vec3.atCenterOf(DOUGH);
        LevelExtractionEvents.END_EXTRACTION.invoker().endExtraction(new LevelExtractionContext(client, state));
        SubmitNodeCollector collector = new SubmitNodeCollector();
        LevelRenderEvents.COLLECT_SUBMITS.invoker().collectSubmits(new LevelRenderContext(state, new PoseStack(), collector));
        return vertices(collector);
    }

    static int vertices(SubmitNodeCollector collector) {
        return collector.submissions().stream().mapToInt(submission -> submission.vertices().size()).sum();
    }

    // ---- peel, oven, furnace and smoker, cooked pizza, slices ----

    static ItemStack loaded(ItemStack pizza) {
        // A fresh peel with the pizza set as its cargo.
        ItemStack peel = new ItemStack(ModItems.PIZZA_PEEL);
        PizzaPeelItem.setCargo(peel, new PizzaPeelCargo(pizza));
        return peel;
    }

    static ServerLevel withOven(ServerLevel level) {
        level.setBlock(SIDE, ModBlocks.PIZZA_OVEN.defaultBlockState(), Block.UPDATE_ALL);
        return level;
    }

    @Test
    void thePeelLiftsAndSetsDownPizzasAndIsAWeaponOnlyWhenEmpty() {
        ServerLevel level = level(4);
        // A cooked basil pizza given a division facing east, so setting it down later shows where
        // its facing comes from.
        ItemStack cooked = pizza(ModItems.COOKED_PIZZA, "basil");
        cooked.set(PIZZA_CONTENTS, new PizzaItemData(cooked.get(PIZZA_CONTENTS).composition().withDivision(1, "east"), false));
        ServerPlayer player = player(level, cooked.copy());
        // Placed on SIDE's top face, so it sits at SIDE.above().
        click(player, SIDE, UP, 0.5, 0.5);
        ItemStack peel = new ItemStack(ModItems.PIZZA_PEEL);
        player.setItemInHand(MAIN_HAND, peel);
        player.tick();
        assertEquals(PizzaPeelItem.EMPTY_PEEL_WEAPON_ATTRIBUTES, peel.get(DataComponents.ATTRIBUTE_MODIFIERS));
        // Clicking the pizza with the empty peel lifts it onto the peel, which then loses its
        // weapon modifiers.
        click(player, SIDE.above(), UP, 0.5, 0.5);
        assertTrue(level.getBlockState(SIDE.above()).isAir());
        assertEquals(cooked.get(PIZZA_CONTENTS), peel.get(PEEL_CARGO).pizza().get(PIZZA_CONTENTS));
        assertEquals(ItemAttributeModifiers.EMPTY, peel.get(DataComponents.ATTRIBUTE_MODIFIERS));
        // A loaded peel refuses a second pick-up and says why in the action bar.
        click(player, DOUGH, UP, 0.5, 0.5);
        assertEquals("item.selnoren.pizza_peel.already_loaded", lastMessage(player));
        // Set down on SIDE again, the pizza faces east, the facing its division was given.
        click(player, SIDE, UP, 0.5, 0.5);
        assertNull(peel.get(PEEL_CARGO));
        assertEquals(Direction.EAST, level.getBlockState(SIDE.above()).getValue(CookedPizzaBlock.FACING));
        // The empty peel also lifts the flattened dough at DOUGH, carrying it as a raw pizza.
        click(player, DOUGH, UP, 0.5, 0.5);
        assertTrue(peel.get(PEEL_CARGO).pizza().is(ModItems.RAW_PIZZA) && level.getBlockState(DOUGH).isAir());
    }

    @Test
    void thePeelLoadsAndEmptiesTheOvenOrSaysWhyNot() {
        ServerLevel level = withOven(level(-1));
        PizzaOvenBlockEntity oven = be(level, SIDE);
        ItemStack raw = pizza(ModItems.RAW_PIZZA, "basil");
        ServerPlayer player = player(level, new ItemStack(ModItems.PIZZA_PEEL));
        // Clicks go to the oven's north face; an empty peel on an empty oven only gets a message.
        click(player, SIDE, NORTH, 0.5, 0.0);
        assertEquals("item.selnoren.pizza_peel.oven_empty", lastMessage(player));
        player.setItemInHand(MAIN_HAND, loaded(raw));
        // A loaded peel puts the raw pizza in the input slot and comes back empty.
        click(player, SIDE, NORTH, 0.5, 0.0);
        assertTrue(ItemStack.matches(raw, oven.getItem(PizzaOvenBlockEntity.INPUT)));
        assertNull(player.getMainHandItem().get(PEEL_CARGO));
        for (String why : List.of("oven_occupied", "already_cooked")) {
            // A second raw pizza meets the occupied input and a cooked one is refused as already
            // cooked; either way the cargo stays on the peel.
            player.setItemInHand(MAIN_HAND, loaded(why.equals("oven_occupied") ? raw : pizza(ModItems.COOKED_PIZZA)));
            click(player, SIDE, NORTH, 0.5, 0.0);
            assertEquals("item.selnoren.pizza_peel." + why, lastMessage(player));
            assertNotNull(player.getMainHandItem().get(PEEL_CARGO));
        }
        player.setItemInHand(MAIN_HAND, new ItemStack(ModItems.PIZZA_PEEL));
        // An empty peel takes the raw pizza back out of the input.
        click(player, SIDE, NORTH, 0.5, 0.0);
        assertTrue(ItemStack.matches(raw, player.getMainHandItem().get(PEEL_CARGO).pizza()));
        assertTrue(oven.getItem(PizzaOvenBlockEntity.INPUT).isEmpty());
    }

    @Test
    void theOvenBurnsFuelOnlyForAWaitingPizzaAndSendsBowlsToTheHopper() {
        ServerLevel level = withOven(level(-1));
        level.setBlock(SIDE.below(), Blocks.HOPPER.defaultBlockState(), Block.UPDATE_ALL);
        PizzaOvenBlockEntity oven = be(level, SIDE);
        // Lava fuel with no pizza waiting: a tick must not burn it.
        oven.setItem(PizzaOvenBlockEntity.FUEL, new ItemStack(Items.LAVA_BUCKET));
        level.tick();
        assertTrue(oven.getItem(PizzaOvenBlockEntity.FUEL).is(Items.LAVA_BUCKET));
        ItemStack raw = pizza(ModItems.RAW_PIZZA, "farmersdelight:tomato_sauce");
        // Pizzas enter slot 0 only from above, not through a side.
        assertTrue(oven.canPlaceItemThroughFace(0, raw, UP) && !oven.canPlaceItemThroughFace(0, raw, NORTH));
        oven.setItem(PizzaOvenBlockEntity.INPUT, raw);
        // After 399 ticks the fuel is spent, leaving a bucket, slot 2 is still empty and the oven
        // is lit; the 400th tick finishes the pizza.
        level.tick(399);
        assertTrue(oven.getItem(PizzaOvenBlockEntity.FUEL).is(Items.BUCKET) && oven.getItem(2).isEmpty());
        assertTrue(level.getBlockState(SIDE).getValue(PizzaOvenBlock.LIT));
        level.tick();
        ItemStack cooked = oven.getItem(PizzaOvenBlockEntity.RESULT);
        assertTrue(cooked.is(ModItems.COOKED_PIZZA) && oven.getItem(PizzaOvenBlockEntity.INPUT).isEmpty());
        assertEquals(raw.get(PIZZA_CONTENTS), cooked.get(PIZZA_CONTENTS));
        // Cooked pizzas leave slot 2 through the bottom face.
        assertTrue(oven.canTakeItemThroughFace(2, cooked, Direction.DOWN));
        // The hopper under the oven receives the bowl that the sauced pizza gives back.
        assertTrue(((HopperBlockEntity) level.getBlockEntity(SIDE.below())).getItem(0).is(Items.BOWL));
    }

    @Test
    void theOvenMenuMovesShowsAndDrawsProgressThatCoolsWithoutFuel() {
        ServerLevel level = level(-1);
        ServerPlayer player = player(level, new ItemStack(ModBlocks.PIZZA_OVEN));
        player.setYRot(90); // facing west: the oven faces east, toward the player
        click(player, FLOOR, UP, 0.5, 0.5);
        assertEquals(Direction.EAST, level.getBlockState(DOUGH).getValue(PizzaOvenBlock.FACING));
        // Inventory slots 9 and 10 appear as menu slots 3 and 4, right after the oven's three, out
        // of 3 + 36 = 39.
        player.getInventory().setItem(9, pizza(ModItems.RAW_PIZZA, "basil"));
        player.getInventory().setItem(10, new ItemStack(Items.STICK));
        click(player, DOUGH, NORTH, 0.5, 0.0);
        PizzaOvenMenu menu = (PizzaOvenMenu) player.containerMenu;
        assertEquals(39, menu.slots.size());
        // Quick-moving the raw pizza and the stick puts them in the oven's input and fuel slots.
        menu.clicked(3, 0, ClickType.QUICK_MOVE, player);
        menu.clicked(4, 0, ClickType.QUICK_MOVE, player);
        level.tick(50);
        assertEquals(6, menu.getBurnProgressionScaled()); // 51 of 100 fuel ticks left
        level.tick(50);
        assertEquals(6, menu.getCookProgressionScaled()); // 300 of 1200
        level.tick(10);
        assertEquals(5, menu.getCookProgressionScaled()); // out of fuel: 2 back a tick
        assertFalse(level.getBlockState(DOUGH).getValue(PizzaOvenBlock.LIT));
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        MenuScreens.create(ModMenuTypes.PIZZA_OVEN, menu, player.getInventory(), Component.empty())
                .extractRenderState(graphics, 0, 0, 0.0F);
        // The last sprite the screen draws is 5 wide, the same as the cook progress after cooling.
        assertEquals(5, graphics.calls("sprite").getLast().width());
    }

    @Test
    void furnaceAndSmokerBakeARawPizzaKeepingItsToppingsAndName() {
        ServerLevel level = level(-1);
        ItemStack raw = pizza(ModItems.RAW_PIZZA, "basil");
        raw.set(DataComponents.CUSTOM_NAME, Component.literal("Mine"));
        // The same named raw pizza is baked in a fresh furnace and then a smoker at SIDE, each
        // with lava fuel.
        for (Block block : List.of(Blocks.FURNACE, Blocks.SMOKER)) {
            level.setBlock(SIDE, block.defaultBlockState(), Block.UPDATE_ALL);
            AbstractFurnaceBlockEntity furnace = be(level, SIDE);
            furnace.setItem(0, raw.copy());
            furnace.setItem(1, new ItemStack(Items.LAVA_BUCKET));
            // Furnace 1200 ticks, smoker 600: one tick short the output is still empty, and the
            // next tick delivers it.
            level.tick(block == Blocks.FURNACE ? 1199 : 599);
            assertTrue(furnace.getItem(2).isEmpty());
            level.tick();
            assertEquals(raw.get(PIZZA_CONTENTS), furnace.getItem(2).get(PIZZA_CONTENTS));
            assertEquals("Mine", furnace.getItem(2).getHoverName().getString());
        }
    }

    @Test
    void aCookedPizzaServesSlicesAndBreaksIntoWhatIsLeft() {
        ServerLevel level = level(-1);
        ServerPlayer player = player(level, pizza(ModItems.COOKED_PIZZA, "salame_slice"));
        // Placed on the floor and broken at once, so a whole cooked pizza comes back.
        click(player, FLOOR, UP, 0.5, 0.5);
        level.destroyBlock(DOUGH, true, null);
        assertTrue(drops(level).getFirst().is(ModItems.COOKED_PIZZA)); // whole, never served
        // The dropped pizza is placed again straight from the ground stack.
        player.setItemInHand(MAIN_HAND, drops(level).getFirst());
        click(player, FLOOR, UP, 0.5, 0.5);
        // Slot 8 is empty, so the slice goes to slot 0.
        player.getInventory().setSelectedSlot(8);
        click(player, DOUGH, UP, 0.25, 0.25); // facing north: quarter 1
        // Quarter 1 taken: 0b1111 without bit 1 is 0b1101.
        assertEquals(0b1101, get(level, DOUGH, CookedPizzaBlock.REMAINING));
        assertTrue(player.getInventory().getItem(0).is(ModItems.PIZZA_SLICE));
        // The same quarter again has nothing left to serve.
        assertEquals(InteractionResult.PASS, click(player, DOUGH, UP, 0.25, 0.25));
        level.destroyBlock(DOUGH, true, null);
        // Breaking the rest drops the three remaining quarters as separate slices.
        assertEquals(3, drops(level).stream().filter(drop -> drop.is(ModItems.PIZZA_SLICE)).count());
    }

    @Test
    void slicesGoBackIntoTheNearestFreeQuarterOrOntoATopFace() {
        ServerLevel level = level(-1);
        ServerPlayer player = player(level, pizza(ModItems.COOKED_PIZZA, "basil"));
        click(player, FLOOR, UP, 0.5, 0.5);
        player.getInventory().setSelectedSlot(8);
        click(player, DOUGH, UP, 0.25, 0.25); // takes quarter 1
        player.getInventory().setSelectedSlot(0);
        click(player, DOUGH, NORTH, 0.75, 0.75); // aims at quarter 2, which is there: the next free one
        // 15 again, so the slice went back into quarter 1.
        assertEquals(15, get(level, DOUGH, CookedPizzaBlock.REMAINING));
        player.getInventory().setSelectedSlot(8);
        // Takes another slice so slot 0 holds one for the next placement.
        click(player, DOUGH, UP, 0.25, 0.25);
        player.getInventory().setSelectedSlot(0);
        click(player, SIDE, UP, 0.25, 0.25); // a new pizza facing south, quarter 2 only
        assertEquals(0b0100, get(level, SIDE.above(), CookedPizzaBlock.REMAINING));
        click(player, SIDE.above(), UP, 0.25, 0.25); // the last slice takes the block with it
        assertTrue(level.getBlockState(SIDE.above()).isAir());
    }

    @Test
    void aSliceFeedsByItsToppingsAndStaysEdibleAfterARefresh() {
        ServerLevel level = level(-1);
        // Both toppings are on every quarter; the slice is cut from quarter 0.
        PizzaItemData data = pizza(ModItems.COOKED_PIZZA, "mozzarella_slice", "salame_slice").get(PIZZA_CONTENTS);
        ServerPlayer player = player(level, PizzaSliceFactory.create(data, 0));
        player.getFoodData().setFoodLevel(10);
        // Using and then completing the use eats the slice at once.
        player.getMainHandItem().use(level, player, MAIN_HAND);
        player.completeUsingItem();
        assertEquals(14, player.getFoodData().getFoodLevel()); // 1 + dairy 1 + meat 2
        ItemStack plain = PizzaSliceFactory.create(PizzaSliceData.empty()); // saved when it gave 3 or more
        plain.set(DataComponents.CONSUMABLE, FoodValues.ConsumableValues.NOURISHMENT_SHORT_DURATION);
        player.setItemInHand(MAIN_HAND, plain);
        // After the tick the plain slice still eats, now adding a single point.
        player.tick();
        player.getMainHandItem().use(level, player, MAIN_HAND);
        player.completeUsingItem();
        assertEquals(15, player.getFoodData().getFoodLevel());
    }

    @Test
    void theClientDrawsTheQuartersLeftAndTheCargoOnThePeelInHand() {
        ServerLevel level = level(-1);
        ServerPlayer player = player(level, pizza(ModItems.COOKED_PIZZA, "farmersdelight:tomato_sauce"));
        click(player, FLOOR, UP, 0.5, 0.5);
        // Vertices for the whole cooked pizza, then after one quarter is taken: fewer, but more
        // than none.
        int whole = vertices(BlockEntityRenderers.render(level.getBlockEntity(DOUGH)));
        click(player, DOUGH, UP, 0.25, 0.25);
        int left = vertices(BlockEntityRenderers.render(level.getBlockEntity(DOUGH)));
        assertTrue(0 < left && left < whole);
        ItemStackRenderState state = new ItemStackRenderState();
        var resolver = Minecraft.getInstance().getItemModelResolver();
        // Held in first person, the loaded peel submits the peel model followed by the cooked
        // pizza on it.
        resolver.updateForTopItem(state, loaded(pizza(ModItems.COOKED_PIZZA)), ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, null, null, 0);
        SubmitNodeCollector collector = new SubmitNodeCollector();
        state.submit(new PoseStack(), collector, 0, 0, 0);
        assertEquals("[selnoren:item/pizza_peel, selnoren:item/cooked_pizza]",
                collector.submissions().stream().map(SubmitNodeCollector.Submission::itemModel).toList().toString());
        // In the GUI the same loaded peel uses a single layer.
        resolver.updateForTopItem(state, loaded(pizza(ModItems.COOKED_PIZZA)), ItemDisplayContext.GUI, null, null, 0);
        assertEquals(1, state.layers().size());
    }
}
