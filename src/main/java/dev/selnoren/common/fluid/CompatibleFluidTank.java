/*
 * Keeps a single Fabric fluid with a fixed capacity in millibuckets, gated by an on/off supplier,
 * and can limit transfers to whole 6750-droplet steps. Ids missing from the fluid registry are
 * held as a virtual fluid, an id string and a droplet count beside the real variant and amount.
 * Every insert path refuses while the other side holds fluid, so only one side is ever filled. The
 * amount and id helpers read whichever side is filled, and save/load persist either one. Registry
 * changes notify onChanged after the outer transaction commits; virtual changes notify it
 * directly.
 */
package dev.selnoren.common.fluid;

import java.util.function.BooleanSupplier;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.fluid.base.SingleFluidStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class CompatibleFluidTank extends SingleFluidStorage {
    /**
     * Fabric counts 81 droplets per millibucket.
     */
    private static final long PER_MB = 81L;

    private final long limit;
    private final Runnable onChanged;
    private final BooleanSupplier enabled;
    private final boolean quarterSteps;
    /**
     * The virtual amount is in droplets, and the id is reset to empty whenever that amount reaches
     * 0.
     */
    private String virtualId = "";
    private long virtualAmount;

    public CompatibleFluidTank(int capacityMb, boolean quarterSteps,
                               BooleanSupplier enabled, Runnable onChanged) {
        // The int is widened to long before the multiply, so 1000 mB gives 81000 droplets without
        // overflow.
        this.limit = capacityMb * PER_MB;
        this.quarterSteps = quarterSteps;
        this.enabled = enabled;
        this.onChanged = onChanged;
    }

    @Override
    protected long getCapacity(FluidVariant variant) {
        return limit;
    }

    @Override
    protected boolean canInsert(FluidVariant variant) {
        // Registry fluid is refused while a virtual fluid is held, and lava is never accepted.
        return virtualAmount == 0 && enabled.getAsBoolean() && variant.getFluid() != Fluids.LAVA;
    }

    @Override
    protected boolean canExtract(FluidVariant variant) {
        return enabled.getAsBoolean();
    }

    @Override
    public long insert(FluidVariant variant, long maxAmount, TransactionContext context) {
        // Rounds down to multiples of 6750 droplets, the common step of a 250 mB quarter (20250)
        // and a Fabric bottle (27000). 20000 becomes 13500, and 6000 becomes 0, which is refused.
        long accepted = quarterSteps ? maxAmount / 6750L * 6750L : maxAmount;
        return accepted <= 0 ? 0 : super.insert(variant, accepted, context);
    }

    @Override
    public long extract(FluidVariant variant, long maxAmount, TransactionContext context) {
        // This uses the same rounding as insert, so a request for 8100 droplets (100 mB) extracts
        // at most 6750.
        long accepted = quarterSteps ? maxAmount / 6750L * 6750L : maxAmount;
        return accepted <= 0 ? 0 : super.extract(variant, accepted, context);
    }

    @Override
    protected void onFinalCommit() {
        onChanged.run();
    }

    public FluidVariant currentVariant() {
        return getResource();
    }

    public boolean hasVirtualFluid() {
        return virtualAmount > 0;
    }

    public long amountDroplets() {
        return hasVirtualFluid() ? virtualAmount : amount;
    }

    public int amountMb() {
        // Truncates, so 100 droplets report as 1 mB.
        return (int) (amountDroplets() / PER_MB);
    }

    public boolean isEmptyTank() {
        return amountDroplets() == 0;
    }

    public String id() {
        if (hasVirtualFluid()) return virtualId;
        if (variant.isBlank()) return "";
        Identifier id = BuiltInRegistries.FLUID.getKey(variant.getFluid());
        return (id == null ? "" : id.toString());
    }

    /**
     * Gives a variant only for an id that parses and names a registered, non-empty fluid. Anything
     * else comes back blank, which sends insertMb and load to the virtual path.
     */
    private static FluidVariant known(String id) {
        if (id == null || id.isBlank()) return FluidVariant.blank();
        Identifier location = Identifier.tryParse(id);
        if (location == null || !BuiltInRegistries.FLUID.containsKey(location)) {
            return FluidVariant.blank();
        }
        Fluid fluid = BuiltInRegistries.FLUID.getValue(location);
        return fluid == null || fluid == Fluids.EMPTY
                ? FluidVariant.blank() : FluidVariant.of(fluid);
    }

    public boolean insertMb(String id, int amountMb) {
        if (!enabled.getAsBoolean() || id == null || id.isBlank() || amountMb <= 0
                || amountMb * PER_MB > limit - amountDroplets()) {
            return false;
        }
        FluidVariant variant = known(id);
        if (!variant.isBlank()) {
            if (hasVirtualFluid()) return false;
            long droplets = amountMb * PER_MB;
            try (Transaction context = Transaction.openOuter()) {
                // All-or-nothing: a partial insert aborts the transaction.
                if (insert(variant, droplets, context) != droplets) return false;
                context.commit();
                return true;
            }
        }

        // Fluids missing from the registry are tracked by id only.
        if (amount > 0 || (virtualAmount > 0 && !virtualId.equals(id))) return false;
        virtualId = id;
        virtualAmount += amountMb * PER_MB;
        onChanged.run();
        return true;
    }

    public boolean extractMb(int amountMb) {
        // A negative or zero amount gives droplets <= 0 and is refused.
        long droplets = amountMb * PER_MB;
        if (!enabled.getAsBoolean() || droplets <= 0 || droplets > amountDroplets()) return false;

        if (hasVirtualFluid()) {
            virtualAmount -= droplets;
            if (virtualAmount == 0) virtualId = "";
            onChanged.run();
            return true;
        }
        if (variant.isBlank()) return false;
        try (Transaction context = Transaction.openOuter()) {
            // With quarterSteps, an amount off the 6750 grid comes back short and the transaction
            // is dropped. For example, extractMb(100) asks for 8100, gets 6750 and returns false.
            if (extract(variant, droplets, context) != droplets) return false;
            context.commit();
            return true;
        }
    }

    public void save(ValueOutput output) {
        output.putString("FluidId", id());
        output.putInt("Amount", amountMb());
        output.putLong("AmountDroplets", amountDroplets());
        // A virtual fluid is saved through FluidId alone; the codec value is written only when
        // real fluid is present.
        if (!variant.isBlank() && amount > 0) {
            output.store("FluidVariant", FluidVariant.CODEC, variant);
        }
    }

    public void load(ValueInput input, boolean migrateLegacyOlive) {
        int legacyAmount = input.getIntOr("Amount", migrateLegacyOlive
                ? input.getIntOr("OliveOilAmount", 0) : 0);
        // AmountDroplets takes priority. Without it, Amount 250 gives 20250 droplets, negative
        // legacy values give 0, and the clamp keeps the result within the capacity.
        long droplets = input.getLongOr("AmountDroplets", Math.max(0, legacyAmount) * PER_MB);
        droplets = Math.clamp(droplets, 0L, limit);
        String id = input.getStringOr("FluidId", migrateLegacyOlive && legacyAmount > 0
                ? "selnoren:olive_oil" : "");
        if ("selnoren:cow_milk".equals(id)) id = "minecraft:milk";
        if ("minecraft:honey".equals(id)) id = "selnoren:honey";

        FluidVariant loadedVariant = input.read("FluidVariant", FluidVariant.CODEC)
                .orElse(FluidVariant.blank());
        // The stored codec value takes priority; the id is looked up only when that value is
        // absent or blank.
        if (loadedVariant.isBlank()) loadedVariant = known(id);
        if (!loadedVariant.isBlank() && droplets > 0) {
            variant = loadedVariant;
            amount = droplets;
            virtualAmount = 0;
            virtualId = "";
        } else {
            variant = FluidVariant.blank();
            amount = 0;
            virtualAmount = id.isBlank() ? 0 : droplets;
            virtualId = virtualAmount == 0 ? "" : id;
        }
    }
}
