/*
 * Runs NeoForge game tests on the "port_empty" template that check the mod's recipes, fluid tanks
 * and item fluid handlers, pizza data components, brewing barrel ticking, block render shapes and
 * optional integrations. Each test builds its fixtures directly or places blocks at relative
 * positions, mostly (1,1,1). It converts positions with absolutePos wherever the level API needs
 * them, and it ends with succeed unless an assertion or exception ends it first. JVM system
 * properties choose which optional-mod checks run, so the same class runs with or without those
 * mods. Tests share no state, and only optionalCreateFluidEndpoint defers its checks to a
 * scheduled callback.
 */
package dev.selnoren.gametest;

import dev.selnoren.SelnoRen;
import dev.selnoren.common.block.AgingCheeseBlock;
import dev.selnoren.common.block.BarrelBlock;
import dev.selnoren.common.block.BrewingBarrelBlock;
import dev.selnoren.common.block.CheeseAgingRackBlock;
import dev.selnoren.common.block.CheeseHookBlock;
import dev.selnoren.common.block.CheeseVatBlock;
import dev.selnoren.common.block.CrushingTubBlock;
import dev.selnoren.common.block.FluidCauldronBlock;
import dev.selnoren.common.block.PizzaOvenBlock;
import dev.selnoren.common.block.entity.BarrelBlockEntity;
import dev.selnoren.common.block.entity.BrewingBarrelBlockEntity;
import dev.selnoren.common.crafting.CheeseVatRecipe;
import dev.selnoren.common.fluid.CompatibleFluidTank;
import dev.selnoren.common.orchard.OrchardSeasonPolicy;
import dev.selnoren.common.pizza.PizzaBaking;
import dev.selnoren.common.pizza.PizzaComposition;
import dev.selnoren.common.pizza.PizzaItemData;
import dev.selnoren.common.pizza.PizzaPeelCargo;
import dev.selnoren.common.pizza.PizzaSliceFactory;
import dev.selnoren.common.pizza.PizzaToppingApplication;
import dev.selnoren.common.registry.ModBlocks;
import dev.selnoren.common.registry.ModDataComponents;
import dev.selnoren.common.registry.ModFluids;
import dev.selnoren.common.registry.ModItems;
import dev.selnoren.common.registry.ModRegistries;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.FluidUtil;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** Server-side compatibility checks for the port. */
@GameTestHolder("selnoren")
@PrefixGameTestTemplate(false)
public final class PortGameTests {
    private PortGameTests() {}

    /**
     * Boolean.getBoolean reads selnoren.portSerene as false when the property is unset, and that
     * value must agree with whether the sereneseasons mod is loaded. When the mod is present, the
     * checks are handed to SeasonPortChecks.run. When it is absent, every fruit must keep the
     * maximum stage it is given and stay at foliage phase 0.
     */
    @GameTest(template = "port_empty")
    public static void orchardSeasonCompatibility(final GameTestHelper helper) {
        final boolean expectedInstalled = Boolean.getBoolean("selnoren.portSerene");
        final boolean installed = ModList.get().isLoaded("sereneseasons");
        // A launch whose property and mod list disagree fails here, before either branch runs.
        helper.assertTrue(expectedInstalled == installed, "Unexpected Serene Seasons runtime presence");
        if (installed) {
            SeasonPortChecks.run(helper);
        } else {
            final ServerLevel level = helper.getLevel();
            final BlockPos pos = helper.absolutePos(new BlockPos(1, 1, 1));
            for (final OrchardSeasonPolicy.Fruit fruit : OrchardSeasonPolicy.Fruit.values()) {
                // CHERRY is the only fruit given a maximum of 5, and every other Fruit constant
                // gets 4. The policy must return the value passed in unchanged, so CHERRY with 5
                // gives 5.
                final int ordinaryMaximum = fruit == OrchardSeasonPolicy.Fruit.CHERRY ? 5 : 4;
                helper.assertTrue(OrchardSeasonPolicy.maxStage(level, pos, fruit, ordinaryMaximum) == ordinaryMaximum,
                        "Orchard without Serene Seasons must not be restricted");
                helper.assertTrue(OrchardSeasonPolicy.foliagePhase(level, pos, fruit) == 0,
                        "Orchard without Serene Seasons must remain green");
            }
            // The marker is logged only after every fruit in this branch has passed both
            // assertions.
            dev.selnoren.SelnoRen.LOGGER.info("IDR_SEASON_PROFILE_PASS installed=false");
        }
        helper.succeed();
    }

    /**
     * Looks up a fixed list of recipe ids in the server RecipeManager after datapack loading. A
     * recipe file that is absent or failed to load leaves byKey empty, and the id appears in the
     * failure message.
     */
    @GameTest(template = "port_empty")
    public static void recipeReload(final GameTestHelper helper) {
        final RecipeManager recipes = helper.getLevel().getRecipeManager();
        // Each entry is passed to ModRegistries.id, the same helper allPackagedRecipes uses to
        // turn a file path into a recipe id. Entries with a slash therefore match files in
        // subfolders.
        for (final String id : new String[]{
                "almond_cake",
                "olive_boat",
                "pizza_smelting",
                "pizza_smoking",
                "pizza_crafting",
                "cheese_vat/curd",
                "cooking/pasta_alla_carbonara",
                "cutting/almond_cake_slice",
        }) {
            helper.assertTrue(recipes.byKey(ModRegistries.id(id)).isPresent(), "Missing or invalid recipe: " + id);
        }
        helper.succeed();
    }

