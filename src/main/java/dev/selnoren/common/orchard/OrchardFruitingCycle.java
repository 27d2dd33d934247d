package dev.selnoren.common.orchard;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class OrchardFruitingCycle {
	/** 65% chance for a phased tree to be selected in each long cycle. */
	public static final int ELIGIBILITY_PERCENT = 65;
	/** Four in-game days of 24,000 ticks each. */
	public static final long CYCLE_TICKS = 24_000L * 4L;

	private OrchardFruitingCycle() {
	}

	public static boolean isSelected(Level level, BlockPos pos, OrchardSeasonPolicy.Fruit fruit) {
		// Separate derivations keep each tree's phase stable while choosing fresh trees each cycle.
		long treeSeed = mix(pos.asLong() ^ 0xd1b54a32d192ed03L * (fruit.ordinal() + 1L));
		// Unsigned remainder keeps the offset in 0..CYCLE_TICKS-1 even for negative seeds, so each
		// tree starts its cycle at its own tick instead of all trees switching together.
		long phaseOffset = Long.remainderUnsigned(treeSeed, CYCLE_TICKS);
		long cycle = Math.floorDiv(level.getGameTime() + phaseOffset, CYCLE_TICKS);
		long selectionSeed = mix(treeSeed ^ cycle * 0x9e3779b97f4a7c15L);
		// Results 0..64 of 0..99 pass, giving the 65% rate.
		return Long.remainderUnsigned(selectionSeed, 100L) < ELIGIBILITY_PERCENT;
	}

	private static long mix(long value) {
		value = (value ^ (value >>> 30)) * 0xbf58476d1ce4e5b9L;
		value = (value ^ (value >>> 27)) * 0x94d049bb133111ebL;
		return value ^ (value >>> 31);
	}
}
