/*
 * Builds new compositions when a topping item is added to, or removed from, a set of quarters
 * given as a bit mask, where bit q stands for quarter q. Each operation works on a copy of the
 * application list and stores the result through withApplications. When the request cannot apply,
 * it returns an empty Optional instead of throwing.
 */
package dev.selnoren.common.pizza;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.world.item.ItemStack;

/** Pure add/remove rules for pizza compositions. */
public final class PizzaCompositionOperations {
	private PizzaCompositionOperations() {}

	public static Optional<PizzaComposition> add(PizzaComposition pizza, ItemStack stack, int zoneMask) {
		PizzaToppingType type = PizzaToppingMappings.find(stack).orElse(null);
		// This rejects an invalid mask, an unmapped, planned or inactive topping type, and a next
		// ID of Long.MAX_VALUE, which the + 1 below could not advance.
		if (!validZone(zoneMask)
				|| type == null
				|| type.planned()
				|| !PizzaToppingCatalog.isActiveType(type.id())
				|| pizza.nextApplicationId() == Long.MAX_VALUE) {
			return Optional.empty();
		}

		int requestedMask = zoneMask;
		// Quarters where an application of the same topping still remains are dropped, so zoneMask
		// 0b0011 against a remaining mask of 0b0110 leaves 0b0001.
		for (PizzaToppingApplication existing : pizza.applications()) {
			int overlap = existing.remainingMask() & zoneMask;
			if (overlap != 0 && existing.canonicalId().equals(type.id())) requestedMask &= ~overlap;
		}
		if (requestedMask == 0) return Optional.empty(); // every requested zone already has this topping.

		for (int quarter = 0; quarter < PizzaComposition.QUARTER_COUNT; quarter++) {
			if ((requestedMask & (1 << quarter)) != 0
					&& pizza.toppingsForQuarter(quarter).size() >= PizzaComposition.MAX_TOPPINGS_PER_QUARTER) {
				return Optional.empty();
			}
		}

		// The stored copy holds one item, and the new sequence is above every existing one, so
		// appending keeps the ascending order the constructor requires.
		ItemStack original = stack.copy();
		original.setCount(1);
		PizzaToppingApplication accepted =
				new PizzaToppingApplication(
						pizza.nextApplicationId(),
						type.id(),
						original,
						requestedMask,
						requestedMask);
		List<PizzaToppingApplication> updated = new ArrayList<>(pizza.applications());
		updated.add(accepted);
		return Optional.of(pizza.withApplications(updated, pizza.nextApplicationId() + 1L));
	}

	public static Optional<Removal> removeLast(PizzaComposition pizza, int zoneMask) {
		if (!validZone(zoneMask)) return Optional.empty();
		List<PizzaToppingApplication> updated = new ArrayList<>(pizza.applications());
		// The scan runs newest first and changes only the first application whose remaining mask
		// meets zoneMask; for example, remaining 0b0101 with zoneMask 0b0001 becomes 0b0100 and
		// refunds nothing.
		for (int index = updated.size() - 1; index >= 0; index--) {
			PizzaToppingApplication original = updated.get(index);
			int remaining = original.remainingMask() & ~zoneMask;
			if (remaining == original.remainingMask()) continue;
			ItemStack refund = ItemStack.EMPTY;
			if (remaining == 0) {
				updated.remove(index);
				// Only a fully removed application refunds its one-item stack, and then only when
				// bowlReturnedOnCrafting is false.
				refund = original.bowlReturnedOnCrafting() ? ItemStack.EMPTY : original.originalStack();
			} else {
				updated.set(index, original.withRemainingMask(remaining));
			}
			// nextApplicationId is kept, so the IDs of removed applications are not handed out
			// again.
			return Optional.of(new Removal(pizza.withApplications(updated, pizza.nextApplicationId()), refund));
		}
		return Optional.empty();
	}

	private static boolean validZone(int zoneMask) {
		return zoneMask > 0 && (zoneMask & ~PizzaQuarterSelection.ALL_QUARTERS) == 0;
	}

	public record Removal(PizzaComposition composition, ItemStack refund) {
		public Removal {
			// Copying both on construction and on access keeps the stored stack separate from any
			// stack a caller holds.
			refund = refund.copy();
		}

		@Override
		public ItemStack refund() {
			return refund.copy();
		}
	}
}