    /**
     * Cross-checks every recipe JSON shipped in the selnoren namespace against the loaded
     * RecipeManager. A file that exists in resources but was dropped during reload is reported by
     * its id.
     */
    @GameTest(template = "port_empty")
    public static void allPackagedRecipes(final GameTestHelper helper) {
        final RecipeManager recipes = helper.getLevel().getRecipeManager();
        // listResources returns locations whose path still holds the "recipe/" folder and the
        // ".json" extension. The filter keeps only this mod's namespace and JSON files.
        final Map<ResourceLocation, Resource> resources = helper.getLevel().getServer().getResourceManager()
                .listResources("recipe", id -> id.getNamespace().equals("selnoren")
                        && id.getPath().endsWith(".json"));
        // A minimum count guards against the listing itself coming back short, because an empty
        // map would let the loop below pass without checking anything.
        helper.assertTrue(resources.size() >= 270, "Missing packaged recipe resources");
        for (final ResourceLocation file : resources.keySet()) {
            final String path = file.getPath();
            // Strips the folder and the extension to get the recipe id.
            // "recipe/cheese_vat/curd.json" loses its first 7 and last 5 characters and becomes
            // "cheese_vat/curd".
            final ResourceLocation id = ModRegistries.id(
                    path.substring("recipe/".length(), path.length() - ".json".length()));
            helper.assertTrue(recipes.byKey(id).isPresent(), "Recipe skipped by reload: " + id);
        }
        helper.succeed();
    }

    /**
     * For three cheese vat recipes, the water ingredient must match a water bucket and a potion
     * item holding the water potion, and must reject a healing potion and an empty glass bottle.
     * The cast and orElseThrow make a missing or differently typed recipe fail with an exception
     * rather than an assertion message.
     */
    @GameTest(template = "port_empty")
    public static void cheeseVatWaterIngredient(final GameTestHelper helper) {
        final RecipeManager recipes = helper.getLevel().getRecipeManager();
        final ItemStack waterPotion = PotionContents.createItemStack(Items.POTION, Potions.WATER);
        final ItemStack healingPotion = PotionContents.createItemStack(Items.POTION, Potions.HEALING);
        for (final String id : new String[]{
                "cheese_vat/bocconcino",
                "cheese_vat/fresh_provolone",
                "cheese_vat/rennet",
        }) {
            final CheeseVatRecipe recipe = (CheeseVatRecipe) recipes.byKey(ModRegistries.id(id)).orElseThrow().value();
            // Takes the water ingredient from the final position of getIngredientsList, so
            // reordering these recipes' ingredients would make the test inspect a different one.
            final Ingredient water = recipe.getIngredientsList().getLast();
            helper.assertTrue(water.test(new ItemStack(Items.WATER_BUCKET)), id + " must accept water bucket");
            helper.assertTrue(water.test(waterPotion), id + " must accept water bottle");
            // The healing potion is the same item as the water bottle. Rejecting it shows that the
            // ingredient checks potion contents, not just the item.
            helper.assertTrue(!water.test(healingPotion), id + " must reject healing potion");
            helper.assertTrue(!water.test(new ItemStack(Items.GLASS_BOTTLE)), id + " must reject empty bottle");
        }
        helper.succeed();
    }

    /**
     * Checks quarter-bucket granularity on a standalone 1000 mB CompatibleFluidTank. Fills round
     * down to multiples of 250, and drains under 250 return nothing. The two lambdas supply true
     * and do nothing, so no block entity is involved.
     */
    @GameTest(template = "port_empty")
    public static void quarterTank(final GameTestHelper helper) {
        final CompatibleFluidTank tank = new CompatibleFluidTank(1000, true, () -> true, () -> {});
        final FluidStack water = new FluidStack(Fluids.WATER, 300);
        // Offering 300 mB yields 250 accepted, and the leftover 50 is refused.
        helper.assertTrue(tank.fill(water, IFluidHandler.FluidAction.SIMULATE) == 250, "Quarter rounding");
        // SIMULATE must report the amount without storing it, so the tank still reads 0 before the
        // EXECUTE fill.
        helper.assertTrue(tank.amountMb() == 0, "Simulation must not mutate");
        helper.assertTrue(tank.fill(water, IFluidHandler.FluidAction.EXECUTE) == 250, "Water fill");
        // With 250 mB of water stored, the lava offer must be refused entirely.
        helper.assertTrue(tank.fill(new FluidStack(Fluids.LAVA, 250), IFluidHandler.FluidAction.EXECUTE) == 0,
                "Lava must not enter this tank");
        // 249 is under one quarter and must drain nothing. That leaves the full 250 mB for the
        // exact-quarter drain, which then empties the tank.
        helper.assertTrue(tank.drain(249, IFluidHandler.FluidAction.EXECUTE).isEmpty(), "Sub-quarter drain");
        helper.assertTrue(tank.drain(250, IFluidHandler.FluidAction.EXECUTE).getAmount() == 250, "Quarter drain");
        helper.assertTrue(tank.isEmptyTank(), "Tank should be empty");
        helper.succeed();
    }

