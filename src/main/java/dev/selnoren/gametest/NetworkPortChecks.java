/*
 * Game test that builds pizza, wine and peel stacks, several block entities and three menus,
 * pushes each through the matching network codec and checks the decoded result. Items go straight
 * through ItemStack.STREAM_CODEC via roundTrip. Block entities go through receive, which encodes
 * the update packet, rebuilds a fresh entity from it as a client would and hands that mirror back
 * for comparison. Menus get their data slots set one by one through applyData from container-data
 * packets. Every check uses helper.assertTrue, so the first failure stops the run.
 */
package dev.selnoren.gametest;

import dev.selnoren.SelnoRen;
import dev.selnoren.common.block.entity.BarrelBlockEntity;
import dev.selnoren.common.block.entity.BrewingBarrelBlockEntity;
import dev.selnoren.common.block.entity.CookedPizzaBlockEntity;
import dev.selnoren.common.block.entity.CrushingTubBlockEntity;
import dev.selnoren.common.block.entity.FluidCauldronBlockEntity;
import dev.selnoren.common.block.entity.PizzaDoughBlockEntity;
import dev.selnoren.common.block.entity.container.BrewingBarrelMenu;
import dev.selnoren.common.block.entity.container.CheeseVatMenu;
import dev.selnoren.common.block.entity.container.PizzaOvenMenu;
import dev.selnoren.common.pizza.PizzaBaking;
import dev.selnoren.common.pizza.PizzaComposition;
import dev.selnoren.common.pizza.PizzaItemData;
import dev.selnoren.common.pizza.PizzaPeelCargo;
import dev.selnoren.common.pizza.PizzaSliceFactory;
import dev.selnoren.common.pizza.PizzaToppingApplication;
import dev.selnoren.common.registry.ModBlocks;
import dev.selnoren.common.registry.ModDataComponents;
import dev.selnoren.common.registry.ModItems;
import dev.selnoren.common.registry.ModRegistries;

import io.netty.buffer.Unpooled;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.network.protocol.game.ClientboundContainerSetDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Round-trips item data components, block entity update packets and menu
 * container-data packets through the game's network codecs and checks that
 * the received state matches what was sent.
 */
final class NetworkPortChecks {
    private NetworkPortChecks() {
    }

