/*
 * Attaches a single-tank fluid handler to each full bucket, each full bottle and the empty glass
 * bottle. register builds one Portion per full item, holding the item, its empty item, the fluid
 * and the amount. Each registered factory wraps the queried stack in a FixedContainer, which swaps
 * its stack between the full and empty item as fluid moves. Bottle portions are also recorded in
 * the shared BOTTLES map, which tells an empty glass bottle what each accepted fluid turns it
 * into, so register must run before any bottle fill can succeed.
 */
package dev.selnoren.common.fluid;

import dev.selnoren.common.registry.ModFluids;
import dev.selnoren.common.registry.ModItems;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

/**
 * Fluid handler capabilities for the mod's fluid buckets and bottles. Full
 * items can only be drained, never filled; an empty glass bottle accepts
 * exactly one 250 mB portion of a registered bottle fluid. Capacity and
 * variant mismatches always transfer nothing.
 */
public final class NeoForgeFluidItemContainers {
    /**
     * Keyed by fluid instance identity; registering the same fluid twice keeps only the later
     * bottle portion.
     */
    private static final Map<Fluid, Portion> BOTTLES = new IdentityHashMap<>();

    private NeoForgeFluidItemContainers() {
    }

    public static void register(RegisterCapabilitiesEvent event) {
        storageOnly(event, ModFluids.SHEEP_MILK, ModItems.SHEEP_MILK_BUCKET, ModItems.SHEEP_MILK_BOTTLE);
        storageOnly(event, ModFluids.WHEY, ModItems.WHEY_BUCKET, ModItems.WHEY_BOTTLE);
        storageOnly(event, ModFluids.RENNET, ModItems.RENNET_BUCKET, ModItems.RENNET);
        storageOnly(event, ModFluids.APPLE_CIDER_VINEGAR, ModItems.APPLE_CIDER_VINEGAR_BUCKET,
                ModItems.APPLE_CIDER_VINEGAR);
        storageOnly(event, ModFluids.CHERRY_JUICE, ModItems.CHERRY_JUICE_BUCKET, ModItems.CHERRY_JUICE_BOTTLE);
        storageOnly(event, ModFluids.RED_WINE_VINEGAR, ModItems.RED_WINE_VINEGAR_BUCKET,
                ModItems.RED_WINE_VINEGAR_BOTTLE);
        bottle(event, ModFluids.OLIVE_OIL_STILL, ModItems.OLIVE_OIL_BOTTLE);
        bottle(event, ModFluids.APPLE_JUICE_STILL, ModItems.APPLE_JUICE_BOTTLE);
        storageOnly(event, ModFluids.GOLDEN_APPLE_JUICE, ModItems.GOLDEN_APPLE_JUICE_BUCKET,
                ModItems.GOLDEN_APPLE_JUICE_BOTTLE);
        storageOnly(event, ModFluids.GRAPE_JUICE, ModItems.GRAPE_JUICE_BUCKET, ModItems.GRAPE_JUICE_BOTTLE);
        storageOnly(event, ModFluids.WHITE_GRAPE_JUICE, ModItems.WHITE_GRAPE_JUICE_BUCKET,
                ModItems.WHITE_GRAPE_JUICE_BOTTLE);
        // The empty glass bottle starts with no portion and a 250 mB capacity, so only fill can do
        // anything with it.
        event.registerItem(Capabilities.FluidHandler.ITEM,
                (stack, ctx) -> new FixedContainer(stack, null, 250), Items.GLASS_BOTTLE);
    }

    private static void storageOnly(
            RegisterCapabilitiesEvent event,
            Fluid fluid,
            Item fullBucket,
            Item fullBottle) {
        // Buckets hold 1000 mB and empty back into a vanilla bucket.
        full(event, new Portion(fullBucket, Items.BUCKET, fluid, 1000));
        bottle(event, fluid, fullBottle);
    }

    private static void bottle(RegisterCapabilitiesEvent event, Fluid fluid, Item item) {
        Portion portion = new Portion(item, Items.GLASS_BOTTLE, fluid, 250);
        BOTTLES.put(fluid, portion);
        full(event, portion);
    }

    private static void full(RegisterCapabilitiesEvent event, Portion portion) {
        // Each query gets a new handler around the stack. fill and drain replace the handler's own
        // container reference with a new stack rather than changing the queried one.
        event.registerItem(Capabilities.FluidHandler.ITEM,
                (stack, ctx) -> new FixedContainer(stack, portion, portion.amount()), portion.full());
    }

    private record Portion(Item full, Item empty, Fluid fluid, int amount) {
    }

    /**
     * A null portion means empty. capacity is fixed at construction, so a drained bucket keeps
     * 1000 and never passes the 250 check in isFluidValid. A drained bottle keeps 250 and may be
     * refilled through the same handler.
     */
    private static final class FixedContainer implements IFluidHandlerItem {
        private ItemStack container;
        private Portion portion;
        private final int capacity;

        private FixedContainer(ItemStack container, Portion portion, int capacity) {
            this.container = container;
            this.portion = portion;
            this.capacity = capacity;
        }

        @Override
        public ItemStack getContainer() {
            return container;
        }

        @Override
        public int getTanks() {
            return 1;
        }

        @Override
        public int getTankCapacity(int tank) {
            return capacity;
        }

        @Override
        public FluidStack getFluidInTank(int tank) {
            return portion == null ? FluidStack.EMPTY : new FluidStack(portion.fluid(), portion.amount());
        }

        @Override
        public boolean isFluidValid(int tank, FluidStack fluid) {
            // Only 250-capacity handlers accept fluid, and only a plain fluid with no component
            // data that has a registered bottle portion.
            return capacity == 250
                    && !fluid.isEmpty()
                    && fluid.isComponentsPatchEmpty()
                    && BOTTLES.containsKey(fluid.getFluid());
        }

        @Override
        public int fill(FluidStack fluid, FluidAction action) {
            // Fill is all-or-nothing: the stack must be a single empty item, and the offer must
            // cover the full capacity.
            if (container.getCount() != 1
                    || portion != null
                    || fluid.getAmount() < capacity
                    || !isFluidValid(0, fluid)) {
                return 0;
            }
            Portion next = BOTTLES.get(fluid.getFluid());
            if (action.execute()) {
                container = new ItemStack(next.full());
                portion = next;
            }
            // Exactly capacity is reported even when more was offered, so offering 1000 mB to an
            // empty bottle returns 250. A simulated fill reports the same without changing the
            // container.
            return capacity;
        }

        @Override
        public FluidStack drain(FluidStack fluid, FluidAction action) {
            // Draining by stack needs the same fluid and components as the current contents; after
            // that the amount rule of the int overload applies.
            return fluid.isEmpty() || !FluidStack.isSameFluidSameComponents(fluid, getFluidInTank(0))
                    ? FluidStack.EMPTY : drain(fluid.getAmount(), action);
        }

        @Override
        public FluidStack drain(int amount, FluidAction action) {
            // Drain is all-or-nothing: asking for less than the whole portion returns nothing. For
            // example, 500 from a 1000 mB bucket yields EMPTY, while 1000 or more yields exactly
            // 1000 and leaves an empty bucket.
            if (container.getCount() != 1 || portion == null || amount < portion.amount()) {
                return FluidStack.EMPTY;
            }
            // Captured before the reset below, since getFluidInTank reads portion and would return
            // EMPTY afterward.
            FluidStack result = getFluidInTank(0);
            if (action.execute()) {
                container = new ItemStack(portion.empty());
                portion = null;
            }
            return result;
        }
    }
}