    /**
     * Covers the pizza data model: topping value semantics, component persistence through save and
     * parse, the baking threshold, bowl return, peel cargo persistence and slice flavor. The steps
     * build on each other, since the baked result feeds the peel check and the same PizzaItemData
     * feeds the slices.
     */
    @GameTest(template = "port_empty")
    public static void pizzaComponentsAndBaking(final GameTestHelper helper) {
        final RegistryAccess registries = helper.getLevel().registryAccess();
        final ItemStack sauce = new ItemStack(Items.BEETROOT_SOUP);
        sauce.set(DataComponents.CUSTOM_NAME, Component.literal("Test topping"));
        // The topping's stack carries a custom name, so the stored stack's components take part in
        // equality and copying.
        final PizzaToppingApplication topping = new PizzaToppingApplication(
                1L, ModRegistries.id("pizza_toppings/tomato_sauce"), sauce, 15, 15);
        final PizzaToppingApplication identical = new PizzaToppingApplication(
                1L, topping.canonicalId(), sauce.copy(), 15, 15);
        // ItemStack has no value equals. Two toppings built from equal fields and a copied stack
        // must still compare equal and hash the same.
        helper.assertTrue(topping.equals(identical) && topping.hashCode() == identical.hashCode(),
                "Topping value equality");
        // Changing the caller's stack after construction must not reach the topping, so the stored
        // stack keeps count 1.
        sauce.setCount(2);
        helper.assertTrue(topping.originalStack().getCount() == 1, "Topping must be defensive");

        final PizzaComposition composition = new PizzaComposition(
                1, 0, "north", 2L, 42L, List.of(topping));
        final PizzaItemData pizza = new PizzaItemData(composition, false);
        final ItemStack raw = new ItemStack(ModItems.RAW_PIZZA);
        raw.set(ModDataComponents.PIZZA_CONTENTS, pizza);
        raw.set(DataComponents.CUSTOM_NAME, Component.literal("Test pizza"));
        // save writes the stack to a tag using the registry context, and parse reads it back.
        // ItemStack.matches then compares item, count and every component.
        final ItemStack reloaded = ItemStack.parse(registries, raw.save(registries)).orElseThrow();
        helper.assertTrue(ItemStack.matches(raw, reloaded), "Pizza save/reload must retain identical components");
        // 1199 must give no result and 1200 must give one, which pins the completion threshold
        // between those two values.
        helper.assertTrue(PizzaBaking.finish(reloaded, 1199).isEmpty(), "No premature baking");
        final PizzaBaking.BakingResult baked = PizzaBaking.finish(reloaded, 1200).orElseThrow();
        helper.assertTrue(baked.cookedPizza().is(ModItems.COOKED_PIZZA), "Cooked output");
        helper.assertTrue(pizza.equals(baked.cookedPizza().get(ModDataComponents.PIZZA_CONTENTS)), "Toppings survive baking");
        helper.assertTrue(Component.literal("Test pizza").equals(baked.cookedPizza().get(DataComponents.CUSTOM_NAME)),
                "Custom name survives baking");
        // The one topping's stack is beetroot soup, and it must come back as exactly one bowl in
        // containers.
        helper.assertTrue(baked.containers().size() == 1
                && baked.containers().getFirst().is(Items.BOWL)
                && baked.containers().getFirst().getCount() == 1, "One deposited sauce returns one bowl");
        // finish must not consume its input, so the reloaded raw pizza is still a single RAW_PIZZA
        // after both calls.
        helper.assertTrue(reloaded.getCount() == 1 && reloaded.is(ModItems.RAW_PIZZA),
                "Preview does not consume input");

        final ItemStack peel = new ItemStack(ModItems.PIZZA_PEEL);
        // The cooked pizza is stored as peel cargo, and the peel goes through the same save and
        // parse round trip. The cargo must then match and hash identically.
        peel.set(ModDataComponents.PEEL_CARGO, new PizzaPeelCargo(baked.cookedPizza()));
        final ItemStack peelReloaded = ItemStack.parse(registries, peel.save(registries)).orElseThrow();
        helper.assertTrue(ItemStack.matches(peel, peelReloaded), "Peel cargo equality after save/reload");
        helper.assertTrue(peel.get(ModDataComponents.PEEL_CARGO).hashCode()
                == peelReloaded.get(ModDataComponents.PEEL_CARGO).hashCode(), "Peel cargo hash");

        // Slices 0 and 3 come from the same pizza, and their slice contents must be equal, so the
        // index does not alter the stored flavor data.
        final ItemStack slice0 = PizzaSliceFactory.create(pizza, 0);
        final ItemStack slice3 = PizzaSliceFactory.create(pizza, 3);
        helper.assertTrue(slice0.get(ModDataComponents.PIZZA_SLICE_CONTENTS)
                .equals(slice3.get(ModDataComponents.PIZZA_SLICE_CONTENTS)), "Same flavor across different quarters");
        helper.succeed();
    }

    /**
     * Delegates to NetworkPortChecks.run and succeeds afterwards. A failure inside that call ends
     * the test before succeed.
     */
    @GameTest(template = "port_empty")
    public static void vanillaNetworkRoundTrips(final GameTestHelper helper) {
        NetworkPortChecks.run(helper);
        helper.succeed();
    }

