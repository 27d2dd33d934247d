package dev.selnoren.common.pizza;

import dev.selnoren.common.registry.ModDataComponents;
import dev.selnoren.common.registry.ModItems;
import dev.selnoren.common.registry.ModRegistries;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/** Traduce il contenuto delle pizze in nomi, modelli e tooltip. */
public final class PizzaDisplayNames {
    private static final String PREFIX = "pizza.selnoren.";
    private static final String CANONICAL_PREFIX = "pizza_toppings/";
    /**
     * This id is added to quarter sets, but no preset contains it, so a legacy-mozzarella pizza
     * never matches a named preset and falls back to the ingredient list and the custom model.
     */
    private static final Identifier LEGACY_MOZZARELLA =
        Identifier.parse("selnoren:pizza_toppings/legacy_mozzarella");

    /**
     * Ricette con nome dedicato.
     * Non sono i soli gusti creabili: sono i soli con nome dedicato.
     */
    private static final Map<Set<Identifier>, String> PRESETS = buildPresets();

    private PizzaDisplayNames() {}

    /** Helper: parsa "selnoren:pizza_toppings/<path>". */
    private static Identifier topping(String path) {
        return Identifier.parse("selnoren:pizza_toppings/" + path);
    }

    /** putIfAbsent: duplicati = bug, non sovrascritture silenziose. */
    private static void add(Map<Set<Identifier>, String> out, String name, String... paths) {
        // Keys are sets, so the order of paths does not matter and a repeated path collapses into
        // one entry.
        Set<Identifier> ingredients = Arrays.stream(paths)
            .map(PizzaDisplayNames::topping)
            .collect(Collectors.toUnmodifiableSet());
        // Two presets with the same ingredients in a different order collide here, and the class
        // fails to initialise.
        if (out.putIfAbsent(ingredients, name) != null) {
            throw new IllegalStateException("Duplicate pizza name recipe: " + name);
        }
    }

    /**
     * Costruzione fail-fast: ricette duplicate o un numero di preset diverso
     * da 18 lanciano subito un'eccezione.
     */
    private static Map<Set<Identifier>, String> buildPresets() {
        Map<Set<Identifier>, String> presets = new LinkedHashMap<>();
        // An empty set is the key, so a quarter with no toppings is named bianca rather than
        // "none".
        add(presets, "bianca");
        add(presets, "rossa", "tomato_sauce");
        add(presets, "margherita", "tomato_sauce", "mozzarella_slice", "basil");
        add(presets, "caprese_rossa", "tomato_sauce", "mozzarella_slice",
            "tomato_slice", "basil");
        add(presets, "caprese_bianca", "mozzarella_slice", "tomato_slice", "basil");
        add(presets, "quattro_formaggi_bianca", "mozzarella_slice",
            "gorgonzola_wedge", "provolone_slice", "grated_parmigiano_reggiano");
        add(presets, "quattro_formaggi_rossa", "tomato_sauce", "mozzarella_slice",
            "gorgonzola_wedge", "provolone_slice", "grated_parmigiano_reggiano");
        add(presets, "prosciutto_crudo", "tomato_sauce", "mozzarella_slice",
            "prosciutto_crudo_slice");
        add(presets, "salame", "tomato_sauce", "mozzarella_slice", "salame_slice");
        add(presets, "mortadella_ricotta", "mozzarella_slice",
            "mortadella_slice", "ricotta");
        add(presets, "guanciale_pecorino_rossa", "tomato_sauce",
            "guanciale_slice", "grated_pecorino_romano");
        add(presets, "speck_gorgonzola", "mozzarella_slice", "speck_slice", "gorgonzola_wedge");
        add(presets, "salmone_ricotta", "mozzarella_slice",
            "salmon_slice", "ricotta", "basil");
        add(presets, "salmone_scamorza", "mozzarella_slice",
            "salmon_slice", "smoked_scamorza_slice");
        add(presets, "carne_mozzarella", "tomato_sauce", "mozzarella_slice", "minced_beef");
        add(presets, "zucca_speck", "mozzarella_slice", "pumpkin_slice", "speck_slice");
        add(presets, "patate_speck", "mozzarella_slice", "potato_slice", "speck_slice");
        add(presets, "orto_disponibile", "mozzarella_slice", "tomato_slice",
            "cabbage_leaf", "pumpkin_slice", "basil");
        // This runs during static initialisation, so adding or removing a preset without updating
        // the count makes every use of this class fail.
        if (presets.size() != 18) {
            throw new IllegalStateException("Unexpected count of active pizza presets");
        }
        return Collections.unmodifiableMap(presets);
    }

