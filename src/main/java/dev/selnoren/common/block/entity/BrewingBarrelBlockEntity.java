/*
 * Runs a fermenting barrel whose liquids are held as plain integer amounts, not as items. Each
 * server tick calls takeInput, takeCulture, brew and fillOutput in that order. Filled containers
 * in slots 0 and 2 become juice and culture, the juice rests for BREW_TIME ticks and then turns
 * into output all at once, and empty containers in slot 1 are filled from that output. Every item
 * leaving the barrel goes through handBack into slots 3-5, and a step is skipped whole when its
 * return slot has no room. The menu data and the saved keys expose the same nine fields.
 */
package dev.selnoren.common.block.entity;

import dev.selnoren.common.block.entity.container.BrewingBarrelMenu;
import dev.selnoren.common.registry.ModBlockEntities;
import dev.selnoren.common.registry.ModDataComponents;
import dev.selnoren.common.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Ferments juice into wine, mead, cider or vinegar. Slots: 0 filled juice container in, 1 empty
 * container to fill with the output, 2 wine bottle for the culture, 3-5 the containers handed
 * back for slots 0-2. Amounts are millibuckets.
 */
public final class BrewingBarrelBlockEntity extends BaseContainerBlockEntity {
    public static final int SIZE = 6;
    /**
     * Holds 32 bottles or 8 buckets of juice.
     */
    public static final int INPUT_CAPACITY = 8000;
    /**
     * Holds at most four bottles of culture.
     */
    public static final int CULTURE_CAPACITY = 1000;
    /**
     * The number of ticks brewTime must reach; it counts only while the output tank is empty.
     */
    public static final int BREW_TIME = 12000;
    private static final int BOTTLE = 250;
    private static final int BUCKET = 1000;
    /** Quality of a brew without culture; a culture brings its own. */
    private static final int BASE_QUALITY = 50;
    /**
     * Output kind of each input kind (0 grape, 1 white grape, 2 apple, 3 cherry, 4 honey, 5 wine,
     * 6 cider). Apple gives cider (5) instead of vinegar (1) when a culture is present.
     */
    private static final int[] OUTPUT_KIND = {0, 2, 1, 3, 4, 6, 1};

    private NonNullList<ItemStack> items = NonNullList.withSize(SIZE, ItemStack.EMPTY);
    private int inputAmount;
    private int inputKind;
    private int outputAmount;
    private int outputKind;
    /**
     * -1 means there is no output quality: either there is no output or the output is a vinegar.
     */
    private int outputQuality = -1;
    private int cultureAmount;
    /**
     * -1 until the first culture bottle is added.
     */
    private int cultureQuality = -1;
    /**
     * An index into cultureBottles, which numbers kinds differently from the output kinds.
     */
    private int cultureKind;
    private int brewTime;
    /** Menu sync values, in the order BrewingBarrelMenu reads them. */
    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            // Index 0 is out of range for neither side; any index outside 0-8 reads as 0.
            return switch (index) {
                case 0 -> inputAmount;
                case 1 -> outputAmount;
                case 2 -> cultureAmount;
                case 3 -> brewTime;
                case 4 -> inputKind;
                case 5 -> outputQuality;
                case 6 -> cultureQuality;
                case 7 -> outputKind;
                case 8 -> cultureKind;
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            // The server never writes menu values back into the barrel.
        }