    /**
     * Tests the fluid handlers that FluidUtil resolves for the mod's bottle and bucket items, then
     * a tank's save and load. The bottle handler must work all-or-nothing at 250 mB and the bucket
     * at 1000 mB, each swapping its container item as it fills or drains.
     */
    @GameTest(template = "port_empty")
    public static void nativeFluidContainersAndPersistence(final GameTestHelper helper) {
        final FluidStack exactBottle = new FluidStack(ModFluids.GRAPE_JUICE, 1_000);
        // FluidUtil returns an Optional, so orElseThrow turns a glass bottle without a handler
        // into an exception.
        final IFluidHandlerItem bottle = FluidUtil.getFluidHandler(new ItemStack(Items.GLASS_BOTTLE)).orElseThrow();
        // Offered 1000 mB in simulation, the bottle reports 250 and must still be a plain glass
        // bottle.
        helper.assertTrue(bottle.fill(exactBottle, IFluidHandler.FluidAction.SIMULATE) == 250
                && bottle.getContainer().is(Items.GLASS_BOTTLE), "Simulated bottle fill does not mutate");
        // 249 mB is less than one bottle and must be refused outright rather than partly accepted.
        helper.assertTrue(bottle.fill(exactBottle.copyWithAmount(249), IFluidHandler.FluidAction.EXECUTE) == 0,
                "Reject underfill");
        // The real fill turns the handler's container into GRAPE_JUICE_BOTTLE. That is why
        // getContainer is read after each action instead of keeping the original stack.
        helper.assertTrue(bottle.fill(exactBottle, IFluidHandler.FluidAction.EXECUTE) == 250
                && bottle.getContainer().is(ModItems.GRAPE_JUICE_BOTTLE), "Bottle fill");
        // Drains follow the same rule: 249 returns empty, and exactly 250 returns the juice and
        // restores a glass bottle.
        helper.assertTrue(bottle.drain(249, IFluidHandler.FluidAction.EXECUTE).isEmpty(), "Reject partial bottle drain");
        helper.assertTrue(bottle.drain(250, IFluidHandler.FluidAction.EXECUTE).getAmount() == 250
                && bottle.getContainer().is(Items.GLASS_BOTTLE), "Bottle drain returns container");

        final IFluidHandlerItem bucket = FluidUtil.getFluidHandler(
                new ItemStack(ModItems.GRAPE_JUICE_BUCKET)).orElseThrow();
        // Only a simulated 999 mB drain is tried, so the bucket is still full for the 1000 mB
        // executed drain that must leave a BUCKET.
        helper.assertTrue(bucket.drain(999, IFluidHandler.FluidAction.SIMULATE).isEmpty(), "Reject partial bucket drain");
        helper.assertTrue(bucket.drain(1_000, IFluidHandler.FluidAction.EXECUTE).getAmount() == 1_000
                && bucket.getContainer().is(Items.BUCKET), "Storage bucket drain returns container");

        final CompatibleFluidTank tank = new CompatibleFluidTank(1_000, true, () -> true, () -> {});
        // 750 is already a multiple of 250 and is accepted in full. The water offer that follows
        // must be refused because the tank holds grape juice.
        helper.assertTrue(tank.fill(exactBottle.copyWithAmount(750), IFluidHandler.FluidAction.EXECUTE) == 750,
                "Grape juice tank");
        helper.assertTrue(tank.fill(new FluidStack(Fluids.WATER, 250), IFluidHandler.FluidAction.EXECUTE) == 0,
                "Do not mix fluids");
        final CompoundTag saved = new CompoundTag();
        // save writes the tank into the tag using registry access, and a fresh tank built the same
        // way reads it through load. The fluid must come back as GRAPE_JUICE at 750 mB.
        tank.save(saved, helper.getLevel().registryAccess());
        final CompatibleFluidTank loaded = new CompatibleFluidTank(1_000, true, () -> true, () -> {});
        loaded.load(saved, helper.getLevel().registryAccess(), false);
        helper.assertTrue(loaded.amountMb() == 750 && loaded.currentVariant().is(ModFluids.GRAPE_JUICE),
                "Fluid ID and quantity survive reload");
        helper.succeed();
    }

    /**
     * Drives a BrewingBarrelBlockEntity through its static serverTick without placing it in the
     * world. It walks through juice intake, culture insertion, NBT round trip, fermentation
     * finishing on one tick, and bottling wine with its quality. Each tick sees only what the test
     * put in the slots and the saved tag.
     */
    @GameTest(template = "port_empty")
    public static void brewingBarrelTransaction(final GameTestHelper helper) {
        final ServerLevel level = helper.getLevel();
        final BlockPos pos = helper.absolutePos(new BlockPos(1, 1, 1));
        final BlockState state = ModBlocks.BREWING_BARREL.defaultBlockState();
        final BrewingBarrelBlockEntity barrel = new BrewingBarrelBlockEntity(pos, state);
        barrel.setItem(0, new ItemStack(ModItems.GRAPE_JUICE_BOTTLE));
        // One tick empties the bottle in slot 0 into 250 mB of juice and puts the glass bottle in
        // slot 3.
        BrewingBarrelBlockEntity.serverTick(level, pos, state, barrel);
        helper.assertTrue(barrel.getJuiceAmount() == 250
                && barrel.getItem(0).isEmpty()
                && barrel.getItem(3).is(Items.GLASS_BOTTLE), "Juice vessel transaction");

        // insertCulture(60) must report success, and after reload it must show 250 mB of culture
        // at quality 60.
        helper.assertTrue(barrel.insertCulture(60), "Insert culture");
        // saveWithoutMetadata writes the entity data without id and position, and
        // loadWithComponents reads it into a fresh entity at the same position.
        final CompoundTag saved = barrel.saveWithoutMetadata(level.registryAccess());
        // One tick before fermentation completes
        saved.putInt("BrewTime", 11999);
        // Because BrewTime was edited in the tag, the reloaded barrel starts near completion.
        // Juice, culture amount and culture quality must still survive the round trip.
        final BrewingBarrelBlockEntity reloaded = new BrewingBarrelBlockEntity(pos, state);
        reloaded.loadWithComponents(saved, level.registryAccess());
        helper.assertTrue(reloaded.getJuiceAmount() == 250
                && reloaded.getCultureAmount() == 250
                && reloaded.getCultureQuality() == 60, "Brewer NBT roundtrip");
        // This single tick turns all 250 mB of juice into 250 mB of wine with output kind 0.
        BrewingBarrelBlockEntity.serverTick(level, pos, state, reloaded);
        helper.assertTrue(reloaded.getJuiceAmount() == 0
                && reloaded.getWineAmount() == 250
                && reloaded.getOutputKind() == 0, "Fermentation conserves amount");
        final int wineQuality = reloaded.getWineQuality();
        // With culture quality 60, the test accepts wine quality from 59 to 64. The culture must
        // stay at 250 mB so it can be used again.
        helper.assertTrue(wineQuality >= 59 && wineQuality <= 64
                && reloaded.getCultureAmount() == 250, "Culture quality and reuse");
        // A glass bottle in slot 1 is filled into slot 4 on the next tick, draining all 250 mB of
        // wine. WINE_QUALITY defaults to -1 in the check, so a stack without the component fails.
        reloaded.setItem(1, new ItemStack(Items.GLASS_BOTTLE));
        BrewingBarrelBlockEntity.serverTick(level, pos, state, reloaded);
        final ItemStack bottledWine = reloaded.getItem(4);
        helper.assertTrue(reloaded.getWineAmount() == 0 && bottledWine.is(ModItems.WINE_BOTTLE)
                && bottledWine.getOrDefault(ModDataComponents.WINE_QUALITY, -1) == wineQuality,
                "Bottled wine retains quality");
        helper.succeed();
    }

