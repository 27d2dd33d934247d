// Stand-in for Minecraft's BuiltInRegistries (not available here): only the members the mod calls.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.foliageplacers.FoliagePlacerType;
import net.minecraft.world.level.levelgen.feature.trunkplacers.TrunkPlacerType;
import net.minecraft.world.level.material.Fluid;

// Only creates empty registries: safe to touch before Bootstrap; content classes register on their own init.
public final class BuiltInRegistries {
    public static final Registry<Registry<?>> REGISTRY =
            new MappedRegistry<>(ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("root")));

    public static final Registry<Block> BLOCK = create(Registries.BLOCK, "air");
    public static final Registry<Item> ITEM = create(Registries.ITEM, "air");
    public static final Registry<Fluid> FLUID = create(Registries.FLUID, "empty");
    /**
     * This entity type registry has no default id, while the game's entity type registry defaults
     * to pig and returns it for an unknown id.
     */
    public static final Registry<EntityType<?>> ENTITY_TYPE = create(Registries.ENTITY_TYPE, null);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = create(Registries.BLOCK_ENTITY_TYPE, null);
    public static final Registry<RecipeType<?>> RECIPE_TYPE = create(Registries.RECIPE_TYPE, null);
    public static final Registry<RecipeSerializer<?>> RECIPE_SERIALIZER = create(Registries.RECIPE_SERIALIZER, null);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = create(Registries.DATA_COMPONENT_TYPE, null);
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = create(Registries.PARTICLE_TYPE, null);
    public static final Registry<SoundEvent> SOUND_EVENT = create(Registries.SOUND_EVENT, null);
    public static final Registry<TrunkPlacerType<?>> TRUNK_PLACER_TYPE = create(Registries.TRUNK_PLACER_TYPE, null);
    public static final Registry<FoliagePlacerType<?>> FOLIAGE_PLACER_TYPE = create(Registries.FOLIAGE_PLACER_TYPE, null);
    // Data-driven in the game; the stand-in keeps the configured features it loads here.
    public static final Registry<ConfiguredFeature<?, ?>> CONFIGURED_FEATURE = create(Registries.CONFIGURED_FEATURE, null);
    public static final Registry<net.minecraft.world.effect.MobEffect> MOB_EFFECT = create(Registries.MOB_EFFECT, null);
    public static final Registry<net.minecraft.world.item.alchemy.Potion> POTION = create(Registries.POTION, null);
    public static final Registry<net.minecraft.world.inventory.MenuType<?>> MENU = create(Registries.MENU, null);

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> Registry<T> create(ResourceKey<? extends Registry<T>> key, String defaultPath) {
        MappedRegistry<T> registry = new MappedRegistry<>(key, defaultPath == null ? null : Identifier.withDefaultNamespace(defaultPath));
        ((Registry) REGISTRY).registerEntry(ResourceKey.create((ResourceKey) REGISTRY.key(), key.identifier()), registry);
        return registry;
    }
}
