/*
 * Records one topping item placed on a pizza: a positive sequence number, the canonical topping
 * ID, a one-item copy of the placed stack, the quarters it was first placed on, the quarters it
 * still covers, and a bowl flag. The canonical constructor validates these values, and the codec
 * builds through it, so decoded data is checked the same way as new values. Changes go through the
 * with-methods, which build new validated instances.
 */
package dev.selnoren.common.pizza;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Objects;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/**
 * One topping item consumed onto a pizza, with the quarters it was placed on
 * and the quarters it still covers.
 */
public record PizzaToppingApplication(
	long sequence,
	Identifier canonicalId,
	ItemStack originalStack,
	int originalMask,
	int remainingMask,
	boolean bowlReturnedOnCrafting
)
{
	/**
	 * The bowl flag is optional and decodes as false when absent, which matches the five-argument
	 * constructor.
	 */
	public static final Codec<PizzaToppingApplication> CODEC = RecordCodecBuilder.create(instance -> instance.group(
		Codec.LONG.fieldOf("sequence").forGetter(PizzaToppingApplication::sequence),
		Identifier.CODEC.fieldOf("canonical").forGetter(PizzaToppingApplication::canonicalId),
		ItemStack.CODEC.fieldOf("original_stack").forGetter(PizzaToppingApplication::originalStack),
		Codec.INT.fieldOf("original_mask")
			.forGetter(PizzaToppingApplication::originalMask),
		Codec.INT.fieldOf("remaining_mask")
			.forGetter(PizzaToppingApplication::remainingMask),
		Codec.BOOL
			.optionalFieldOf("bowl_returned_on_crafting", false)
			.forGetter(PizzaToppingApplication::bowlReturnedOnCrafting)
	).apply(instance, PizzaToppingApplication::new));

	public PizzaToppingApplication(
		final long sequence,
		final Identifier canonicalId,
		final ItemStack originalStack,
		final int originalMask,
		final int remainingMask
	)
	{
		this(sequence, canonicalId, originalStack, originalMask, remainingMask, false);
	}

	public PizzaToppingApplication(
		final long sequence,
		final Identifier canonicalId,
		final ItemStack originalStack,
		final int originalMask,
		final int remainingMask,
		final boolean bowlReturnedOnCrafting
	)
	{
		Objects.requireNonNull(canonicalId, "canonicalId");
		Objects.requireNonNull(originalStack, "originalStack");

		if (sequence <= 0L) {
			throw new IllegalArgumentException("Pizza topping sequence must be positive");
		}
		// A stack of 2, or an empty stack, is rejected, so each application stands for exactly one
		// item.
		if (originalStack.isEmpty() || originalStack.getCount() != 1) {
			throw new IllegalArgumentException("Exactly one original item per topping application");
		}
		// Masks are 4-bit quarter sets; the remaining quarters must be a subset of the original ones.
		if (
			originalMask < 1
				|| originalMask > PizzaQuarterSelection.ALL_QUARTERS
				|| remainingMask < 1
				|| (remainingMask & ~originalMask) != 0
		) {
			// Example: original 0b0011 with remaining 0b0100 gives 0b0100 & ~0b0011 = 0b0100,
			// which is not zero, so it throws. A remaining mask of 0 also throws, so coverage can
			// shrink but never become empty.
			throw new IllegalArgumentException("Invalid pizza quarter coverage masks");
		}

		this.sequence = sequence;
		this.canonicalId = canonicalId;
		// The stack is copied so later changes to the caller's stack cannot alter this record; the
		// accessor below copies again for the same reason.
		this.originalStack = originalStack.copy();
		this.originalMask = originalMask;
		this.remainingMask = remainingMask;
		this.bowlReturnedOnCrafting = bowlReturnedOnCrafting;
	}

	@Override
	public ItemStack originalStack()
	{
		return this.originalStack.copy();
	}

	@Override
	public boolean equals(final Object object)
	{
		// Stacks are compared with ItemStack.matches rather than by identity, since each instance
		// holds its own copy.
		return this == object || object instanceof PizzaToppingApplication other
			&& sequence == other.sequence && canonicalId.equals(other.canonicalId)
			&& ItemStack.matches(originalStack, other.originalStack) && originalMask == other.originalMask
			&& remainingMask == other.remainingMask && bowlReturnedOnCrafting == other.bowlReturnedOnCrafting;
	}

	@Override
	public int hashCode()
	{
		// Only the stack's item is hashed, which stays consistent with equals because matching
		// stacks share an item.
		return Objects.hash(sequence, canonicalId, originalStack.getItem(), originalMask, remainingMask,
			bowlReturnedOnCrafting);
	}

	public boolean covers(final int quarterIndex)
	{
		if (quarterIndex < 0 || quarterIndex >= PizzaComposition.QUARTER_COUNT) {
			throw new IndexOutOfBoundsException("Pizza quarter must be 0..3");
		}
		// Example: a remainingMask of 0b0101 covers quarters 0 and 2, while quarter 1 tests bit
		// 0b0010 and returns false.
		return (this.remainingMask & (1 << quarterIndex)) != 0;
	}

	public PizzaToppingApplication withCraftingBowlReturned()
	{
		if (!PizzaBaking.isBowlBearing(this.canonicalId)) {
			throw new IllegalStateException("Cannot mark a non-bowl pizza topping");
		}
		return new PizzaToppingApplication(
			this.sequence,
			this.canonicalId,
			this.originalStack,
			this.originalMask,
			this.remainingMask,
			true
		);
	}

	/**
	 * This goes through the validating constructor, so the new mask must be a non-empty subset of
	 * the original mask.
	 */
	public PizzaToppingApplication withRemainingMask(final int remainingMask)
	{
		return new PizzaToppingApplication(
			this.sequence,
			this.canonicalId,
			this.originalStack,
			this.originalMask,
			remainingMask,
			this.bowlReturnedOnCrafting
		);
	}
}