    /**
     * Looks up boat types by namespaced name and requires each to report the mod's matching planks
     * block.
     */
    @GameTest(template = "port_empty")
    public static void orchardBoatWood(final GameTestHelper helper) {
        helper.assertTrue(Boat.Type.byName("selnoren:olive").getPlanks()
                == ModBlocks.OLIVE_PLANKS, "Olive boats must drop olive planks");
        helper.assertTrue(Boat.Type.byName("selnoren:almond").getPlanks()
                == ModBlocks.ALMOND_PLANKS, "Almond boats must drop almond planks");
        helper.assertTrue(Boat.Type.byName("selnoren:fruit_cherry").getPlanks()
                == ModBlocks.FRUIT_CHERRY_PLANKS, "Fruit cherry boats must drop fruit cherry planks");
        helper.succeed();
    }

    /**
     * Walks the block registry and keeps selnoren blocks that are instances of the listed classes.
     * Every possible state of each kept block must render as MODEL. The counter counts blocks, not
     * states, and must reach at least 59 so that a nearly empty selection cannot pass.
     */
    @GameTest(template = "port_empty")
    public static void customBlockModels(final GameTestHelper helper) {
        int checked = 0;
        for (final net.minecraft.world.level.block.Block block : BuiltInRegistries.BLOCK) {
            final ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
            if (!id.getNamespace().equals("selnoren")) {
                continue;
            }
            // instanceof also admits subclasses, so blocks extending any of these classes are
            // checked and counted too.
            if (!(block instanceof AgingCheeseBlock)
                    && !(block instanceof BarrelBlock)
                    && !(block instanceof BrewingBarrelBlock)
                    && !(block instanceof CheeseAgingRackBlock)
                    && !(block instanceof CheeseHookBlock)
                    && !(block instanceof CheeseVatBlock)
                    && !(block instanceof CrushingTubBlock)
                    && !(block instanceof PizzaOvenBlock)) {
                continue;
            }
            // getPossibleStates covers every combination of property values, so a render shape
            // that depends on a state property is checked for each value.
            for (final BlockState state : block.getStateDefinition().getPossibleStates()) {
                helper.assertTrue(state.getRenderShape() == RenderShape.MODEL,
                        "Missing world model render shape: " + id + " " + state);
            }
            checked++;
        }
        helper.assertTrue(checked >= 59, "Expected all custom block families and their wood variants");
        // The occupied-space block is checked on its own default state and must be INVISIBLE, the
        // reverse of the loop's rule.
        helper.assertTrue(ModBlocks.CHEESE_HOOK_OCCUPIED_SPACE.defaultBlockState().getRenderShape()
                == RenderShape.INVISIBLE, "Reserved hanging cheese space must remain invisible");
        helper.succeed();
    }

