/*
 * Sets the composter chance of the mod's saplings, leaves, seeds, crops, foods and crates by
 * giving each item a default COMPOSTABLE data component. register() only adds one listener to
 * Fabric's default-item-component event; the item lookups and component writes all run later,
 * inside that listener, each time it fires. Chances come in three tiers, LOW, MEDIUM and
 * MEDIUM_HIGH, taken from ContextIntProviders, and each listed item gets exactly one tier.
 */
package dev.selnoren.common.registry;

import net.fabricmc.fabric.api.item.v1.DefaultItemComponentEvents;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.component.Compostable;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProviders;

/**
 * Composter chances for the mod's plants, foods and crates, set as the
 * default {@code COMPOSTABLE} component of each item.
 */
public final class ModCompostables {

    /**
     * Holds only a static method, so the constructor is private and never called.
     */
    private ModCompostables() {}

    /**
     * Must run during mod initialization, before Fabric fires the MODIFY event; a listener added
     * after the event has fired has no effect on that firing.
     */
    public static void register() {
        // ModBlocks and ModItems fields are read only when the event fires, not when register()
        // runs.
        DefaultItemComponentEvents.MODIFY.register(context ->
        {
            // ---- Saplings & leaves: LOW ----
            context.modify(ModBlocks.OLIVE_SAPLING.asItem(),
                    b -> b.set(DataComponents.COMPOSTABLE, new Compostable(ContextIntProviders.COMPOSTABLE_LOW)));
            // Blocks are passed through asItem() to reach their block item. The lambda sets the
            // component on that item's default builder, replacing any COMPOSTABLE value the
            // builder already holds for that item.
            context.modify(ModBlocks.ALMOND_SAPLING.asItem(),
                    b -> b.set(DataComponents.COMPOSTABLE, new Compostable(ContextIntProviders.COMPOSTABLE_LOW)));
            context.modify(ModBlocks.FRUIT_CHERRY_SAPLING.asItem(),
                    b -> b.set(DataComponents.COMPOSTABLE, new Compostable(ContextIntProviders.COMPOSTABLE_LOW)));
            context.modify(ModBlocks.OLIVE_LEAVES.asItem(),
                    b -> b.set(DataComponents.COMPOSTABLE, new Compostable(ContextIntProviders.COMPOSTABLE_LOW)));
            context.modify(ModBlocks.ALMOND_LEAVES.asItem(),
                    b -> b.set(DataComponents.COMPOSTABLE, new Compostable(ContextIntProviders.COMPOSTABLE_LOW)));
            context.modify(ModBlocks.FRUIT_CHERRY_LEAVES.asItem(),
                    b -> b.set(DataComponents.COMPOSTABLE, new Compostable(ContextIntProviders.COMPOSTABLE_LOW)));

            // ---- Seeds (LOW) & olives (MEDIUM) ----
            context.modify(ModItems.APPLE_SEEDS,
                    b -> b.set(DataComponents.COMPOSTABLE, new Compostable(ContextIntProviders.COMPOSTABLE_LOW)));
            // Olives take MEDIUM while the seed entries on either side of them stay LOW. Each
            // modify call targets a different item, so the order of these calls does not change
            // the result.
            context.modify(ModItems.OLIVES,
                    b -> b.set(DataComponents.COMPOSTABLE, new Compostable(ContextIntProviders.COMPOSTABLE_MEDIUM)));
            context.modify(ModItems.OLIVE_SEED,
                    b -> b.set(DataComponents.COMPOSTABLE, new Compostable(ContextIntProviders.COMPOSTABLE_LOW)));

            // ---- Products: MEDIUM ----
            context.modify(ModItems.OLIVE_PITTED,
                    b -> b.set(DataComponents.COMPOSTABLE, new Compostable(ContextIntProviders.COMPOSTABLE_MEDIUM)));
            // Each new Compostable is built inside its own lambda, so every firing of the event
            // creates fresh component values rather than sharing one instance across items.
            context.modify(ModItems.OLIVE_PATE,
                    b -> b.set(DataComponents.COMPOSTABLE, new Compostable(ContextIntProviders.COMPOSTABLE_MEDIUM)));
            context.modify(ModItems.BRUSCHETTA,
                    b -> b.set(DataComponents.COMPOSTABLE, new Compostable(ContextIntProviders.COMPOSTABLE_MEDIUM)));
            context.modify(ModItems.OLIVE_BRUSCHETTA,
                    b -> b.set(DataComponents.COMPOSTABLE, new Compostable(ContextIntProviders.COMPOSTABLE_MEDIUM)));
            context.modify(ModItems.ALMONDS,
                    b -> b.set(DataComponents.COMPOSTABLE, new Compostable(ContextIntProviders.COMPOSTABLE_MEDIUM)));
            context.modify(ModItems.CHOPPED_ALMONDS,
                    b -> b.set(DataComponents.COMPOSTABLE, new Compostable(ContextIntProviders.COMPOSTABLE_MEDIUM)));
            context.modify(ModItems.ALMOND_PESTO,
                    b -> b.set(DataComponents.COMPOSTABLE, new Compostable(ContextIntProviders.COMPOSTABLE_MEDIUM)));
            context.modify(ModItems.BASIL_PESTO,
                    b -> b.set(DataComponents.COMPOSTABLE, new Compostable(ContextIntProviders.COMPOSTABLE_MEDIUM)));

            // ---- Almond cake: MEDIUM_HIGH ----
            context.modify(ModBlocks.ALMOND_CAKE.asItem(),
                    b -> b.set(DataComponents.COMPOSTABLE, new Compostable(ContextIntProviders.COMPOSTABLE_MEDIUM_HIGH)));
            // The slice is an item from ModItems while the whole cake is a block item from
            // ModBlocks, yet both get MEDIUM_HIGH, the highest tier used here.
            context.modify(ModItems.ALMOND_CAKE_SLICE,
                    b -> b.set(DataComponents.COMPOSTABLE, new Compostable(ContextIntProviders.COMPOSTABLE_MEDIUM_HIGH)));

            // ---- More raw crops: MEDIUM ----
            context.modify(ModItems.CHERRIES,
                    b -> b.set(DataComponents.COMPOSTABLE, new Compostable(ContextIntProviders.COMPOSTABLE_MEDIUM)));
            // These crops are blocks, reached through asItem() like the saplings; the wild and
            // cultivated forms get the same MEDIUM tier as their plain counterparts.
            context.modify(ModBlocks.BASIL.asItem(),
                    b -> b.set(DataComponents.COMPOSTABLE, new Compostable(ContextIntProviders.COMPOSTABLE_MEDIUM)));
            context.modify(ModBlocks.WILD_BASIL.asItem(),
                    b -> b.set(DataComponents.COMPOSTABLE, new Compostable(ContextIntProviders.COMPOSTABLE_MEDIUM)));
            context.modify(ModBlocks.CARDOON.asItem(),
                    b -> b.set(DataComponents.COMPOSTABLE, new Compostable(ContextIntProviders.COMPOSTABLE_MEDIUM)));
            context.modify(ModBlocks.CULTIVATED_CARDOON.asItem(),
                    b -> b.set(DataComponents.COMPOSTABLE, new Compostable(ContextIntProviders.COMPOSTABLE_MEDIUM)));

            // ---- Crates: MEDIUM_HIGH ----
            context.modify(ModBlocks.OLIVE_CRATE.asItem(),
                    b -> b.set(DataComponents.COMPOSTABLE, new Compostable(ContextIntProviders.COMPOSTABLE_MEDIUM_HIGH)));
            // Crates share the top tier with the almond cake. A new crate block needs its own
            // modify call here, since nothing in this listener picks crates up automatically.
            context.modify(ModBlocks.ALMOND_CRATE.asItem(),
                    b -> b.set(DataComponents.COMPOSTABLE, new Compostable(ContextIntProviders.COMPOSTABLE_MEDIUM_HIGH)));
            context.modify(ModBlocks.CHERRY_CRATE.asItem(),
                    b -> b.set(DataComponents.COMPOSTABLE, new Compostable(ContextIntProviders.COMPOSTABLE_MEDIUM_HIGH)));
            context.modify(ModBlocks.BASIL_CRATE.asItem(),
                    b -> b.set(DataComponents.COMPOSTABLE, new Compostable(ContextIntProviders.COMPOSTABLE_MEDIUM_HIGH)));
            context.modify(ModBlocks.CARDOON_CRATE.asItem(),
                    b -> b.set(DataComponents.COMPOSTABLE, new Compostable(ContextIntProviders.COMPOSTABLE_MEDIUM_HIGH)));
        });
    }
}