        @Override
        public int getCount() {
            // Must equal the number of cases in get, 0-8.
            return 9;
        }
    };

    public BrewingBarrelBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.BREWING_BARREL, pos, state);
    }

    // Input kinds, then output kinds, then culture kinds: containers are listed by kind.
    private static List<Item> inputBottles() {
        // A list's positions are the input kinds, so indexOf turns an item into its kind. A new
        // list is built on each call.
        return List.of(ModItems.GRAPE_JUICE_BOTTLE, ModItems.WHITE_GRAPE_JUICE_BOTTLE, ModItems.APPLE_JUICE_BOTTLE,
                ModItems.CHERRY_JUICE_BOTTLE, Items.HONEY_BOTTLE, ModItems.WINE_BOTTLE, ModItems.CIDER_BOTTLE);
    }

    private static List<Item> inputBuckets() {
        // Uses the same order as inputBottles, so a bottle and a bucket of the same juice share a
        // kind.
        return List.of(ModItems.GRAPE_JUICE_BUCKET, ModItems.WHITE_GRAPE_JUICE_BUCKET, ModItems.APPLE_JUICE_BUCKET,
                ModItems.CHERRY_JUICE_BUCKET, ModItems.HONEY_BUCKET, ModItems.WINE_BUCKET, ModItems.CIDER_BUCKET);
    }

    private static List<Item> outputBottles() {
        // Indexed by outputKind, in the order OUTPUT_KIND produces. For example, kind 1 is apple
        // cider vinegar and kind 5 is cider.
        return List.of(ModItems.WINE_BOTTLE, ModItems.APPLE_CIDER_VINEGAR, ModItems.WHITE_WINE_BOTTLE,
                ModItems.CHERRY_WINE_BOTTLE, ModItems.MEAD_BOTTLE, ModItems.CIDER_BOTTLE, ModItems.RED_WINE_VINEGAR_BOTTLE);
    }

    private static List<Item> outputBuckets() {
        return List.of(ModItems.WINE_BUCKET, ModItems.APPLE_CIDER_VINEGAR_BUCKET, ModItems.WHITE_WINE_BUCKET,
                ModItems.CHERRY_WINE_BUCKET, ModItems.MEAD_BUCKET, ModItems.CIDER_BUCKET, ModItems.RED_WINE_VINEGAR_BUCKET);
    }

    private static List<Item> cultureBottles() {
        // Culture kinds 0-2 are wine, white wine and cherry wine.
        return List.of(ModItems.WINE_BOTTLE, ModItems.WHITE_WINE_BOTTLE, ModItems.CHERRY_WINE_BOTTLE);
    }

    /** Wines (kinds 0, 2, 3) carry their quality on the filled container. */
    private static boolean isWine(int kind) {
        return kind == 0 || kind == 2 || kind == 3;
    }

    /** Vinegars (kinds 1, 6) have no quality. */
    private static boolean isVinegar(int kind) {
        return kind == 1 || kind == 6;
    }

    public static void serverTick(ServerLevel level, BlockPos pos, BlockState state, BrewingBarrelBlockEntity barrel) {
        // Intake runs first, so a container inserted this tick can count toward brewing. brew runs
        // before fillOutput, so output made at BREW_TIME can fill a waiting container in the same
        // tick.
        barrel.takeInput();
        barrel.takeCulture();
        barrel.brew(level.getRandom());
        barrel.fillOutput();
    }

    /** One filled bottle or bucket of a single juice kind per tick; the empty container goes to slot 3. */
    private void takeInput() {
        ItemStack stack = items.get(0);
        // The bottle list is checked first. If the item is not a bottle, bucket stays true even
        // when the bucket lookup also fails; the kind < 0 test below then rejects it.
        int kind = inputBottles().indexOf(stack.getItem());
        boolean bucket = kind < 0;
        if (bucket) {
            kind = inputBuckets().indexOf(stack.getItem());
        }
        int amount = bucket ? BUCKET : BOTTLE;
        Item empty = bucket ? Items.BUCKET : Items.GLASS_BOTTLE;
        // handBack comes last because it already changes slot 3, so it must only run once every
        // other check has passed. Example: 7900 mB + 250 > 8000, so the bottle waits.
        if (stack.isEmpty() || kind < 0 || (inputAmount > 0 && kind != inputKind)
                || inputAmount + amount > INPUT_CAPACITY || !handBack(3, new ItemStack(empty))) {
            return;
        }
        // Overwriting the kind is only reached when the tank is empty or already holds this kind.
        inputKind = kind;
        inputAmount += amount;
        stack.shrink(1);
        setChanged();
    }

    /** A wine bottle adds 250 of culture at its quality; the culture is reused, never used up. */
    private void takeCulture() {
        ItemStack stack = items.get(2);
        int kind = cultureBottles().indexOf(stack.getItem());
        if (stack.isEmpty() || kind < 0 || (cultureAmount > 0 && kind != cultureKind)
                || cultureAmount + BOTTLE > CULTURE_CAPACITY) {
            return;
        }
        // The quality is read before the bottle shrinks; a bottle without the component counts as
        // quality 0.
        int quality = stack.getOrDefault(ModDataComponents.WINE_QUALITY, 0);
        if (!handBack(5, new ItemStack(Items.GLASS_BOTTLE))) {
            return;
        }
        // The culture is only added after the empty bottle has found room in slot 5.
        addCulture(kind, quality);
        stack.shrink(1);
        setChanged();
    }

    /**
     * BrewTime counts while there is input and the output is empty. At BREW_TIME all the input
     * becomes the same amount of output, within a few points of the culture's quality.
     */
    private void brew(RandomSource random) {
        // Brewing pauses while any output remains, so a new batch never mixes with an undrained
        // one.
        if (inputAmount == 0 || outputAmount > 0) {
            // The counter is cleared only when the input is gone; if output blocks brewing,
            // brewTime keeps its value.
            if (brewTime != 0 && inputAmount == 0) {
                brewTime = 0;
                setChanged();
            }
            return;
        }
        brewTime++;
        if (brewTime >= BREW_TIME) {
            // Apple (2) with any culture gives cider (5); every other case follows the table. For
            // example, grape (0) gives wine (0).
            outputKind = inputKind == 2 && cultureAmount > 0 ? 5 : OUTPUT_KIND[inputKind];
            int base = cultureAmount > 0 ? cultureQuality : BASE_QUALITY;
            // nextInt(6) gives 0-5, so the quality lands between base-1 and base+4, clamped to
            // 0-100. With a culture of 80, the result is 79-84.
            outputQuality = isVinegar(outputKind) ? -1 : Math.clamp(base - 1 + random.nextInt(6), 0, 100);
            // The whole input becomes output, one to one, in a single step.
            outputAmount = inputAmount;
            inputAmount = 0;
            brewTime = 0;
        }
        setChanged();
    }

    /** An empty bottle in slot 1 takes 250, an empty bucket 1000; the filled one goes to slot 4. */
    private void fillOutput() {
        ItemStack stack = items.get(1);
        boolean bucket = stack.is(Items.BUCKET);
        int amount = bucket ? BUCKET : BOTTLE;
        // Slot 1 must hold a bottle or a bucket, and the tank must hold at least one container's
        // worth. With 250 left, a bucket waits and a bottle fills.
        if (outputAmount < amount || !(bucket || stack.is(Items.GLASS_BOTTLE))) {
            return;
        }
        ItemStack filled = new ItemStack((bucket ? outputBuckets() : outputBottles()).get(outputKind));
        if (isWine(outputKind)) {
            // Only wines get the quality component; mead and cider items carry none, although
            // outputQuality is set for them.
            filled.set(ModDataComponents.WINE_QUALITY, outputQuality);
        }
        if (!handBack(4, filled)) {
            return;
        }
        outputAmount -= amount;
        // The quality is cleared once the tank is drained, so the next batch sets its own.
        if (outputAmount == 0) {
            outputQuality = -1;
        }
        stack.shrink(1);
        setChanged();
    }

    /** Puts one item into a return slot if it fits there; false leaves everything unchanged. */
    private boolean handBack(int slot, ItemStack stack) {
        // An empty slot stores the given stack itself. A filled slot only grows by one when the
        // item and components match and the stack is below its maximum.
        ItemStack current = items.get(slot);
        if (current.isEmpty()) {
            items.set(slot, stack);
            return true;
        }
        if (ItemStack.isSameItemSameComponents(current, stack) && current.getCount() < current.getMaxStackSize()) {
            current.grow(1);
            return true;
        }
        return false;
    }

    /** Mixing cultures averages their qualities by amount. */
    private void addCulture(int kind, int quality) {
        // A weighted average using integer division. With 500 at 80 plus a bottle at 50: (40000 +
        // 12500) / 750 = 70.
        cultureQuality = cultureAmount == 0 ? quality
                : (cultureQuality * cultureAmount + quality * BOTTLE) / (cultureAmount + BOTTLE);
        cultureAmount += BOTTLE;
        // The kind is overwritten; takeCulture has already made sure that it matches when culture
        // was present.
        cultureKind = kind;
    }

    /** Adds juice of the current input kind. */
    public boolean insertJuice(int amount) {
        // Only the amount is checked; inputKind stays as it is, so the juice is counted as the
        // current kind.
        if (amount <= 0 || inputAmount + amount > INPUT_CAPACITY) {
            return false;
        }
        inputAmount += amount;
        setChanged();
        return true;
    }

    /** Adds one bottle (250) of culture of the current culture kind at the given quality. */
    public boolean insertCulture(int quality) {
        // Only capacity is checked, and the quality is taken as given.
        if (cultureAmount + BOTTLE > CULTURE_CAPACITY) {
            return false;
        }
        addCulture(cultureKind, quality);
        setChanged();
        return true;
    }

    public int getJuiceAmount() {
        return inputAmount;
    }

    public int getCultureAmount() {
        return cultureAmount;
    }

    public int getCultureQuality() {
        return cultureQuality;
    }

    public int getWineAmount() {
        return outputAmount;
    }

    public int getWineQuality() {
        // -1 when there is no output or the output is a vinegar.
        return outputQuality;
    }

    public int getOutputKind() {
        return outputKind;
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        // The return slots 3-5 accept nothing, so no item can be placed into them from outside.
        return switch (slot) {
            case 0 -> inputBottles().contains(stack.getItem()) || inputBuckets().contains(stack.getItem());
            case 1 -> stack.is(Items.GLASS_BOTTLE) || stack.is(Items.BUCKET);
            case 2 -> cultureBottles().contains(stack.getItem());
            default -> false;
        };
    }

    @Override
    protected Component getDefaultName() {
        return Component.translatable("block.selnoren.brewing_barrel");
    }

    @Override
    protected AbstractContainerMenu createMenu(int id, Inventory inventory) {
        // The menu receives the live data view, so it reads the barrel's fields directly.
        return new BrewingBarrelMenu(id, inventory, this, data);
    }

    @Override
    public int getContainerSize() {
        return SIZE;
    }

    @Override
    protected NonNullList<ItemStack> getItems() {
        return items;
    }

    @Override
    protected void setItems(NonNullList<ItemStack> value) {
        items = value;
    }

    @Override
    public boolean stillValid(Player player) {
        return Container.stillValidBlockEntity(this, player);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // A fresh list is built first, so slots missing from the saved data load as empty rather
        // than keeping old items.
        items = NonNullList.withSize(SIZE, ItemStack.EMPTY);
        ContainerHelper.loadAllItems(input, items);
        inputAmount = input.getIntOr("InputAmount", 0);
        inputKind = input.getIntOr("InputKind", 0);
        outputAmount = input.getIntOr("OutputAmount", 0);
        outputKind = input.getIntOr("OutputKind", 0);
        // Defaults to -1, the same "no quality" value used at runtime.
        outputQuality = input.getIntOr("OutputQuality", -1);
        cultureAmount = input.getIntOr("CultureAmount", 0);
        cultureQuality = input.getIntOr("CultureQuality", -1);
        cultureKind = input.getIntOr("CultureKind", 0);
        brewTime = input.getIntOr("BrewTime", 0);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        ContainerHelper.saveAllItems(output, items);
        output.putInt("InputAmount", inputAmount);
        output.putInt("InputKind", inputKind);
        output.putInt("OutputAmount", outputAmount);
        output.putInt("OutputKind", outputKind);
        output.putInt("OutputQuality", outputQuality);
        output.putInt("CultureAmount", cultureAmount);
        output.putInt("CultureQuality", cultureQuality);
        output.putInt("CultureKind", cultureKind);
        output.putInt("BrewTime", brewTime);
        super.saveAdditional(output);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The update tag is the full save, so clients receive the amounts and kinds too.
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        // Only the server drops the items, including whatever sits in the return slots.
        if (level != null && !level.isClientSide()) {
            Containers.dropContents(level, pos, this);
        }
        super.preRemoveSideEffects(pos, state);
    }
}