    /**
     * Compares drink values reported by the thirst mod named in selnoren.portThirst, and passes at
     * once for the default "none". Each known profile maps to a mod id that must be loaded. The
     * values for five beverages are then checked against the two expected arrays by index.
     */
    @GameTest(template = "port_empty")
    public static void optionalThirstIntegration(final GameTestHelper helper) {
        final String profile = System.getProperty("selnoren.portThirst", "none");
        final ModList mods = ModList.get();
        if (profile.equals("none")) {
            helper.succeed();
            return;
        }
        // An unknown profile throws instead of asserting, which fails the test with the profile in
        // the message.
        final String modId = switch (profile) {
            case "twt" -> "thirst";
            case "twt2" -> "thirstwastaken2";
            case "tan" -> "toughasnails";
            default -> throw new IllegalStateException("Unknown thirst profile: " + profile);
        };
        helper.assertTrue(mods.isLoaded(modId), "Expected optional mod missing: " + modId);
        final ItemStack[] beverages = {
                new ItemStack(ModItems.APPLE_JUICE_BOTTLE),
                new ItemStack(ModItems.GRAPE_JUICE_BOTTLE),
                new ItemStack(ModItems.WHITE_GRAPE_JUICE_BOTTLE),
                new ItemStack(ModItems.SHEEP_MILK_BOTTLE),
                new ItemStack(ModItems.WINE_BOTTLE)};
        // These arrays run parallel to beverages. Index 3, the sheep milk bottle, expects thirst 4
        // and hydration 0.
        final int[] expectedThirst = {6, 6, 6, 4, 2};
        final int[] expectedHydration = {4, 4, 4, 0, 0};
        // The optional mods are reached only through reflection, so this class has no compile-time
        // dependency on them, and any reflective failure is rethrown naming the mod id. For the
        // "twt" profile neither branch runs, so only the loaded-mod assertion applies.
        try {
            if (profile.equals("twt2")) {
                final Class<?> api = Class.forName("com.thirstwastaken2.api.ThirstApi");
                final java.lang.reflect.Method thirstValues = api.getMethod("thirstValues", ItemStack.class);
                for (int index = 0; index < beverages.length; index++) {
                    // The first array entry is compared with thirst and the second with hydration.
                    // A null or shorter array fails the assertion.
                    final int[] values = (int[]) thirstValues.invoke(null, beverages[index]);
                    helper.assertTrue(values != null
                                    && values.length >= 2
                                    && values[0] == expectedThirst[index]
                                    && values[1] == expectedHydration[index],
                            "Unexpected TW2 hydration: " + beverages[index]);
                }
                final int[] oilValues = (int[]) thirstValues.invoke(null,
                        new ItemStack(ModItems.OLIVE_OIL_BOTTLE));
                // For olive oil, either a null array or a first entry of 0 passes.
                helper.assertTrue(oilValues == null || oilValues[0] == 0, "Oil must not hydrate");
            } else if (profile.equals("tan")) {
                final Class<?> tags = Class.forName("toughasnails.init.ModTags$Items");
                final java.lang.reflect.Method thirstRestored = tags.getMethod("getThirstRestored", ItemStack.class);
                for (int index = 0; index < beverages.length; index++) {
                    // The (int) cast unboxes the Integer that invoke returns, so a null result
                    // throws NullPointerException here.
                    final int restored = (int) thirstRestored.invoke(null, beverages[index]);
                    helper.assertTrue(restored == expectedThirst[index],
                            "Unexpected TAN thirst: " + beverages[index]);
                    // Multiplication binds before string concatenation. Thirst 6 gives
                    // "hydration/60_hydration_drinks", and thirst 2 gives
                    // "hydration/20_hydration_drinks".
                    final net.minecraft.tags.TagKey<net.minecraft.world.item.Item> tag = net.minecraft.tags.TagKey.create(
                            net.minecraft.core.registries.Registries.ITEM,
                            ResourceLocation.fromNamespaceAndPath("toughasnails",
                                    "hydration/" + expectedThirst[index] * 10 + "_hydration_drinks"));
                    helper.assertTrue(beverages[index].is(tag), "Missing TAN hydration tag: " + beverages[index]);
                }
            }
        } catch (final ReflectiveOperationException exception) {
            throw new IllegalStateException("Optional thirst API incompatible: " + modId, exception);
        }
        // Logged only after every assertion for the chosen profile has passed.
        SelnoRen.LOGGER.info("IDR_THIRST_PROFILE_PASS profile={}", profile);
        helper.succeed();
    }

    /**
     * Places blocks and queries the block fluid capability on their top face. It covers both
     * barrel variants, the mod's fluid cauldron, and the cauldron's return to vanilla once
     * emptied. Each barrel is replaced with air before the next one, and the lookup must then
     * return null.
     */
    @GameTest(template = "port_empty")
    public static void nativeWorldFluidCapabilities(final GameTestHelper helper) {
        final ServerLevel level = helper.getLevel();
        final BlockPos relative = new BlockPos(1, 1, 1);
        final BlockPos pos = helper.absolutePos(relative);
        final net.neoforged.neoforge.capabilities.BlockCapability<IFluidHandler, Direction> capability =
                Capabilities.FluidHandler.BLOCK;
        final Direction side = Direction.UP;

        for (final net.minecraft.world.level.block.Block tankBlock : new net.minecraft.world.level.block.Block[]{
                ModBlocks.BARREL, ModBlocks.OLIVE_BARREL }) {
            helper.setBlock(relative, tankBlock);
            final IFluidHandler tank = level.getCapability(capability, pos, side);
            helper.assertTrue(tank != null, "Missing barrel fluid capability");
            // Both barrels expose a 16000 mB tank at index 0. A 1000 mB grape juice offer is
            // accepted in full, first in simulation with the stored stack left empty.
            helper.assertTrue(tank.getTankCapacity(0) == 16000, "Barrel capacity");
            final FluidStack juice = new FluidStack(ModFluids.GRAPE_JUICE, 1_000);
            helper.assertTrue(tank.fill(juice, IFluidHandler.FluidAction.SIMULATE) == 1_000
                    && tank.getFluidInTank(0).isEmpty(), "Pipe simulation must not mutate barrel");
            helper.assertTrue(tank.fill(juice, IFluidHandler.FluidAction.EXECUTE) == 1_000, "Pipe fill");
            // With grape juice stored, white grape juice is a different fluid and must be refused,
            // even at 250 mB.
            helper.assertTrue(tank.fill(new FluidStack(ModFluids.WHITE_GRAPE_JUICE, 250),
                    IFluidHandler.FluidAction.EXECUTE) == 0, "Pipe cannot mix grape juice variants");
            // A simulated 250 mB drain must leave 1000 stored. The executed drain then returns
            // grape juice and leaves 750.
            helper.assertTrue(tank.drain(250, IFluidHandler.FluidAction.SIMULATE).getAmount() == 250
                            && tank.getFluidInTank(0).getAmount() == 1_000,
                    "Pipe drain simulation");
            final FluidStack extracted = tank.drain(250, IFluidHandler.FluidAction.EXECUTE);
            helper.assertTrue(extracted.is(ModFluids.GRAPE_JUICE)
                    && extracted.getAmount() == 250
                    && tank.getFluidInTank(0).getAmount() == 750, "Pipe extraction");
            helper.setBlock(relative, Blocks.AIR);
            helper.assertTrue(level.getCapability(capability, pos, side) == null,
                    "Removed barrel must expose no capability");
        }

        // The mod's cauldron is placed directly and must expose a 1000 mB tank.
        helper.setBlock(relative, ModBlocks.FLUID_CAULDRON);
        final IFluidHandler cauldron = level.getCapability(capability, pos, side);
        helper.assertTrue(cauldron != null
                && cauldron.getTankCapacity(0) == 1000,
                "Cauldron capability");
        // 799 mB rounds down to a quarter multiple, giving 750, and the block's LEVEL property
        // must then read 3.
        helper.assertTrue(cauldron.fill(new FluidStack(ModFluids.GRAPE_JUICE, 799),
                        IFluidHandler.FluidAction.EXECUTE) == 750,
                "Cauldron rounds to quarter buckets");
        helper.assertTrue(level.getBlockState(pos).getValue(FluidCauldronBlock.LEVEL) == 3,
                "Pipe fill updates cauldron level");
        // Draining all 750 mB must leave a vanilla CAULDRON with no block entity at that position.
        helper.assertTrue(cauldron.drain(750, IFluidHandler.FluidAction.EXECUTE).getAmount() == 750,
                "Pipe empties cauldron");
        helper.assertTrue(level.getBlockState(pos).is(Blocks.CAULDRON)
                && level.getBlockEntity(pos) == null, "Empty cauldron restores vanilla block");
        // A fresh lookup must return a different, empty handler, which confirms the vanilla
        // cauldron's own handler replaced the mod's.
        final IFluidHandler vanilla = level.getCapability(capability, pos, side);
        helper.assertTrue(vanilla != null
                        && vanilla != cauldron
                        && vanilla.getFluidInTank(0).isEmpty(),
                "Empty vanilla cauldron replaces IDR handler");
        // The vanilla handler must accept a simulated 1000 mB water fill and leave the block a
        // plain cauldron.
        helper.assertTrue(vanilla.fill(new FluidStack(Fluids.WATER, 1_000),
                        IFluidHandler.FluidAction.SIMULATE) == 1_000,
                "Vanilla water automation remains available");
        helper.assertTrue(level.getBlockState(pos).is(Blocks.CAULDRON),
                "Simulation must not change vanilla block");
        helper.succeed();
    }

