// Stand-in for the Fabric game host (not available here): starts the mod as Fabric and JEI would, then prints what got registered.
package net.fabricmc.loader.impl;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import mezz.jei.api.IModPlugin;
import mezz.jei.library.StandInJeiRuntime;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerBlockEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.item.v1.DefaultItemComponentEvents;
import net.fabricmc.fabric.api.resource.v1.DataResourceLoader;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.ReloadableServerResources;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.Item;

/**
 * Runs the "main" and "client" entrypoints in one JVM, unlike Fabric, which runs "client"
 * entrypoints only on a physical client. It then applies the default item component edits, loads
 * the data, feeds it to the reload listeners and hands each "jei_mod_plugin" entrypoint to
 * StandInJeiRuntime. A failed start is kept, and every later start or resources call rethrows it
 * wrapped. main prints registry, recipe, listener and JEI counts.
 */
public final class StandInHost {
    private static boolean started;
    private static RuntimeException failure;
    private static ResourceManager resources;

    /** Starts the mod once per JVM; later calls return at once (or repeat the first failure). */
    public static synchronized void start() {
        if (failure != null) throw new IllegalStateException("The stand-in host failed to start", failure);
        if (started) return;
        started = true;
        try {
            Bootstrap.bootStrap();
            FabricLoader loader = FabricLoader.getInstance();
            loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
            loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
            DefaultItemComponentEvents.MODIFY.invoker().modify(StandInHost::modifyDefaults);
            resources = ReloadableServerResources.load();
            DataResourceLoader.get().reload(resources);
            loader.getEntrypoints("jei_mod_plugin", IModPlugin.class).forEach(StandInJeiRuntime::load);
        } catch (RuntimeException e) {
            failure = e;
            throw e;
        }
    }

    /** The resource manager the data was loaded from. */
    public static ResourceManager resources() {
        start();
        return resources;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void modifyDefaults(Item item, Consumer<DataComponentMap.Builder> edit) {
        Map<DataComponentType<?>, Object> defaults = item.defaultComponents();
        DataComponentMap.Builder builder = DataComponentMap.builder();
        defaults.forEach((type, value) -> builder.set((DataComponentType) type, value));
        edit.accept(builder);
        DataComponentMap edited = builder.build();
        defaults.clear();
        for (DataComponentType<?> type : edited.keySet()) defaults.put(type, edited.get(type));
    }

    public static void main(String[] args) {
        start();
        System.out.println("Mods loaded: " + FabricLoader.getInstance().getModIds());
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            List<String> own = registry.keySet().stream().filter(id -> id.getNamespace().equals("selnoren"))
                    .map(Identifier::getPath).sorted().toList();
            System.out.printf("%s: %d entries, %d selnoren%s%n", BuiltInRegistries.REGISTRY.getKey(registry),
                    registry.size(), own.size(), own.isEmpty() ? "" : " " + own);
        }
        System.out.println("Recipes loaded: " + ReloadableServerResources.recipeManager().getRecipes().size());
        System.out.println("Handlers: UseBlockCallback " + UseBlockCallback.EVENT.listeners().size()
                + ", END_LEVEL_TICK " + ServerTickEvents.END_LEVEL_TICK.listeners().size()
                + ", CHUNK_LOAD " + ServerChunkEvents.CHUNK_LOAD.listeners().size()
                + ", BLOCK_ENTITY_LOAD " + ServerBlockEntityEvents.BLOCK_ENTITY_LOAD.listeners().size()
                + ", default item components " + DefaultItemComponentEvents.MODIFY.listeners().size()
                + ", reload listeners " + DataResourceLoader.get().listeners().keySet());
        System.out.println("JEI plugins: " + StandInJeiRuntime.loaded().size());
        for (StandInJeiRuntime jei : StandInJeiRuntime.loaded()) {
            System.out.println("JEI plugin " + jei.pluginUid() + ": " + jei.infoPages().size() + " info pages, "
                    + jei.subtypeInterpreters().size() + " subtype interpreters, " + jei.extraIngredients().size() + " extra stacks");
            jei.recipeTypes().forEach(type -> System.out.printf("  %s: %d recipes, %d catalysts%n",
                    type.getUid(), jei.recipes(type).size(), jei.catalysts(type).size()));
        }
    }
}
