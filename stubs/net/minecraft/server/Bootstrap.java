// Stand-in for Minecraft's Bootstrap (not available here): only the members the mod calls.
package net.minecraft.server;

public final class Bootstrap {
    private static final String[] CONTENT = {
        "net.minecraft.core.registries.BuiltInRegistries",
        "net.minecraft.core.component.DataComponents",
        "net.minecraft.sounds.SoundEvents",
        "net.minecraft.core.particles.ParticleTypes",
        "net.minecraft.world.level.material.Fluids",
        "net.minecraft.world.level.block.Blocks",
        "net.minecraft.world.item.Items",
        "net.minecraft.world.effect.MobEffects",
        "net.minecraft.world.item.alchemy.Potions",
        "net.minecraft.world.level.block.entity.BlockEntityType",
        "net.minecraft.world.entity.EntityType",
        "net.minecraft.world.inventory.MenuType",
        "net.minecraft.world.item.crafting.RecipeType",
        "net.minecraft.world.item.crafting.RecipeSerializer",
        "net.minecraft.world.level.levelgen.feature.Feature",
        "net.minecraft.world.level.levelgen.feature.trunkplacers.TrunkPlacerType",
        "net.minecraft.world.level.levelgen.feature.foliageplacers.FoliagePlacerType",
        "vectorwing.farmersdelight.common.registry.ModBlocks",
        "vectorwing.farmersdelight.common.registry.ModItems",
        "vectorwing.farmersdelight.common.registry.ModEffects",
        "vectorwing.farmersdelight.common.registry.ModBlockEntityTypes",
    };

    private static volatile boolean done;

    // Initializes the vanilla content classes once, so their entries are in BuiltInRegistries.
    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        ClassLoader loader = Bootstrap.class.getClassLoader();
        // This only forces loading of these classes, the mod's registries included. Minecraft's
        // bootstrap also freezes the built-in registries and sets up dispenser behaviours.
        for (String name : CONTENT) {
            try {
                Class.forName(name, true, loader);
            } catch (ClassNotFoundException e) {
                // Not provided by the stand-ins: nothing to register.
            }
        }
    }
}
