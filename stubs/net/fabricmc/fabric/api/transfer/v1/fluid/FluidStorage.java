// Stand-in for Fabric's FluidStorage (not available here): the block and item look-ups plus built-in bucket storages.
package net.fabricmc.fabric.api.transfer.v1.fluid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.lookup.v1.block.BlockApiLookup;
import net.fabricmc.fabric.api.lookup.v1.item.ItemApiLookup;
import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.fabricmc.fabric.api.transfer.v1.fluid.base.EmptyItemFluidStorage;
import net.fabricmc.fabric.api.transfer.v1.fluid.base.FullItemFluidStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class FluidStorage {
    public static final BlockApiLookup<Storage<FluidVariant>, Direction> SIDED = new BlockApiLookup<>();
    public static final ItemApiLookup<Storage<FluidVariant>, ContainerItemContext> ITEM = new ItemApiLookup<>();
    private static final Map<Item, Event<CombinedItemApiProvider>> COMBINED = new HashMap<>();

    static {
        // Any bucket that a source fluid names as its bucket empties into a plain bucket.
        ITEM.registerFallback(FluidStorage::fullBucket);
        // A plain bucket takes a bucket of any source fluid that has its own bucket item.
        combinedItemApiProvider(Items.BUCKET).register(context -> {
            List<Storage<FluidVariant>> parts = new ArrayList<>();
            for (Fluid fluid : bucketFluids()) {
                parts.add(new EmptyItemFluidStorage(context, fluid.getBucket(), fluid, FluidConstants.BUCKET));
            }
            return combine(parts);
        });
    }

    public static Event<CombinedItemApiProvider> combinedItemApiProvider(Item item) {
        return COMBINED.computeIfAbsent(item, key -> {
            Event<CombinedItemApiProvider> event = Event.create(listeners -> context -> {
                List<Storage<FluidVariant>> parts = new ArrayList<>();
                for (CombinedItemApiProvider provider : listeners) {
                    Storage<FluidVariant> part = provider.find(context);
                    if (part != null) parts.add(part);
                }
                return combine(parts);
            });
            ITEM.registerForItems((stack, context) -> event.invoker().find(context), key);
            return event;
        });
    }

    private static List<Fluid> bucketFluids() {
        List<Fluid> fluids = new ArrayList<>();
        for (Fluid fluid : BuiltInRegistries.FLUID) {
            if (fluid == Fluids.EMPTY || !fluid.isSource(fluid.defaultFluidState())) continue;
            Item bucket = fluid.getBucket();
            if (bucket != null && bucket != Items.AIR && bucket != Items.BUCKET) fluids.add(fluid);
        }
        return fluids;
    }

    private static Storage<FluidVariant> fullBucket(ItemStack stack, ContainerItemContext context) {
        for (Fluid fluid : bucketFluids()) {
            if (stack.is(fluid.getBucket())) {
                return new FullItemFluidStorage(context, Items.BUCKET, FluidVariant.of(fluid), FluidConstants.BUCKET);
            }
        }
        return null;
    }

    private static Storage<FluidVariant> combine(List<Storage<FluidVariant>> parts) {
        if (parts.isEmpty()) return null;
        return parts.size() == 1 ? parts.getFirst() : new Combined(List.copyOf(parts));
    }

    @FunctionalInterface
    public interface CombinedItemApiProvider {
        Storage<FluidVariant> find(ContainerItemContext context);
    }

    private record Combined(List<Storage<FluidVariant>> parts) implements Storage<FluidVariant> {
        @Override
        public long insert(FluidVariant resource, long maxAmount, TransactionContext transaction) {
            // The parts all fill the one held container, so the first that takes the fluid wins.
            for (Storage<FluidVariant> part : parts) {
                // Fabric's CombinedStorage keeps offering the remainder to later parts. This
                // insert stops at the first part that takes any fluid, so fills from two parts
                // never add up.
                long moved = part.insert(resource, maxAmount, transaction);
                if (moved > 0) return moved;
            }
            return 0;
        }

        @Override
        public long extract(FluidVariant resource, long maxAmount, TransactionContext transaction) {
            long moved = 0;
            for (Storage<FluidVariant> part : parts) {
                if (moved >= maxAmount) break;
                moved += part.extract(resource, maxAmount - moved, transaction);
            }
            return moved;
        }

        @Override
        public Iterator<StorageView<FluidVariant>> iterator() {
            List<StorageView<FluidVariant>> views = new ArrayList<>();
            for (Storage<FluidVariant> part : parts) part.forEach(views::add);
            return views.iterator();
        }
    }
}
