package dev.selnoren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.selnoren.common.block.AlmondCakeBlock;
import dev.selnoren.common.block.CherryTartBlock;
import dev.selnoren.common.registry.ModBlocks;

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.loader.impl.StandInHost;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StartTest {
    @BeforeAll
    static void start() {
        StandInHost.start();
    }

    @Test
    void aBrokenBlockDropsWhatItsOwnLootTableSays() {
        ServerLevel level = new ServerLevel();
        BlockPos pos = new BlockPos(0, 64, 0);
        for (Block block : BuiltInRegistries.BLOCK) {
            // Leaves, AlmondCakeBlock and CherryTartBlock are skipped, as are blocks outside the
            // selnoren namespace and blocks with no item; every other block must drop exactly one
            // of its own item.
            boolean ownDrops = block instanceof LeavesBlock || block instanceof AlmondCakeBlock || block instanceof CherryTartBlock;
            if (!BuiltInRegistries.BLOCK.getKey(block).getNamespace().equals("selnoren") || block.asItem() == Items.AIR || ownDrops) {
                continue;
            }
            // Entities left by the previous block are discarded first, so drops() sees only this
            // block's items.
            level.getAllEntities().forEach(Entity::discard);
            level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL);
            // For two-tall blocks the upper half is placed too and both positions are broken; the
            // expected list still has one entry, so the pair together must drop once.
            if (block.defaultBlockState().hasProperty(BlockStateProperties.DOUBLE_BLOCK_HALF)) {
                level.setBlock(pos.above(), block.defaultBlockState().setValue(BlockStateProperties.DOUBLE_BLOCK_HALF, DoubleBlockHalf.UPPER), Block.UPDATE_ALL);
            }
            level.destroyBlock(pos, true);
            level.destroyBlock(pos.above(), true);
            assertEquals(List.of(block.asItem() + " x1"), drops(level), block.toString());
        }
        level.getAllEntities().forEach(Entity::discard);
        level.setBlock(pos, ModBlocks.POTTED_CARDOON.defaultBlockState(), Block.UPDATE_ALL);
        level.destroyBlock(pos, true);
        // A potted cardoon must drop the pot and the plant as two stacks, in this order.
        assertEquals(List.of("minecraft:flower_pot x1", "selnoren:cardoon x1"), drops(level));
        level.setBlock(pos, ModBlocks.OLIVE_LEAVES.defaultBlockState(), Block.UPDATE_ALL);
        level.destroyBlock(pos, true);
        // Entities are not cleared before the leaves, so the two potted-cardoon stacks are still
        // counted; a size of 2 means the leaves added nothing.
        assertEquals(2, drops(level).size(), "leaves have no table and drop nothing");
    }

    private static List<String> drops(ServerLevel level) {
        // Only item entities count; each becomes "item xcount", e.g. "selnoren:cardoon x1".
        return level.getAllEntities().stream().filter(e -> e instanceof ItemEntity)
                .map(e -> ((ItemEntity) e).getItem()).map(stack -> stack.getItem() + " x" + stack.getCount()).toList();
    }

    @Test
    void aServerRunningOnlyTheMainEntrypointRegistersEverything() throws Exception {
        // A dedicated server never runs the client entrypoint, and the test must not load a registry class itself:
        // run main alone in fresh classes, then read the registries by id.
        URL classes = SelnoRen.class.getProtectionDomain().getCodeSource().getLocation();
        // Classes found at the mod's code location are defined anew by this loader, and anything
        // else comes from the test's loader, so the mod's static initializers run again here
        // regardless of what the test's own classes already loaded.
        try (URLClassLoader server = new URLClassLoader(new URL[]{classes}, StartTest.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Holding the per-name lock and checking findLoadedClass first keeps a class from
                // being defined twice in this loader, which would throw LinkageError.
                synchronized (getClassLoadingLock(name)) {
                    Class<?> c = findLoadedClass(name);
                    if (c != null) return c;
                    try {
                        return findClass(name);
                    } catch (ClassNotFoundException e) {
                        return super.loadClass(name, resolve);
                    }
                }
            }
        }) {
            // Bootstrap runs before the entrypoint, and both are reached by reflection so no
            // registry class is linked from the test's own code.
            server.loadClass(Bootstrap.class.getName()).getMethod("bootStrap").invoke(null);
            Object mod = server.loadClass(SelnoRen.class.getName()).getConstructor().newInstance();
            mod.getClass().getMethod("onInitialize").invoke(mod);
            // Keys are field names on BuiltInRegistries, read reflectively from the fresh copy;
            // each listed path must appear as selnoren:path.
            Map<String, List<String>> expected = Map.of("BLOCK", List.of("olive_log", "pizza_oven"),
                    "ITEM", List.of("raw_pizza", "olive_sign", "olive_boat", "fruit_cherry_chest_boat"),
                    "FLUID", List.of("olive_oil", "whey"), "ENTITY_TYPE", List.of("almond_boat", "almond_chest_boat"),
                    "BLOCK_ENTITY_TYPE", List.of("pizza_oven", "cheese_vat"), "MENU", List.of("brewing_barrel", "cheese_vat", "pizza_oven"),
                    "RECIPE_TYPE", List.of("cheese_vat"), "RECIPE_SERIALIZER", List.of("pizza_crafting", "cheese_vat"),
                    "PARTICLE_TYPE", List.of("white_bubble_pop"), "DATA_COMPONENT_TYPE", List.of("pizza_contents", "wine_quality"));
            Method keySet = server.loadClass(Registry.class.getName()).getMethod("keySet");
            for (Map.Entry<String, List<String>> entry : expected.entrySet()) {
                Object registry = server.loadClass(BuiltInRegistries.class.getName()).getField(entry.getKey()).get(null);
                List<String> ids = ((Set<?>) keySet.invoke(registry)).stream().map(Object::toString).toList();
                entry.getValue().forEach(path -> assertTrue(ids.contains("selnoren:" + path), entry.getKey() + " " + path));
            }
            Object useBlock = server.loadClass(UseBlockCallback.class.getName()).getField("EVENT").get(null);
            // The main entrypoint alone must register exactly four use-block listeners.
            assertEquals(4, ((List<?>) useBlock.getClass().getMethod("listeners").invoke(useBlock)).size());
        }
    }
}
