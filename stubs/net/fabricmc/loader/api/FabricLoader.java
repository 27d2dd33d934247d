// Stand-in for Fabric Loader's FabricLoader (not available here): reads every fabric.mod.json on the class path.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.loader.api.entrypoint.EntrypointContainer;

public final class FabricLoader {
    // This build carries stand-ins for these, so they count as loaded without a fabric.mod.json.
    private static final List<String> HOST_MODS = List.of("java", "minecraft", "fabricloader", "fabric-api",
            "farmersdelight", "jei", "sereneseasons");
    private static FabricLoader instance;
    private final Set<String> modIds = new LinkedHashSet<>(HOST_MODS);
    // Entrypoint key -> (mod id, class name) in class path order.
    private final Map<String, List<String[]>> entrypoints = new LinkedHashMap<>();
    private final Map<String, Object> instances = new HashMap<>();

    private FabricLoader() {
        ClassLoader loader = classLoader();
        try {
            Enumeration<URL> files = loader.getResources("fabric.mod.json");
            while (files.hasMoreElements()) read(files.nextElement());
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read fabric.mod.json files", e);
        }
    }

    public static synchronized FabricLoader getInstance() {
        if (instance == null) instance = new FabricLoader();
        return instance;
    }

    private static ClassLoader classLoader() {
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        return context != null ? context : FabricLoader.class.getClassLoader();
    }

    private void read(URL file) throws IOException {
        JsonObject json;
        try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
            json = JsonParser.parseReader(reader).getAsJsonObject();
        }
        String id = json.get("id").getAsString();
        // A second copy of a mod on the class path (e.g. sources and classes) is skipped.
        if (!modIds.add(id)) return;
        if (json.has("provides")) json.getAsJsonArray("provides").forEach(alias -> modIds.add(alias.getAsString()));
        if (!json.has("entrypoints")) return;
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("entrypoints").entrySet()) {
            for (JsonElement value : entry.getValue().getAsJsonArray()) {
                // An entry is a class name, or an object whose "value" is the class name.
                String className = value.isJsonObject() ? value.getAsJsonObject().get("value").getAsString() : value.getAsString();
                entrypoints.computeIfAbsent(entry.getKey(), key -> new ArrayList<>()).add(new String[]{id, className});
            }
        }
    }

    public boolean isModLoaded(String id) {
        // The seasons stand-in counts as installed only when its season setting is given.
        if (id.equals("sereneseasons")) return System.getProperty("sereneseasons.subseason") != null;
        return modIds.contains(id);
    }

    public List<String> getModIds() {
        return modIds.stream().filter(this::isModLoaded).toList();
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        return getEntrypointContainers(key, type).stream().map(EntrypointContainer::getEntrypoint).toList();
    }

    public synchronized <T> List<EntrypointContainer<T>> getEntrypointContainers(String key, Class<T> type) {
        List<EntrypointContainer<T>> result = new ArrayList<>();
        for (String[] declared : entrypoints.getOrDefault(key, List.of())) {
            Object entrypoint = instances.computeIfAbsent(declared[1], this::create);
            if (!type.isInstance(entrypoint)) {
                throw new IllegalStateException("Entrypoint " + declared[1] + " of " + declared[0] + " is not a " + type.getName());
            }
            result.add(new EntrypointContainer<>(declared[0], type.cast(entrypoint)));
        }
        return result;
    }

    // One instance per class, shared by every key that names it.
    private Object create(String className) {
        try {
            return Class.forName(className, true, classLoader()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + className, e);
        }
    }
}
