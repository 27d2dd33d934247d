/*
 * Holds a pizza's saved state: its division, its ordered topping applications and the counter for
 * the next application ID. Every instance passes the compact constructor's checks, whether it is
 * built directly, decoded through CODEC, or returned by withDivision and withApplications. An
 * invalid combination therefore throws IllegalArgumentException instead of existing.
 */
package dev.selnoren.common.pizza;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.minecraft.resources.Identifier;

/**
 * Immutable pizza composition.
 *
 * <h2>Validity</h2>
 * Division state must be 0, 1, 3, 5, or 7 and the diagonal orientation must be north, east, south,
 * or west. Each quarter contains at most six distinct canonical toppings. Application IDs are
 * unique, ascending, and below the next application ID.
 */
public record PizzaComposition(
		int version,
		int divisionState,
		String orientation,
		long nextApplicationId,
		long renderSeed,
		List<PizzaToppingApplication> applications) {
	public static final int FORMAT_VERSION = 1;
	public static final int QUARTER_COUNT = 4;
	public static final int MAX_TOPPINGS_PER_QUARTER = 6;

	/**
	 * Decoding builds the record through the canonical constructor, so stored data that breaks the
	 * validity rules fails there.
	 */
	public static final Codec<PizzaComposition> CODEC =
			RecordCodecBuilder.create(
					instance ->
							instance
									.group(
											Codec.INT.fieldOf("version").forGetter(PizzaComposition::version),
											Codec.INT.fieldOf("division_state").forGetter(PizzaComposition::divisionState),
											Codec.STRING.fieldOf("orientation").forGetter(PizzaComposition::orientation),
											Codec.LONG
													.fieldOf("next_application_id")
													.forGetter(PizzaComposition::nextApplicationId),
											Codec.LONG.fieldOf("render_seed").forGetter(PizzaComposition::renderSeed),
											PizzaToppingApplication.CODEC
													.listOf()
													.fieldOf("applications")
													.forGetter(PizzaComposition::applications))
									.apply(instance, PizzaComposition::new));

	public PizzaComposition {
		Objects.requireNonNull(orientation, "orientation");
		Objects.requireNonNull(applications, "applications");
		if (version != FORMAT_VERSION) {
			throw new IllegalArgumentException("Unsupported pizza composition version " + version);
		}
		if (divisionState != 0
				&& divisionState != 1
				&& divisionState != 3
				&& divisionState != 5
				&& divisionState != 7) {
			throw new IllegalArgumentException("Invalid pizza division state: " + divisionState);
		}
		if (!orientation.equals("north")
				&& !orientation.equals("east")
				&& !orientation.equals("south")
				&& !orientation.equals("west")) {
			throw new IllegalArgumentException("Invalid pizza division orientation: " + orientation);
		}
		if (nextApplicationId < 1L) {
			throw new IllegalArgumentException("Invalid next pizza application ID");
		}
		// List.copyOf makes the list unmodifiable and throws on a null element, so the checks
		// below and later callers see a fixed list.
		applications = List.copyOf(applications);
		Set<Long> usedIds = new HashSet<>();
		for (int quarter = 0; quarter < QUARTER_COUNT; quarter++) {
			// For each quarter, every application covering it adds its canonical ID, and a second
			// application with the same ID on that quarter throws at once, before the six-topping
			// limit is checked.
			Set<Identifier> distinct = new LinkedHashSet<>();
			for (PizzaToppingApplication application : applications) {
				if (application.covers(quarter) && !distinct.add(application.canonicalId())) {
					throw new IllegalArgumentException("Duplicate canonical topping on pizza quarter " + quarter);
				}
			}
			if (distinct.size() > MAX_TOPPINGS_PER_QUARTER) {
				throw new IllegalArgumentException("Too many toppings on pizza quarter " + quarter);
			}
		}
		// Starting at 0 forces the first sequence to be at least 1, and each later one must be
		// strictly greater and below nextApplicationId. For example, sequences 1 and 3 with next
		// ID 4 pass, while 3 followed by 2, or a sequence of 4, throw.
		long previousSequence = 0L;
		for (PizzaToppingApplication application : applications) {
			if (!usedIds.add(application.sequence())
					|| application.sequence() <= previousSequence
					|| application.sequence() >= nextApplicationId) {
				throw new IllegalArgumentException("Duplicate or out-of-order pizza topping application ID");
			}
			previousSequence = application.sequence();
		}
	}

	public static PizzaComposition empty() {
		// A next ID of 1 means the first added application receives sequence 1.
		return new PizzaComposition(FORMAT_VERSION, 0, "north", 1L, 0L, List.of());
	}

	public Set<Identifier> toppingsForQuarter(int quarter) {
		if (quarter < 0 || quarter >= QUARTER_COUNT) throw new IndexOutOfBoundsException("Pizza quarter must be 0..3");
		Set<Identifier> result = new LinkedHashSet<>();
		for (PizzaToppingApplication application : applications) {
			if (application.covers(quarter)) result.add(application.canonicalId());
		}
		// Set.copyOf returns an unmodifiable set whose iteration order is unspecified.
		return Set.copyOf(result);
	}

	public PizzaComposition withDivision(int newDivisionState, String newOrientation) {
		// This goes through the constructor, so an invalid division state or orientation throws,
		// while the applications and the render seed carry over unchanged.
		return new PizzaComposition(
				version, newDivisionState, newOrientation, nextApplicationId, renderSeed, applications);
	}

	public PizzaComposition withApplications(List<PizzaToppingApplication> newApplications, long newNextId) {
		return new PizzaComposition(
				version, divisionState, orientation, newNextId, renderSeed, newApplications);
	}
}