    static void run(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        ItemStack topping = new ItemStack(Items.BEETROOT_SOUP);
        topping.set(DataComponents.CUSTOM_NAME, Component.literal("Network topping"));
        // The topping stack carries a custom name, so the nested item inside the pizza data must
        // keep its components across the codec.
        PizzaToppingApplication application = new PizzaToppingApplication(1L,
                ModRegistries.id("pizza_toppings/tomato_sauce"), topping, 15, 15);
        PizzaComposition composition = new PizzaComposition(1, 0, "north", 2L, 42L,
                List.of(application));
        PizzaItemData payload = new PizzaItemData(composition, false);

        ItemStack raw = new ItemStack(ModItems.RAW_PIZZA);
        raw.set(ModDataComponents.PIZZA_CONTENTS, payload);
        // orElseThrow fails the test right here if baking the raw pizza yields no result.
        ItemStack cooked = PizzaBaking.finish(raw, 1200).orElseThrow().cookedPizza();
        ItemStack slice = PizzaSliceFactory.create(payload, 0);
        ItemStack peel = new ItemStack(ModItems.PIZZA_PEEL);
        peel.set(ModDataComponents.PEEL_CARGO, new PizzaPeelCargo(cooked));
        ItemStack wine = new ItemStack(ModItems.WINE_BOTTLE);
        wine.set(ModDataComponents.WINE_QUALITY, 87);
        for (ItemStack stack : List.of(raw, cooked, slice, peel, wine)) {
            ItemStack received = roundTrip(helper, ItemStack.STREAM_CODEC, stack);
            // ItemStack.matches compares item, count and data components, so losing any nested
            // pizza, peel cargo or wine quality data fails here.
            helper.assertTrue(ItemStack.matches(stack, received),
                    "Item network roundtrip lost data: " + stack);
        }

        // All six block entities reuse this one position; each setBlock replaces the previous
        // block and its entity.
        BlockPos pos = new BlockPos(1, 1, 1);
        helper.setBlock(pos, ModBlocks.PIZZA_DOUGH);
        // Helper positions are relative to the test structure, so the entity is looked up at the
        // absolute position.
        PizzaDoughBlockEntity dough = (PizzaDoughBlockEntity) level.getBlockEntity(helper.absolutePos(pos));
        dough.setComposition(composition);
        PizzaDoughBlockEntity doughMirror = (PizzaDoughBlockEntity) receive(helper, dough);
        helper.assertTrue(composition.equals(doughMirror.composition()), "Dough packet lost composition");

        helper.setBlock(pos, ModBlocks.COOKED_PIZZA);
        CookedPizzaBlockEntity pizza = (CookedPizzaBlockEntity) level.getBlockEntity(helper.absolutePos(pos));
        pizza.setPizza(payload);
        // Served state and one slice are set so the mirror check below covers more than the base
        // pizza data.
        pizza.markServed(0);
        pizza.insertSlice(0, slice.get(ModDataComponents.PIZZA_SLICE_CONTENTS));
        CookedPizzaBlockEntity pizzaMirror = (CookedPizzaBlockEntity) receive(helper, pizza);
        helper.assertTrue(payload.equals(pizzaMirror.pizza()) && pizzaMirror.servedEver()
                && pizza.sliceAt(0).equals(pizzaMirror.sliceAt(0)),
                "Cooked pizza packet lost served/slice state");

        helper.setBlock(pos, ModBlocks.BARREL);
        BarrelBlockEntity barrel = (BarrelBlockEntity) level.getBlockEntity(helper.absolutePos(pos));
        // Seeding is asserted separately so that a refused insert is reported as a setup failure,
        // not as a lost packet.
        helper.assertTrue(barrel.insert("selnoren:grape_juice", 750), "Seed barrel");
        BarrelBlockEntity barrelMirror = (BarrelBlockEntity) receive(helper, barrel);
        helper.assertTrue(barrelMirror.getAmount() == 750
                && barrelMirror.getFluidId().equals(barrel.getFluidId()), "Barrel packet lost fluid");

        helper.setBlock(pos, ModBlocks.FLUID_CAULDRON);
        FluidCauldronBlockEntity cauldron = (FluidCauldronBlockEntity) level.getBlockEntity(
                helper.absolutePos(pos));
        helper.assertTrue(cauldron.insert("selnoren:grape_juice", 500), "Seed cauldron");
        FluidCauldronBlockEntity cauldronMirror =
                (FluidCauldronBlockEntity) receive(helper, cauldron);
        helper.assertTrue(cauldronMirror.getAmount() == 500
                && cauldronMirror.getFluidId().equals(cauldron.getFluidId()),
                "Cauldron packet lost fluid");

        helper.setBlock(pos, ModBlocks.CRUSHING_TUB);
        CrushingTubBlockEntity tub = (CrushingTubBlockEntity) level.getBlockEntity(helper.absolutePos(pos));
        helper.assertTrue(tub.insert(new ItemStack(Items.APPLE, 3)) == 3, "Seed crushing tub");
        // Stomping runs before the packet, so the mirror is compared against the tub's state after
        // processing, including its fluid id and amount.
        tub.stomp();
        CrushingTubBlockEntity tubMirror = (CrushingTubBlockEntity) receive(helper, tub);
        helper.assertTrue(ItemStack.matches(tub.getInput(), tubMirror.getInput())
                && tub.getAmount() == tubMirror.getAmount()
                && tub.getFluidId().equals(tubMirror.getFluidId()), "Crushing tub packet lost contents");

        helper.setBlock(pos, ModBlocks.BREWING_BARREL);
        BrewingBarrelBlockEntity brew = (BrewingBarrelBlockEntity) level.getBlockEntity(
                helper.absolutePos(pos));
        helper.assertTrue(brew.insertJuice(250) && brew.insertCulture(75),
                "Seed brewer");
        BrewingBarrelBlockEntity brewMirror = (BrewingBarrelBlockEntity) receive(helper, brew);
        // After insertJuice(250) and insertCulture(75), the mirror is expected to hold 250 culture
        // with quality 75.
        helper.assertTrue(brewMirror.getJuiceAmount() == 250 && brewMirror.getCultureAmount() == 250
                && brewMirror.getCultureQuality() == 75,
                "Brewer packet lost liquid/culture quality");

        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        Inventory inventory = player.getInventory();
        // Menus are built from the inventory alone, and the values checked below are the ones sent
        // through applyData.
        BrewingBarrelMenu bm = new BrewingBarrelMenu(1, inventory);
        // Values go to data indices 0 to 8 in order; the -1 checks that a negative value comes
        // through the packet unchanged.
        applyData(helper, bm,
                new int[] { 8000, 250, 1000, 11999, 1, 87, -1, 2, 1 });
        // Besides the synchronized values, slot 3 must refuse an ordinary apple.
        helper.assertTrue(bm.slots.size() == 42 && bm.getInputAmount() == 8000
                && bm.getProgress() == 11999 && bm.getOutputQuality() == 87
                && bm.getCultureQuality() == -1 && bm.getCultureWineKind() == 1
                && !bm.slots.get(3).mayPlace(new ItemStack(Items.APPLE)), "Brewer menu synchronization");

        CheeseVatMenu vm = new CheeseVatMenu(2, inventory);
        applyData(helper, vm, new int[] { 100, 200, 1, 1, 4000 });
        // The vat's data arrives in five indices; the checks read scaled cook progress, the heat
        // and whey-flow flags and the whey amount back through the menu getters.
        helper.assertTrue(vm.slots.size() == 43 && vm.getCookProgressionScaled() == 12
                && vm.isHeated() && vm.isWheyFlowEnabled()
                && vm.getWheyAmount() == 4000, "Vat menu synchronization");
        // Slot 6 is a preview slot: ordinary slot transactions and menu buttons
        // must not create, remove or change anything through it.
        helper.assertTrue(!vm.slots.get(6).mayPickup(player)
                && !vm.slots.get(6).mayPlace(new ItemStack(Items.APPLE))
                && vm.slots.get(6).remove(1).isEmpty()
                && vm.quickMoveStack(player, -1).isEmpty()
                && vm.quickMoveStack(player, vm.slots.size()).isEmpty()
                && !vm.clickMenuButton(player, 0),
                "Vat preview/button must not grant client-side items or mutations");

        PizzaOvenMenu om = new PizzaOvenMenu(3, inventory);
        applyData(helper, om, new int[] { 100, 200, 600, 1200 });
        helper.assertTrue(om.slots.size() == 39 && om.getCookProgressionScaled() == 12
                && om.getBurnProgressionScaled() == 6
                && !om.slots.get(2).mayPlace(new ItemStack(Items.APPLE)),
                "Oven menu synchronization");
        // Logged only after every assertion above passed; the counts match the five stacks, six
        // block entities and three menus checked.
        SelnoRen.LOGGER.info("IDR_NETWORK_PORT_PASS items=5 block_entities=6 menus=3");
    }

