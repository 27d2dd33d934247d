/*
 * Builds, once during class initialization, two read-only lookup tables: canonical topping types
 * keyed by an ID under pizza_toppings/, and native item IDs that each point at one of those types.
 * Each add call creates one type and maps one or more item paths in a single namespace to that
 * same instance, so raw and cooked items resolve to one type. After filling the tables, the
 * initializer checks the expected totals and the exclusion list, and class loading fails if either
 * check fails. The public methods only read the finished maps.
 */
package dev.selnoren.common.pizza;

import dev.selnoren.SelnoRen;
import dev.selnoren.common.pizza.PizzaToppingType.NutritionCategory;
import dev.selnoren.common.pizza.PizzaToppingType.Role;
import dev.selnoren.common.registry.ModRegistries;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.Identifier;

/**
 * Canonical pizza topping types and the native item IDs that map to them.
 */
public final class PizzaToppingCatalog
{
	/**
	 * Maps canonical ID to type. Insertion order is kept, so iteration follows the order of the
	 * add calls below.
	 */
	private static final Map<Identifier, PizzaToppingType> TYPES;
	/**
	 * Maps native item ID to type; several keys can share one type value.
	 */
	private static final Map<Identifier, PizzaToppingType> NATIVE_ITEMS;
    /**
     * It is declared before the static block, so it is already initialized when the block checks
     * against it. Set.of also rejects duplicate entries with an exception.
     */
    private static final Set<Identifier> EXPLICIT_EXCLUSIONS = Set.of(
		// Decorative/source wedges or non-pizza source components.
		Identifier.parse("selnoren:parmigiano_reggiano_wedge"),
		Identifier.parse("selnoren:pecorino_romano_wedge"),
		Identifier.parse("selnoren:mascarpone"),
		Identifier.parse("selnoren:salt"),
		// Whole cheeses, not finished toppings.
		Identifier.parse("selnoren:mozzarella"),
		Identifier.parse("selnoren:burrata"),
		Identifier.parse("selnoren:scamorza"),
		Identifier.parse("selnoren:smoked_scamorza"),
		// Generic or whole food items.
		Identifier.parse("minecraft:air"),
		Identifier.parse("minecraft:egg"),
		Identifier.parse("minecraft:beef"),
		Identifier.parse("minecraft:cooked_beef"),
		Identifier.parse("minecraft:chicken"),
		Identifier.parse("minecraft:cooked_chicken"),
		Identifier.parse("minecraft:cod"),
		Identifier.parse("minecraft:cooked_cod"),
		Identifier.parse("minecraft:salmon"),
		Identifier.parse("minecraft:cooked_salmon"),
		Identifier.parse("minecraft:carrot"),
		Identifier.parse("minecraft:potato"),
		Identifier.parse("farmersdelight:cabbage"),
		Identifier.parse("farmersdelight:tomato"),
		Identifier.parse("farmersdelight:onion"),
		Identifier.parse("farmersdelight:beef_patty"),
		Identifier.parse("farmersdelight:ham"),
		Identifier.parse("farmersdelight:smoked_ham")
	);

