package dev.selnoren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.selnoren.common.block.PizzaDoughBlock;
import dev.selnoren.common.registry.ModBlockEntities;
import dev.selnoren.common.registry.ModBlocks;
import dev.selnoren.common.registry.ModFluids;
import dev.selnoren.common.registry.ModItems;
import dev.selnoren.common.registry.ModMenuTypes;

import net.fabricmc.loader.impl.StandInHost;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StartTest {
    @BeforeAll
    static void start() {
        StandInHost.start();
    }

    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("selnoren", path);
    }

    @Test
    void startRegistersTheModsContent() {
        assertSame(ModBlocks.OLIVE_LOG, BuiltInRegistries.BLOCK.getValue(id("olive_log")));
        assertSame(ModItems.RAW_PIZZA, BuiltInRegistries.ITEM.getValue(id("raw_pizza")));
        assertEquals(id("olive_oil"), BuiltInRegistries.FLUID.getKey(ModFluids.OLIVE_OIL_STILL));
        assertSame(ModBlockEntities.PIZZA_OVEN, BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(id("pizza_oven")));
        assertSame(ModMenuTypes.BREWING_BARREL, BuiltInRegistries.MENU.getValue(id("brewing_barrel")));
        assertTrue(BuiltInRegistries.RECIPE_SERIALIZER.containsKey(id("pizza_crafting")));
    }

    @Test
    void rightClickWithWheatDoughReachesTheDoughPlacementHandler() {
        ServerLevel level = new ServerLevel();
        BlockPos floor = new BlockPos(0, 64, 0);
        level.setBlock(floor, Blocks.STONE.defaultBlockState(), 3);
        ServerPlayer player = new ServerPlayer(level);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(vectorwing.farmersdelight.common.registry.ModItems.WHEAT_DOUGH.get(), 2));

        InteractionResult result = player.gameMode.useItemOn(player.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(floor), Direction.UP, floor, false));

        assertTrue(result.consumesAction());
        assertSame(ModBlocks.PIZZA_DOUGH, level.getBlockState(floor.above()).getBlock());
        assertEquals(0, level.getBlockState(floor.above()).getValue(PizzaDoughBlock.STAGE));
        assertEquals(1, player.getMainHandItem().getCount());
    }
}