    /** Il quarto canonico di una pizza intera, con mozzarella legacy nello stesso piano. */
    private static Set<Identifier> quarter(PizzaItemData whole, int index) {
        // Set.copyOf gives an immutable set with content-based equality, so it can be matched
        // directly against the PRESETS keys.
        Set<Identifier> ingredients = new HashSet<>(
            whole.composition().toppingsForQuarter(index));
        if (whole.legacyMozzarella()) {
            ingredients.add(LEGACY_MOZZARELLA);
        }
        return Set.copyOf(ingredients);
    }

    /** Il quarto canonico di una fetta, con mozzarella legacy nello stesso piano. */
    private static Set<Identifier> quarter(PizzaSliceData slice) {
        Set<Identifier> ingredients = new HashSet<>();
        for (PizzaSliceData.Topping topping : slice.toppings()) {
            // Canonical ids put slices in the same id space as whole pizzas, so both resolve to
            // the same preset.
            ingredients.add(topping.canonicalId());
        }
        if (slice.legacyMozzarella()) {
            ingredients.add(LEGACY_MOZZARELLA);
        }
        return Set.copyOf(ingredients);
    }

    private static Component preset(String id) {
        return Component.translatable(PREFIX + "taste." + id);
    }

    /** Nome tradotto per i topping noti; per gli altri l'ID letterale. */
    private static Component ingredient(Identifier id) {
        // Only this namespace with the toppings prefix is translated. For example,
        // "selnoren:pizza_toppings/basil" becomes key
        // "pizza.selnoren.ingredient.basil".
        if (id.getNamespace().equals("selnoren")
            && id.getPath().startsWith(CANONICAL_PREFIX)) {
            String key = id.getPath().substring(CANONICAL_PREFIX.length());
            // An id with the right prefix that is neither in the catalog nor legacy mozzarella
            // still falls through to the literal id.
            if (PizzaToppingCatalog.findType(id).isPresent() || id.equals(LEGACY_MOZZARELLA)) {
                return Component.translatable(PREFIX + "ingredient." + key);
            }
        }
        return Component.literal(id.toString());
    }

    /** Ordine stabile e indipendente dalla lingua: gli ID canonici ASCII. */
    private static List<Identifier> sorted(Set<Identifier> types) {
        List<Identifier> ids = new ArrayList<>(types);
        // Sorting on the full id keeps lists identical across languages, for example ".../basil"
        // before ".../tomato_sauce".
        ids.sort(Comparator.comparing(Identifier::toString));
        return ids;
    }

    private static Component ingredients(Set<Identifier> types) {
        if (types.isEmpty()) {
            return Component.translatable("pizza.selnoren.none");
        }
        List<Identifier> ids = sorted(types);
        return join(ids, ids.size());
    }