	static {
		// The maps are filled as local mutable maps and published only after both checks pass.
		final Map<Identifier, PizzaToppingType> types = new LinkedHashMap<>();
		final Map<Identifier, PizzaToppingType> nativeItems = new LinkedHashMap<>();

		// ── Italian's Delight cheese, meat, vegetable and herb toppings.
		add(
			types, nativeItems, "mozzarella_slice",
			NutritionCategory.DAIRY, Role.SOLID,
			"selnoren", "mozzarella_slice"
		);
		add(
			types, nativeItems, "bocconcino",
			NutritionCategory.DAIRY, Role.SOLID,
			"selnoren", "bocconcino"
		);
		add(
			types, nativeItems, "grated_parmigiano_reggiano",
			NutritionCategory.DAIRY, Role.SOLID,
			"selnoren", "grated_parmigiano_reggiano"
		);
		add(
			types, nativeItems, "grated_pecorino_romano",
			NutritionCategory.DAIRY, Role.SOLID,
			"selnoren", "grated_pecorino_romano"
		);
		add(
			types, nativeItems, "gorgonzola_wedge",
			NutritionCategory.DAIRY, Role.SOLID,
			"selnoren", "gorgonzola_wedge"
		);
		add(
			types, nativeItems, "provolone_slice",
			NutritionCategory.DAIRY, Role.SOLID,
			"selnoren", "provolone_slice"
		);
		add(
			types, nativeItems, "scamorza_slice",
			NutritionCategory.DAIRY, Role.SOLID,
			"selnoren", "scamorza_slice"
		);
		add(
			types, nativeItems, "smoked_scamorza_slice",
			NutritionCategory.DAIRY, Role.SOLID,
			"selnoren", "smoked_scamorza_slice"
		);
		add(
			types, nativeItems, "prosciutto_crudo_slice",
			NutritionCategory.ANIMAL_PROTEIN, Role.SOLID,
			"selnoren", "prosciutto_crudo_slice"
		);
		add(
			types, nativeItems, "salame_slice",
			NutritionCategory.ANIMAL_PROTEIN, Role.SOLID,
			"selnoren", "salame_slice"
		);
		add(
			types, nativeItems, "mortadella_slice",
			NutritionCategory.ANIMAL_PROTEIN, Role.SOLID,
			"selnoren", "mortadella_slice"
		);
		add(
			types, nativeItems, "pancetta_slice",
			NutritionCategory.ANIMAL_PROTEIN, Role.SOLID,
			"selnoren", "pancetta_slice"
		);
		add(
			types, nativeItems, "guanciale_slice",
			NutritionCategory.ANIMAL_PROTEIN, Role.SOLID,
			"selnoren", "guanciale_slice"
		);
		add(
			types, nativeItems, "bresaola_slice",
			NutritionCategory.ANIMAL_PROTEIN, Role.SOLID,
			"selnoren", "bresaola_slice"
		);
		add(
			types, nativeItems, "coppa_slice",
			NutritionCategory.ANIMAL_PROTEIN, Role.SOLID,
			"selnoren", "coppa_slice"
		);
		add(
			types, nativeItems, "speck_slice",
			NutritionCategory.ANIMAL_PROTEIN, Role.SOLID,
			"selnoren", "speck_slice"
		);
		add(
			types, nativeItems, "tomato_slice",
			NutritionCategory.VEGETABLE, Role.SOLID,
			"selnoren", "tomato_slice"
		);
		add(
			types, nativeItems, "basil",
			NutritionCategory.HERB, Role.SOLID,
			"selnoren", "basil"
		);

		// ── Creamy toppings.
		add(
			types, nativeItems, "cream_bowl",
			NutritionCategory.DAIRY, Role.CREAMY,
			"selnoren", "cream_bowl"
		);
		add(
			types, nativeItems, "ricotta",
			NutritionCategory.DAIRY, Role.CREAMY,
			"selnoren", "ricotta"
		);

		// ── Farmer's Delight toppings.
		// Raw and cooked forms share one canonical type.
		add(
			types, nativeItems, "bacon",
			NutritionCategory.ANIMAL_PROTEIN, Role.SOLID,
			"farmersdelight", "bacon", "cooked_bacon"
		);
		add(
			types, nativeItems, "chicken_cuts",
			NutritionCategory.ANIMAL_PROTEIN, Role.SOLID,
			"farmersdelight", "chicken_cuts", "cooked_chicken_cuts"
		);
		add(
			types, nativeItems, "cod_slice",
			NutritionCategory.ANIMAL_PROTEIN, Role.SOLID,
			"farmersdelight", "cod_slice", "cooked_cod_slice"
		);
		add(
			types, nativeItems, "salmon_slice",
			NutritionCategory.ANIMAL_PROTEIN, Role.SOLID,
			"farmersdelight", "salmon_slice", "cooked_salmon_slice"
		);
		add(
			types, nativeItems, "fried_egg",
			NutritionCategory.ANIMAL_PROTEIN, Role.SOLID,
			"farmersdelight", "fried_egg"
		);
		add(
			types, nativeItems, "minced_beef",
			NutritionCategory.ANIMAL_PROTEIN, Role.SOLID,
			"farmersdelight", "minced_beef"
		);
		add(
			types, nativeItems, "cabbage_leaf",
			NutritionCategory.VEGETABLE, Role.SOLID,
			"farmersdelight", "cabbage_leaf"
		);
		add(
			types, nativeItems, "pumpkin_slice",
			NutritionCategory.VEGETABLE, Role.SOLID,
			"farmersdelight", "pumpkin_slice"
		);
        // Tomato sauce is the only entry with the SAUCE role and the SAUCES category.
        add(
            types, nativeItems, "tomato_sauce",
            NutritionCategory.SAUCES, Role.SAUCE,
            "farmersdelight", "tomato_sauce"
        );

		// ── Remaining two plain vegetable layer ingredients.
		add(
			types, nativeItems, "carrot_slice",
			NutritionCategory.VEGETABLE, Role.SOLID,
			"selnoren", "carrot_slice"
		);
		add(
			types, nativeItems, "potato_slice",
			NutritionCategory.VEGETABLE, Role.SOLID,
			"selnoren", "potato_slice"
		);

		// Sanity-check the catalogue size and that no type is planned.
		if (types.size() != 31 || nativeItems.size() != 35 ||
			types.values().stream().filter(PizzaToppingType::planned).count() != 0) {
			// The 31 add calls give 31 types, and the four Farmer's Delight raw/cooked pairs add
			// four extra item IDs, so 31 + 4 = 35. Adding or removing an entry without updating
			// these numbers makes this throw during class initialization.
			throw new IllegalStateException(
				"Unexpected pizza topping catalogue size: " +
					types.size() + " types, " + nativeItems.size() + " native item IDs"
			);
		}
		// This rejects any mapped item ID that also appears on the exclusion list, such as a whole
		// cheese.
		for (final Identifier id : EXPLICIT_EXCLUSIONS) {
			if (nativeItems.containsKey(id)) {
				throw new IllegalStateException("Forbidden pizza topping registered: " + id);
			}
		}

		// These are read-only views, and types() and nativeItems() return the same views, so any
		// attempt to modify them throws UnsupportedOperationException.
		TYPES = Collections.unmodifiableMap(types);
		NATIVE_ITEMS = Collections.unmodifiableMap(nativeItems);
	}

