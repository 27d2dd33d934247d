// Stand-in for Minecraft's ResourceManager (not available here): only the members the mod calls.
package net.minecraft.server.packs.resources;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.resources.Identifier;

public interface ResourceManager {
    Map<Identifier, List<Resource>> listResourceStacks(String directory, Predicate<Identifier> filter);

    default Map<Identifier, Resource> listResources(String directory, Predicate<Identifier> filter) {
        Map<Identifier, Resource> top = new LinkedHashMap<>();
        // Keeps the order in which listResourceStacks gives the ids, whereas Minecraft returns
        // them sorted by id.
        listResourceStacks(directory, filter).forEach((id, stack) -> top.put(id, stack.getLast()));
        return top;
    }
}