    /**
     * count must not exceed ids.size(). For three ids the result is "A, B" followed by the
     * translated "and" and C.
     */
    private static Component join(List<Identifier> ids, int count) {
        MutableComponent text = Component.empty();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                text.append(i == count - 1
                    ? Component.translatable(PREFIX + "and")
                    : Component.literal(", "));
            }
            text.append(ingredient(ids.get(i)));
        }
        return text;
    }

    private static Component shortIngredients(Set<Identifier> types) {
        List<Identifier> ids = sorted(types);
        // Up to three ingredients are listed in full. With five, the first two are shown and the
        // short_more argument is 3.
        if (ids.size() <= 3) {
            return ids.isEmpty() ? Component.translatable("pizza.selnoren.none") : join(ids, ids.size());
        }
        return Component.translatable(PREFIX + "short_more",
            join(ids, 2), ids.size() - 2);
    }

    /** Nome di un quarto: preset se c'è, lista sennò. */
    private static Component quarterDescription(Set<Identifier> types) {
        String id = PRESETS.get(types);
        // An empty set still resolves to bianca here, so the "none" text is reached only through
        // the tooltip paths.
        return id == null ? ingredients(types) : preset(id);
    }

    // ── Pizza intera ────────────────────────────────────────────────

    /** Id del preset se l'INTERA pizza è un solo gusto classico; null = custom/mista. */
    public static String wholePresetId(PizzaItemData whole) {
        // A preset id is returned only when all four quarters are equal. A uniform unnamed pizza
        // also gives null.
        Set<Identifier> first = quarter(whole, 0);
        for (int q = 1; q < PizzaComposition.QUARTER_COUNT; q++) {
            if (!first.equals(quarter(whole, q))) {
                return null;
            }
        }
        return PRESETS.get(first);
    }

    private static boolean isMixed(PizzaItemData whole) {
        Set<Identifier> first = quarter(whole, 0);
        for (int q = 1; q < PizzaComposition.QUARTER_COUNT; q++) {
            if (!first.equals(quarter(whole, q))) {
                return true;
            }
        }
        return false;
    }

    /** Tutti i 18 preset con nome. */
    public static Map<Set<Identifier>, String> allPresets() {
        return PRESETS;
    }

    // ── Modello ─────────────────────────────────────────────────────

    /**
     * ID del modello per intero: "<raw|cooked>_pizza" per Margherita e per le
     * pizze miste, "<stesso nome>_<preset>" se classico, "<stesso nome>_custom"
     * per i gusti uniformi senza nome.
     */
    private static Identifier wholeItemModel(PizzaItemData whole, boolean cooked) {
        String base = cooked ? "cooked_pizza" : "raw_pizza";
        String id = wholePresetId(whole);
        // Margherita and mixed pizzas share the base model. A uniform pizza without a preset gets
        // the _custom suffix.
        if ("margherita".equals(id) || (id == null && isMixed(whole))) {
            return ModRegistries.id(base);
        }
        return ModRegistries.id(base + "_" + (id == null ? "custom" : id));
    }

    // ── Nomi (Component.translatable: lo stack segue la lingua live) ──

    /**
     * Quarti uguali: nome del preset o lista breve degli ingredienti.
     * Quarti diversi: nome assortito; i quarti compaiono nel tooltip.
     */
    public static Component wholeName(PizzaItemData whole) {
        // Mixed is checked first, so below this point all quarters are equal and quarter 0 stands
        // for the whole pizza.
        if (isMixed(whole)) {
            return Component.translatable("pizza.selnoren.assorted");
        }
        Set<Identifier> first = quarter(whole, 0);
        String id = PRESETS.get(first);
        if (id != null) {
            return Component.translatable("pizza.selnoren.named_whole", preset(id));
        }
        return Component.translatable("pizza.selnoren.with_whole", shortIngredients(first));
    }

    public static String slicePresetId(PizzaSliceData slice) {
        return PRESETS.get(quarter(slice));
    }

    /** Modello della fetta: "pizza_slice_<preset>" o "pizza_slice_custom". */
    private static Identifier sliceItemModel(PizzaSliceData slice) {
        String id = slicePresetId(slice);
        // margherita usa il modello base della fetta.
        return ModRegistries.id("margherita".equals(id)
            ? "pizza_slice" : "pizza_slice_" + (id == null ? "custom" : id));
    }

    /** Bianca/Rossa restano i nomi dedicati; gli altri sono il taste del preset. */
    public static Component sliceName(PizzaSliceData slice) {
        Set<Identifier> types = quarter(slice);
        String id = slicePresetId(slice);
        // Bianca and rossa have their own slice keys instead of the generic named_slice wrapper.
        if ("bianca".equals(id)) {
            return Component.translatable("pizza.selnoren.slice_bianca");
        }
        if ("rossa".equals(id)) {
            return Component.translatable("pizza.selnoren.slice_rossa");
        }
        if (id != null) {
            return Component.translatable("pizza.selnoren.named_slice", preset(id));
        }
        return Component.translatable("pizza.selnoren.with_slice", shortIngredients(types));
    }

    /**
     * Riallinea al modello base una pizza mista cruda/cotta; true se il
     * modello è stato cambiato.
     */
    public static boolean refreshMixedItemModel(ItemStack stack) {
        // Other items keep their model untouched even if they carry pizza contents.
        if (!stack.is(ModItems.RAW_PIZZA) && !stack.is(ModItems.COOKED_PIZZA)) {
            return false;
        }
        PizzaItemData data = stack.get(ModDataComponents.PIZZA_CONTENTS);
        if (data == null || !isMixed(data)) {
            return false;
        }
        Identifier expected = ModRegistries.id(
            stack.is(ModItems.COOKED_PIZZA) ? "cooked_pizza" : "raw_pizza");
        // Returning false when the model already matches lets callers tell whether the stack
        // actually changed.
        if (expected.equals(stack.get(DataComponents.ITEM_MODEL))) {
            return false;
        }
        stack.set(DataComponents.ITEM_MODEL, expected);
        return true;
    }

    // ── Stack ───────────────────────────────────────────────────────

    /**
     * Rinomina e cambia modello a UNA pizza. Il contenuto resta l'unica
     * fonte: il nome è solo la sua lettura human-facing. Idempotente.
     */
    public static void nameWholeStack(ItemStack stack, PizzaItemData data) {
        // The name is set on any stack; the model is changed only for raw or cooked pizzas.
        stack.set(DataComponents.ITEM_NAME, wholeName(data));
        if (stack.is(ModItems.COOKED_PIZZA) || stack.is(ModItems.RAW_PIZZA)) {
            stack.set(DataComponents.ITEM_MODEL,
                wholeItemModel(data, stack.is(ModItems.COOKED_PIZZA)));
        }
    }

    /** Come sopra per la fetta. */
    public static void nameSliceStack(ItemStack stack, PizzaSliceData data) {
        stack.set(DataComponents.ITEM_NAME, sliceName(data));
        if (stack.is(ModItems.PIZZA_SLICE)) {
            stack.set(DataComponents.ITEM_MODEL, sliceItemModel(data));
        }
    }

    /** Tooltip: ingredienti umani e, per le miste, i 4 quarti. */
    public static void appendWholeTooltip(PizzaItemData whole, Consumer<Component> lines) {
        Set<Identifier> first = quarter(whole, 0);
        boolean uniform = true;
        for (int q = 1; q < PizzaComposition.QUARTER_COUNT; q++) {
            if (!first.equals(quarter(whole, q))) {
                uniform = false;
                break;
            }
        }
        if (uniform) {
            lines.accept(Component.translatable(
                "pizza.selnoren.tooltip_ingredients",
                ingredients(first)).withStyle(ChatFormatting.GRAY));
        } else {
            for (int q = 0; q < PizzaComposition.QUARTER_COUNT; q++) {
                // Quarters are shown numbered from 1 to 4.
                lines.accept(Component.translatable("pizza.selnoren.tooltip_quarter",
                    q + 1, quarterDescription(quarter(whole, q)))
                    .withStyle(ChatFormatting.GRAY));
            }
        }
    }

    public static void appendSliceTooltip(PizzaSliceData slice, Consumer<Component> lines) {
        lines.accept(Component.translatable("pizza.selnoren.tooltip_ingredients",
            ingredients(quarter(slice))).withStyle(ChatFormatting.GRAY));
    }
}