	private PizzaToppingCatalog()
	{
	}

	/**
	 * Force-loads the immutable canonical topping layout during registry boot.
	 */
	public static void register()
	{
		// Calling this triggers class initialization, so the static block's checks run at registry
		// boot rather than on first lookup.
		SelnoRen.LOGGER.info(
			"[Italian's Delight] Pizza topping catalogue: {} canonical types, " +
				"{} native item IDs (0 planned)",
			TYPES.size(), NATIVE_ITEMS.size()
		);
	}

	public static Map<Identifier, PizzaToppingType> types()
	{
		return TYPES;
	}

	public static Map<Identifier, PizzaToppingType> nativeItems()
	{
		return NATIVE_ITEMS;
	}

	public static Optional<PizzaToppingType> findType(final Identifier canonicalId)
	{
		// A null ID throws NullPointerException; an unknown ID gives an empty Optional.
		return Optional.ofNullable(TYPES.get(Objects.requireNonNull(canonicalId, "canonicalId")));
	}

	public static Optional<PizzaToppingType> findNativeItem(final Identifier itemId)
	{
		// Keys are item IDs, so for example farmersdelight:cooked_bacon resolves to the same type
		// instance as farmersdelight:bacon.
		return Optional.ofNullable(
			NATIVE_ITEMS.get(Objects.requireNonNull(itemId, "itemId"))
		);
	}

	/**
	 * Whether the canonical ID names a known topping type that is not planned.
	 */
	public static boolean isActiveType(final Identifier canonicalId)
	{
		final PizzaToppingType topping = TYPES.get(Objects.requireNonNull(canonicalId, "canonicalId"));
		// An unknown ID returns false rather than throwing.
		return topping != null && !topping.planned();
	}

    public static boolean isExplicitlyExcluded(final Identifier itemId)
    {
        // This is an exact ID match against the exclusion set; a null ID throws
        // NullPointerException.
        return EXPLICIT_EXCLUSIONS.contains(Objects.requireNonNull(itemId, "itemId"));
    }

	private static void add(
		final Map<Identifier, PizzaToppingType> types,
		final Map<Identifier, PizzaToppingType> nativeItems,
		final String name,
		final NutritionCategory category,
		final Role role,
		final String namespace,
		final String... itemPaths
	)
	{
		// A native type needs at least one item, otherwise it would sit in the type map with no
		// item mapping to it.
		if (itemPaths.length == 0) {
			throw new IllegalArgumentException("Native topping must have at least one item: " + name);
		}
		// The type is created first, so a duplicate name throws before any of its items are
		// mapped.
		final PizzaToppingType type = createType(types, name, category, role, false);
		for (final String itemPath : itemPaths) {
			final Identifier id = Identifier.fromNamespaceAndPath(namespace, itemPath);
			// putIfAbsent returns the existing value on a clash, so an item ID claimed by two
			// entries throws instead of replacing the first mapping.
			if (nativeItems.putIfAbsent(id, type) != null) {
				throw new IllegalStateException("Duplicate native pizza topping item: " + id);
			}
		}
	}

	private static void addPlanned(
		final Map<Identifier, PizzaToppingType> types,
		final String name,
		final NutritionCategory category,
		final Role role
	)
	{
		createType(types, name, category, role, true);
	}

	private static PizzaToppingType createType(
		final Map<Identifier, PizzaToppingType> types,
		final String name,
		final NutritionCategory category,
		final Role role,
		final boolean planned
	)
	{
		// For the name bacon this becomes ModRegistries.id("pizza_toppings/bacon"), and that ID is
		// both the map key and the type's identity.
		final Identifier id = ModRegistries.id("pizza_toppings/" + name);
		final PizzaToppingType type = new PizzaToppingType(id, category, role, planned);
		if (types.putIfAbsent(id, type) != null) {
			throw new IllegalStateException("Duplicate canonical pizza topping identity: " + id);
		}
		return type;
	}
}