    /**
     * Returns a fresh entity loaded only from the decoded packet, so comparing it with the sender
     * shows what a client would see.
     */
    private static BlockEntity receive(GameTestHelper helper, BlockEntity sender) {
        ClientboundBlockEntityDataPacket packet = (ClientboundBlockEntityDataPacket) sender.getUpdatePacket();
        // assertTrue throws on failure, so a null packet stops the test before it reaches the
        // codec.
        helper.assertTrue(packet != null, "Missing BE packet " + sender.getType());
        ClientboundBlockEntityDataPacket received = roundTrip(
                helper, ClientboundBlockEntityDataPacket.STREAM_CODEC, packet);
        RegistryAccess regs = helper.getLevel().registryAccess();
        // The decoded tag must equal a freshly built update tag, which checks both the codec and
        // that the packet carries the sender's current update data.
        helper.assertTrue(received.getType() == sender.getType()
                        && received.getPos().equals(sender.getBlockPos())
                        && received.getTag().equals(sender.getUpdateTag(regs)),
                "Packet/tag mismatch " + sender.getType());
        // The sender's block state is reused because the packet carries only type, position and
        // tag.
        BlockEntity mirror = received.getType().create(received.getPos(), sender.getBlockState());
        helper.assertTrue(mirror != null, "Unable to construct receiving block entity");
        // handleUpdateTag applies the tag the way the client does for an incoming update packet.
        mirror.handleUpdateTag(received.getTag(), regs);
        return mirror;
    }

    /**
     * Sends one container-data packet per array index and checks each round trip before writing
     * its value into the menu with setData, so index i receives values[i].
     */
    private static void applyData(GameTestHelper helper, AbstractContainerMenu menu, int[] values) {
        for (int i = 0; i < values.length; i++) {
            ClientboundContainerSetDataPacket sent =
                    new ClientboundContainerSetDataPacket(menu.containerId, i, values[i]);
            ClientboundContainerSetDataPacket decoded =
                    roundTrip(helper, ClientboundContainerSetDataPacket.STREAM_CODEC, sent);
            helper.assertTrue(decoded.getContainerId() == menu.containerId
                            && decoded.getId() == i && decoded.getValue() == values[i],
                    "Menu data packet changed index/value");
            menu.setData(decoded.getId(), decoded.getValue());
        }
    }

    private static <T> T roundTrip(
            GameTestHelper helper, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, T value) {
        // The buffer carries the level's registry access so that codecs referring to registry
        // entries, such as items and block entity types, can encode and decode.
        RegistryFriendlyByteBuf buf =
                new RegistryFriendlyByteBuf(Unpooled.buffer(), helper.getLevel().registryAccess());
        try {
            codec.encode(buf, value);
            T decoded = codec.decode(buf);
            // Leftover bytes mean the decoder read less than the encoder wrote, which equality
            // checks on the decoded value alone could miss.
            helper.assertTrue(!buf.isReadable(), "Network codec left unread bytes");
            return decoded;
        } finally {
            // Released in finally so the Netty buffer is freed even when encoding, decoding or the
            // assertion throws.
            buf.release();
        }
    }
}
