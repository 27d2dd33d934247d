/*
 * Builds a lookup from items to pizza topping types on each data reload and answers queries from
 * it. register hooks reload into the data resource loader. reload starts from the catalog's native
 * items, then reads every pack entry of each JSON file under the equivalence directory in sorted
 * ID order, checking each with decode and the catalog. Items that files map to different types are
 * dropped. The result is published as an immutable map in a volatile field that find reads without
 * locking.
 */
package dev.selnoren.common.pizza;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.selnoren.SelnoRen;
import dev.selnoren.common.registry.ModRegistries;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.fabricmc.fabric.api.resource.v1.DataResourceLoader;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class PizzaToppingMappings {
    private static final String DIRECTORY = "selnoren/pizza_equivalences";
    /**
     * Volatile so that other threads see the complete new map once reload swaps the reference. It
     * starts empty, so every lookup before the first reload finds nothing.
     */
    private static volatile Map<Item, PizzaToppingType> cachedByItem = Map.of();

    private PizzaToppingMappings() {
    }

    public static void register() {
        // Strict, namespaced item ID mappings are read from JSON data; IDs of items that are not
        // loaded are skipped.
        DataResourceLoader.get().registerReloadListener(ModRegistries.id("pizza_topping_equivalences"),
                (ResourceManagerReloadListener) PizzaToppingMappings::reload);
    }

    public static Optional<PizzaToppingType> find(Item item) {
        return Optional.ofNullable(cachedByItem.get(item));
    }

    public static Optional<PizzaToppingType> find(ItemStack stack) {
        // An empty stack returns empty without looking up its item.
        return stack.isEmpty() ? Optional.empty() : find(stack.getItem());
    }

    private static void reload(ResourceManager resources) {
        Map<Item, PizzaToppingType> next = new HashMap<>();
        int missingNativeItems = 0;
        // A native ID missing from the item registry is counted and logged, but the rest of the
        // reload still runs.
        for (Map.Entry<Identifier, PizzaToppingType> nativeEntry : PizzaToppingCatalog.nativeItems().entrySet()) {
            Item nativeItem = BuiltInRegistries.ITEM.getOptional(nativeEntry.getKey()).orElse(null);
            if (nativeItem == null) {
                missingNativeItems++;
                SelnoRen.LOGGER.error("[Pizza] Registered native topping item not found: {}", nativeEntry.getKey());
                continue;
            }
            next.put(nativeItem, nativeEntry.getValue());
        }
        Map<Identifier, List<Resource>> stacks = resources.listResourceStacks(DIRECTORY,
                id -> id.getPath().endsWith(".json"));
        List<Identifier> resourceIds = new ArrayList<>(stacks.keySet());
        // Sorting by string makes processing and log order independent of the resource map's
        // iteration order.
        resourceIds.sort(Comparator.comparing(Identifier::toString));
        Map<Identifier, PizzaToppingType> proposed = new HashMap<>();
        Set<Identifier> conflicted = new HashSet<>();
        int acceptedFiles = 0;
        int rejectedFiles = 0;
        int absentItems = 0;

        for (Identifier resourceId : resourceIds) {
            List<Resource> stack = stacks.get(resourceId);
            // Every pack's copy of a file is read, not only the top one, so two packs with the
            // same path both contribute; index + 1 gives a 1-based entry number for logs.
            for (int index = 0; index < stack.size(); index++) {
                Resource file = stack.get(index);
                String origin = resourceId + " (pack entry " + (index + 1) + ")";
                try (Reader reader = file.openAsReader()) {
                    JsonElement root = JsonParser.parseReader(reader);
                    Mapping mapping = decode(root);
                    // Native items cannot be remapped by data, even to their own type.
                    if (PizzaToppingCatalog.nativeItems().containsKey(mapping.itemId())) {
                        rejectedFiles++;
                        SelnoRen.LOGGER.warn("[Pizza] Ignoring datapack override of protected native item {} from {}",
                                mapping.itemId(), origin);
                        continue;
                    }
                    if (PizzaToppingCatalog.isExplicitlyExcluded(mapping.itemId())) {
                        rejectedFiles++;
                        SelnoRen.LOGGER.warn("[Pizza] Ignoring explicitly forbidden pizza item {} from {}",
                                mapping.itemId(), origin);
                        continue;
                    }
                    PizzaToppingType type = PizzaToppingCatalog.findType(mapping.canonicalId()).orElse(null);
                    // A planned type is refused just like an unknown one.
                    if (type == null || type.planned()) {
                        rejectedFiles++;
                        SelnoRen.LOGGER.warn("[Pizza] Unknown or not-yet-active canonical type {} in {}",
                                mapping.canonicalId(), origin);
                        continue;
                    }
                    // IDs of unloaded items are counted as absent rather than rejected, and they
                    // never reach proposed.
                    if (BuiltInRegistries.ITEM.getOptional(mapping.itemId()).isEmpty()) {
                        absentItems++;
                        continue;
                    }
                    acceptedFiles++;
                    // putIfAbsent keeps the first type seen. If files map x to cheese twice, x is
                    // kept and both files count as accepted; a further file mapping x to tomato
                    // marks x conflicted, and x is then excluded entirely.
                    PizzaToppingType earlier = proposed.putIfAbsent(mapping.itemId(), type);
                    if (earlier != null && !earlier.id().equals(type.id())) {
                        conflicted.add(mapping.itemId());
                        SelnoRen.LOGGER.warn("[Pizza] Conflicting datapack equivalents for {} ({} vs {}), excluding that item",
                                mapping.itemId(), earlier.id(), type.id());
                    }
                } catch (IOException | RuntimeException exception) {
                    rejectedFiles++;
                    SelnoRen.LOGGER.warn("[Pizza] Invalid pizza equivalence JSON in {}: {}",
                            origin, exception.getMessage());
                }
            }
        }

        // Native entries already in next cannot be overwritten here, because native IDs were
        // rejected before reaching proposed.
        for (Map.Entry<Identifier, PizzaToppingType> entry : proposed.entrySet()) {
            if (conflicted.contains(entry.getKey())) {
                continue;
            }
            Item item = BuiltInRegistries.ITEM.getOptional(entry.getKey()).orElse(null);
            if (item != null) {
                next.put(item, entry.getValue());
            }
        }
        // The copy is immutable, so readers see either the old map or the whole new one, never a
        // partly built map.
        cachedByItem = Map.copyOf(next);
        // The optional count is proposed minus conflicted, i.e. the non-native IDs that remain
        // mapped.
        SelnoRen.LOGGER.info("[Pizza] Loaded {} topping item mappings ({} native expected, {} optional; {} accepted files, {} invalid/blocked, {} absent optional IDs, {} conflicting external IDs, {} missing native IDs)",
                cachedByItem.size(),
                PizzaToppingCatalog.nativeItems().size(),
                proposed.size() - conflicted.size(),
                acceptedFiles,
                rejectedFiles,
                absentItems,
                conflicted.size(),
                missingNativeItems);
    }

    private static Mapping decode(JsonElement root) {
        if (!root.isJsonObject()) {
            throw new IllegalArgumentException("expected JSON object");
        }
        JsonObject obj = root.getAsJsonObject();
        // Extra keys are refused too: an object with item, canonical and a third field has size 3
        // and throws.
        if (obj.size() != 2 || !isString(obj.get("item")) || !isString(obj.get("canonical"))) {
            throw new IllegalArgumentException("expected exactly two string fields: item, canonical");
        }
        Identifier itemId = readId(obj.get("item").getAsString(), "item");
        Identifier canonicalId = readId(obj.get("canonical").getAsString(), "canonical");
        return new Mapping(itemId, canonicalId);
    }

    private static boolean isString(JsonElement value) {
        return value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isString();
    }

    private static Identifier readId(String text, String field) {
        // A colon is required, so a bare path with an implicit namespace throws. The round-trip
        // check refuses any text that parses to an ID whose string form differs from it.
        Identifier id = text.contains(":") ? Identifier.tryParse(text) : null;
        if (id == null || !id.toString().equals(text)) {
            throw new IllegalArgumentException("invalid fully qualified " + field + " ID: " + text);
        }
        return id;
    }

    private record Mapping(Identifier itemId, Identifier canonicalId) {
    }
}
