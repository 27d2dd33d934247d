/*
 * Registers a pizza_preset item property on raw pizza, cooked pizza and pizza slice items so that
 * model overrides can select a preset model. Each property reads the stack's pizza data component,
 * asks PizzaDisplayNames for the model id, and turns that id into a small float through value.
 */
package dev.selnoren.client.render;

import dev.selnoren.common.pizza.PizzaDisplayNames;
import dev.selnoren.common.pizza.PizzaItemData;
import dev.selnoren.common.pizza.PizzaSliceData;
import dev.selnoren.common.registry.ModDataComponents;
import dev.selnoren.common.registry.ModItems;
import dev.selnoren.common.registry.ModRegistries;

import java.util.List;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Subscribed on the mod bus for the client only, so setup never runs on a dedicated server.
 */
@EventBusSubscriber(modid = "selnoren", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class PizzaModelProperties {
    private static final ResourceLocation PRESET = ModRegistries.id("pizza_preset");
    /**
     * Order is significant, because the position in this list encodes the property value.
     * Inserting a name shifts every later preset's value. The 23 entries map to 0.01 through 0.23.
     */
    private static final List<String> PRESETS = List.of(
            "bianca", "caprese_bianca", "caprese_rossa", "carne_mozzarella", "custom",
            "guanciale_pecorino_rossa", "mediterranea", "mortadella_ricotta",
            "mortadella_ricotta_mandorle", "olive_scamorza_bianca", "orto_disponibile",
            "patate_speck", "piccante_olive", "principessa", "prosciutto_crudo",
            "quattro_formaggi_bianca", "quattro_formaggi_rossa", "rossa", "salame",
            "salmone_ricotta", "salmone_scamorza", "speck_gorgonzola", "zucca_speck");

    // Maps "<base>_<preset>" to (preset index + 1) / 100; the plain base model and unknown presets map to 0.
    private static float value(ResourceLocation model, String base) {
        // The bare base model, such as "raw_pizza", means no preset.
        if (model.getPath().equals(base)) {
            return 0.0F;
        }
        // Assumes the path is the base, one separator character, then the preset name. For
        // example, "cooked_pizza_salame" with base "cooked_pizza" gives key "salame", index 18,
        // and value 0.19.
        String key = model.getPath().substring(base.length() + 1);
        int index = PRESETS.indexOf(key);
        return index < 0 ? 0.0F : (index + 1) / 100.0F;
    }

    /**
     * A stack with no pizza contents gives 0, the same value as the plain base model.
     */
    private static float whole(ItemStack stack, boolean cooked) {
        PizzaItemData data = stack.get(ModDataComponents.PIZZA_CONTENTS);
        return data == null ? 0.0F
                : value(PizzaDisplayNames.wholeItemModel(data, cooked), cooked ? "cooked_pizza" : "raw_pizza");
    }

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // ItemProperties registration is deferred to the main thread, because client setup event
        // handlers can run in parallel.
        event.enqueueWork(() -> {
            ItemProperties.register(ModItems.RAW_PIZZA, PRESET,
                    (stack, level, entity, seed) -> whole(stack, false));
            ItemProperties.register(ModItems.COOKED_PIZZA, PRESET,
                    (stack, level, entity, seed) -> whole(stack, true));
            ItemProperties.register(ModItems.PIZZA_SLICE, PRESET, (stack, level, entity, seed) -> {
                PizzaSliceData data = stack.get(ModDataComponents.PIZZA_SLICE_CONTENTS);
                return data == null ? 0.0F : value(PizzaDisplayNames.sliceItemModel(data), "pizza_slice");
            });
        });
    }
}
