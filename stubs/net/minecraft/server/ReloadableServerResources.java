// Stand-in for Minecraft's ReloadableServerResources (not available here): loads tags, tree features and recipes from data/ on the class path.
package net.minecraft.server;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ReloadableServerResources {
    private static final Logger LOGGER = LoggerFactory.getLogger("ReloadableServerResources");
    private static final Map<String, Registry<?>> TAG_REGISTRIES = Map.of(
            "block", BuiltInRegistries.BLOCK,
            "item", BuiltInRegistries.ITEM,
            "fluid", BuiltInRegistries.FLUID,
            "entity_type", BuiltInRegistries.ENTITY_TYPE,
            "block_entity_type", BuiltInRegistries.BLOCK_ENTITY_TYPE);
    /**
     * This one static manager is shared by every caller and is empty until load runs. Minecraft
     * keeps a recipe manager per loaded set of server resources.
     */
    private static RecipeManager recipes = new RecipeManager(List.of());

    public static RecipeManager recipeManager() {
        return recipes;
    }

    public static ResourceManager load() {
        ClassPathResources resources = new ClassPathResources();
        int tags = loadTags(resources);
        int features = loadTreeFeatures(resources);
        recipes = loadRecipes(resources);
        LOGGER.info("Loaded {} tags, {} tree features and {} recipes from the class path", tags, features,
                recipes.getRecipes().size());
        return resources;
    }

    private static JsonElement read(Resource resource) throws IOException {
        try (Reader reader = resource.openAsReader()) {
            return JsonParser.parseReader(reader);
        }
    }

    private static String stripJson(String path, String prefix) {
        return path.substring(prefix.length(), path.length() - ".json".length());
    }

    private static int loadTags(ResourceManager resources) {
        Map<Registry<?>, Map<Identifier, List<JsonElement>>> raw = new LinkedHashMap<>();
        resources.listResourceStacks("tags", id -> id.getPath().endsWith(".json")).forEach((id, stack) -> {
            String rest = id.getPath().substring("tags/".length());
            int slash = rest.indexOf('/');
            if (slash < 0) {
                return;
            }
            String dir = rest.substring(0, slash);
            // Dropping one trailing s lets plural folders such as blocks load too. Only these five
            // registries get tags here, while Minecraft reads each registry's own singular tag
            // folder.
            Registry<?> registry = TAG_REGISTRIES.get(dir.endsWith("s") ? dir.substring(0, dir.length() - 1) : dir);
            if (registry == null) {
                return;
            }
            List<JsonElement> entries = new ArrayList<>();
            for (Resource resource : stack) {
                try {
                    JsonObject json = read(resource).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) {
                        entries.clear();
                    }
                    json.getAsJsonArray("values").forEach(entries::add);
                } catch (IOException | RuntimeException e) {
                    LOGGER.warn("Skipping tag file {}: {}", id, e.toString());
                }
            }
            Identifier tagId = Identifier.fromNamespaceAndPath(id.getNamespace(), stripJson(rest, dir + "/"));
            // Files that reach the same tag through both a plural and a singular folder are merged
            // into one list here.
            raw.computeIfAbsent(registry, r -> new LinkedHashMap<>()).merge(tagId, entries, (a, b) -> {
                a.addAll(b);
                return a;
            });
        });
        int count = 0;
        for (Map.Entry<Registry<?>, Map<Identifier, List<JsonElement>>> entry : raw.entrySet()) {
            count += bindTags(entry.getKey(), entry.getValue());
        }
        return count;
    }

    private static <T> int bindTags(Registry<T> registry, Map<Identifier, List<JsonElement>> raw) {
        Map<Identifier, Set<T>> resolved = new LinkedHashMap<>();
        for (Identifier tag : raw.keySet()) {
            resolveTag(registry, raw, tag, resolved, new HashSet<>());
        }
        resolved.forEach((tag, values) -> registry.bindTag(TagKey.create(registry.key(), tag), values));
        return resolved.size();
    }

    private static <T> Set<T> resolveTag(Registry<T> registry, Map<Identifier, List<JsonElement>> raw,
            Identifier tag, Map<Identifier, Set<T>> resolved, Set<Identifier> visiting) {
        Set<T> done = resolved.get(tag);
        if (done != null) {
            return done;
        }
        Set<T> values = new LinkedHashSet<>();
        if (!visiting.add(tag)) {
            return values;
        }
        if (!raw.containsKey(tag)) {
            // A referenced tag with no file falls back to whatever the registry already binds for
            // it. Minecraft counts that as a missing reference.
            registry.getTagOrEmpty(TagKey.create(registry.key(), tag)).forEach(holder -> values.add(holder.value()));
            return values;
        }
        for (JsonElement element : raw.get(tag)) {
            String ref = element.isJsonObject() ? element.getAsJsonObject().get("id").getAsString()
                    : element.getAsString();
            if (ref.startsWith("#")) {
                values.addAll(resolveTag(registry, raw, Identifier.parse(ref.substring(1)), resolved, visiting));
            } else {
                // Unknown ids are dropped silently and a required field on an object entry is
                // ignored. In Minecraft, a missing required entry keeps the whole tag from
                // loading.
                registry.getOptional(Identifier.parse(ref)).ifPresent(values::add);
            }
        }
        resolved.put(tag, values);
        return values;
    }

    private static int loadTreeFeatures(ResourceManager resources) {
        String dir = "worldgen/configured_feature/";
        int count = 0;
        for (Map.Entry<Identifier, Resource> entry : resources.listResources("worldgen/configured_feature",
                id -> id.getPath().endsWith(".json")).entrySet()) {
            Identifier id = entry.getKey();
            Identifier featureId = Identifier.fromNamespaceAndPath(id.getNamespace(), stripJson(id.getPath(), dir));
            try {
                JsonObject json = read(entry.getValue()).getAsJsonObject();
                // Only configured features whose type is written exactly as minecraft:tree load,
                // and only when the id is unused. They go into
                // BuiltInRegistries.CONFIGURED_FEATURE, whereas Minecraft loads every feature type
                // into the world's dynamic registry.
                if (!json.get("type").getAsString().equals("minecraft:tree")
                        || BuiltInRegistries.CONFIGURED_FEATURE.containsKey(featureId)) {
                    continue;
                }
                Registry.register(BuiltInRegistries.CONFIGURED_FEATURE, featureId,
                        new ConfiguredFeature<>(Feature.TREE, TreeConfiguration.fromJson(json.getAsJsonObject("config"))));
                count++;
            } catch (IOException | RuntimeException e) {
                LOGGER.warn("Skipping tree feature {}: {}", featureId, e.toString());
            }
        }
        return count;
    }

    private static RecipeManager loadRecipes(ResourceManager resources) {
        List<RecipeHolder<?>> loaded = new ArrayList<>();
        for (Map.Entry<Identifier, Resource> entry : resources.listResources("recipe",
                id -> id.getPath().endsWith(".json")).entrySet()) {
            Identifier id = entry.getKey();
            Identifier recipeId = Identifier.fromNamespaceAndPath(id.getNamespace(), stripJson(id.getPath(),
                    "recipe/"));
            try {
                JsonObject json = read(entry.getValue()).getAsJsonObject();
                RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.getValue(
                        Identifier.parse(json.get("type").getAsString()));
                if (serializer == null) {
                    LOGGER.warn("Skipping recipe {}: unknown type {}", recipeId, json.get("type"));
                    continue;
                }
                Recipe<?> recipe = serializer.codec().codec().parse(JsonOps.INSTANCE, json).getOrThrow();
                loaded.add(new RecipeHolder<>(ResourceKey.create(Registries.RECIPE, recipeId), recipe));
            } catch (IOException | RuntimeException e) {
                LOGGER.warn("Skipping recipe {}: {}", recipeId, e.toString());
            }
        }
        return new RecipeManager(loaded);
    }

    private static final class ClassPathResources implements ResourceManager {
        private final Map<String, List<String>> files = new LinkedHashMap<>();

        ClassPathResources() {
            Set<Path> roots = new LinkedHashSet<>();
            try {
                ClassLoader loader = Thread.currentThread().getContextClassLoader();
                Enumeration<URL> urls = (loader != null ? loader : ReloadableServerResources.class.getClassLoader())
                        .getResources("data");
                while (urls.hasMoreElements()) {
                    URL url = urls.nextElement();
                    if (url.getProtocol().equals("file")) {
                        roots.add(Paths.get(url.toURI()).getParent());
                    } else if (url.getProtocol().equals("jar")) {
                        String file = url.getPath();
                        roots.add(Paths.get(URI.create(file.substring(0, file.indexOf("!/")))));
                    }
                }
            } catch (IOException | URISyntaxException e) {
                LOGGER.warn("Class path scan failed: {}", e.toString());
            }
            for (String entry : System.getProperty("java.class.path", "").split(java.io.File.pathSeparator)) {
                if (!entry.isEmpty()) {
                    roots.add(Paths.get(entry).toAbsolutePath());
                }
            }
            for (Path root : roots) {
                scan(root.toAbsolutePath().normalize());
            }
        }

        private void scan(Path root) {
            String key = root.toString();
            if (files.containsKey(key)) {
                return;
            }
            List<String> found = new ArrayList<>();
            try {
                if (Files.isDirectory(root.resolve("data"))) {
                    try (Stream<Path> walk = Files.walk(root.resolve("data"))) {
                        walk.filter(Files::isRegularFile)
                                .forEach(p -> found.add(root.resolve("data").relativize(p).toString()
                                        .replace(java.io.File.separatorChar, '/')));
                    }
                } else if (Files.isRegularFile(root) && key.endsWith(".jar")) {
                    try (JarFile jar = new JarFile(root.toFile())) {
                        for (JarEntry entry : jar.stream().toList()) {
                            if (!entry.isDirectory() && entry.getName().startsWith("data/")) {
                                found.add(entry.getName().substring("data/".length()));
                            }
                        }
                    }
                }
            } catch (IOException e) {
                LOGGER.warn("Cannot read {}: {}", root, e.toString());
            }
            if (!found.isEmpty()) {
                files.put(key, found);
            }
        }

        @Override
        public Map<Identifier, List<Resource>> listResourceStacks(String directory, Predicate<Identifier> filter) {
            Map<Identifier, List<Resource>> stacks = new LinkedHashMap<>();
            // Stacks follow the order of the roots: data roots from the class loader first, then
            // java.class.path entries. Since listResources keeps the last file, a later root wins,
            // where Minecraft orders by the selected data packs.
            for (Map.Entry<String, List<String>> root : files.entrySet()) {
                for (String file : root.getValue()) {
                    int slash = file.indexOf('/');
                    if (slash < 0 || !file.startsWith(directory + "/", slash + 1)) {
                        continue;
                    }
                    Identifier id = Identifier.tryParse(file.substring(0, slash) + ":" + file.substring(slash + 1));
                    if (id != null && filter.test(id)) {
                        stacks.computeIfAbsent(id, i -> new ArrayList<>())
                                .add(new Resource(root.getKey(), () -> open(root.getKey(), file)));
                    }
                }
            }
            return stacks;
        }

        private static java.io.InputStream open(String root, String file) throws IOException {
            Path path = Paths.get(root);
            if (Files.isDirectory(path)) {
                return Files.newInputStream(path.resolve("data").resolve(file));
            }
            try (JarFile jar = new JarFile(path.toFile())) {
                JarEntry entry = jar.getJarEntry("data/" + file);
                if (entry == null) {
                    throw new IOException("Missing data/" + file + " in " + root);
                }
                return new ByteArrayInputStream(jar.getInputStream(entry).readAllBytes());
            }
        }
    }
}