    /**
     * Runs only when selnoren.portCreate is true, and then requires the mod with id create. It
     * places a barrel at (1,1,1), a create:fluid_pipe east of it at (2,1,1) and a
     * create:fluid_tank at (1,1,2), and checks them 10 ticks later within the 100-tick timeout.
     * Calls into that mod use reflection, so a renamed class or method surfaces as
     * IllegalStateException.
     */
    @GameTest(template = "port_empty", timeoutTicks = 100)
    public static void optionalCreateFluidEndpoint(final GameTestHelper helper) {
        if (!Boolean.getBoolean("selnoren.portCreate")) {
            helper.succeed();
            return;
        }
        helper.assertTrue(ModList.get().isLoaded("create"), "Create integration profile must load the actual mod");
        final ServerLevel level = helper.getLevel();
        final net.minecraft.core.DefaultedRegistry<net.minecraft.world.level.block.Block> blocks =
                BuiltInRegistries.BLOCK;
        final ResourceLocation pipeId = ResourceLocation.fromNamespaceAndPath("create", "fluid_pipe");
        final ResourceLocation tankId = ResourceLocation.fromNamespaceAndPath("create", "fluid_tank");
        helper.assertTrue(blocks.containsKey(pipeId) && blocks.containsKey(tankId), "Create blocks not registered");
        final BlockPos barrelRelative = new BlockPos(1, 1, 1);
        final BlockPos pipeRelative = new BlockPos(2, 1, 1);
        final BlockPos tankRelative = new BlockPos(1, 1, 2);
        final BlockPos barrelPos = helper.absolutePos(barrelRelative);
        final BlockPos pipePos = helper.absolutePos(pipeRelative);
        final BlockPos tankPos = helper.absolutePos(tankRelative);
        helper.setBlock(barrelRelative, ModBlocks.BARREL);
        helper.setBlock(pipeRelative, blocks.get(pipeId));
        helper.setBlock(tankRelative, blocks.get(tankId));
        // Every lookup, assertion and succeed runs in this callback, 10 ticks after placement,
        // when the pipe's block entity is expected to exist.
        helper.runAfterDelay(10, () -> {
            final net.neoforged.neoforge.capabilities.BlockCapability<IFluidHandler, Direction> capability =
                    Capabilities.FluidHandler.BLOCK;
            final Direction top = Direction.UP;
            final Direction west = Direction.WEST;
            // west.getOpposite() is EAST, the barrel face toward the pipe at x+1.
            final IFluidHandler barrel = level.getCapability(capability, barrelPos, west.getOpposite());
            final IFluidHandler idrTarget = level.getCapability(capability, tankPos, top);
            final net.minecraft.world.level.block.entity.BlockEntity pipe = level.getBlockEntity(pipePos);
            helper.assertTrue(barrel != null && idrTarget != null && pipe != null,
                    "IDR barrel/Create pipe/tank failed to initialize");
            final FluidStack juice = new FluidStack(ModFluids.GRAPE_JUICE, 1_000);
            // Seeding exactly 1000 mB lets each later transfer be checked against precise
            // remaining amounts.
            helper.assertTrue(barrel.fill(juice, IFluidHandler.FluidAction.EXECUTE) == 1_000, "Seed barrel");
            try {
                final Class<?> propagator = Class.forName("com.simibubi.create.content.fluids.FluidPropagator");
                final java.lang.reflect.Method hasCapability = propagator.getMethod(
                        "hasFluidCapability", net.minecraft.world.level.BlockGetter.class,
                        BlockPos.class, Direction.class);
                // Comparing with Boolean.TRUE makes a null return fail just like false.
                helper.assertTrue(Boolean.TRUE.equals(hasCapability.invoke(null, level, barrelPos, west.getOpposite())),
                        "Create does not recognize the IDR barrel as a fluid endpoint");
                final Class<?> blockFace = Class.forName("net.createmod.catnip.math.BlockFace");
                // The face is the pipe position paired with west, the side toward the barrel, and
                // the flow source is built on that face.
                final Object face = blockFace.getConstructor(BlockPos.class, Direction.class).newInstance(pipePos, west);
                final Class<?> source = Class.forName("com.simibubi.create.content.fluids.FlowSource$FluidHandler");
                final Object flowSource = source.getConstructor(blockFace).newInstance(face);
                // manageSource runs once with the pipe's block entity, before the source is asked
                // for fluid or a handler.
                source.getMethod("manageSource", net.minecraft.world.level.Level.class,
                        net.minecraft.world.level.block.entity.BlockEntity.class)
                        .invoke(flowSource, level, pipe);
                final java.util.function.Predicate<FluidStack> filter =
                        stack -> stack.is(ModFluids.GRAPE_JUICE);
                final FluidStack offered = (FluidStack) source.getMethod("provideFluid", java.util.function.Predicate.class)
                        .invoke(flowSource, filter);
                // The probe must report grape juice with amount 1 while the barrel still holds
                // 1000, so asking what is offered drains nothing.
                helper.assertTrue(offered.is(ModFluids.GRAPE_JUICE) && offered.getAmount() == 1
                                && barrel.getFluidInTank(0).getAmount() == 1_000,
                        "Create source probe must not consume fluid");
                final Object handlerProvider = source.getMethod("provideHandler").invoke(flowSource);
                helper.assertTrue(handlerProvider != null, "Create endpoint cache missing");
                final Class<?> providerType = Class.forName("com.simibubi.create.foundation.ICapabilityProvider");
                // The provider's getCapability result is cast to IFluidHandler, and a result of
                // another type throws ClassCastException. This handler is the one the transfers
                // below use to reach the barrel.
                final IFluidHandler createEndpoint =
                        (IFluidHandler) providerType.getMethod("getCapability").invoke(handlerProvider);
                helper.assertTrue(createEndpoint != null,
                        "Create endpoint cannot obtain IDR handler");
                // idrTarget is the handler of the block at tankPos. The transfer moves at most 375
                // mB from createEndpoint into it, and false only simulates, so both tanks stay
                // unchanged while 375 is reported.
                final FluidStack simulated = FluidUtil.tryFluidTransfer(idrTarget, createEndpoint, 375, false);
                helper.assertTrue(simulated.is(ModFluids.GRAPE_JUICE) && simulated.getAmount() == 375
                        && barrel.getFluidInTank(0).getAmount() == 1_000
                        && idrTarget.getFluidInTank(0).isEmpty(),
                        "Simulation changed the tanks or rejected a partial amount");
                final FluidStack moved = FluidUtil.tryFluidTransfer(idrTarget, createEndpoint, 375, true);
                // 375 is not a quarter multiple, yet the barrel must give it exactly, leaving 625
                // in the barrel and 375 in the tank.
                helper.assertTrue(moved.is(ModFluids.GRAPE_JUICE) && moved.getAmount() == 375
                                && barrel.getFluidInTank(0).getAmount() == 625
                                && idrTarget.getFluidInTank(0).is(ModFluids.GRAPE_JUICE)
                                && idrTarget.getFluidInTank(0).getAmount() == 375,
                        "IDR to Create transfer lost fluid");
                // Holding grape juice, the tank must refuse even 1 mB of white grape juice.
                helper.assertTrue(idrTarget.fill(new FluidStack(ModFluids.WHITE_GRAPE_JUICE, 1),
                        IFluidHandler.FluidAction.SIMULATE) == 0,
                        "Create tank mixed distinct juices");
                // Swapping the arguments sends the 375 mB back through the endpoint, and the
                // barrel must return to 1000 with the tank empty.
                final FluidStack returned = FluidUtil.tryFluidTransfer(createEndpoint,
                        idrTarget, 375, true);
                helper.assertTrue(returned.getAmount() == 375 && idrTarget.getFluidInTank(0).isEmpty()
                                && barrel.getFluidInTank(0).getAmount() == 1_000,
                        "Create to IDR return lost fluid");
            } catch (final ReflectiveOperationException exception) {
                throw new IllegalStateException("Create endpoint API changed", exception);
            }
            // Logged inside the delayed callback, only after every reflective check has passed.
            dev.selnoren.SelnoRen.LOGGER.info("IDR_CREATE_ENDPOINT_PASS volume=1000");
            helper.succeed();
        });
    }

    /**
     * Placing the registered barrel must create a BarrelBlockEntity at that position. instanceof
     * also fails when no block entity exists.
     */
    @GameTest(template = "port_empty")
    public static void barrelRegistration(final GameTestHelper helper) {
        final BlockPos pos = new BlockPos(1, 1, 1);
        helper.setBlock(pos, ModBlocks.BARREL);
        helper.assertTrue(helper.getLevel().getBlockEntity(helper.absolutePos(pos)) instanceof BarrelBlockEntity,
                "Registered barrel must create its block entity");
        helper.succeed();
    }
}
