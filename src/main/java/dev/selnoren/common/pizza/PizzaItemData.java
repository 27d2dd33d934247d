package dev.selnoren.common.pizza;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Objects;

/**
 * Data stored on a portable pizza item.
 *
 * @param composition topping state
 * @param legacyMozzarella legacy mozzarella flag carried onto the placed dough block
 */
public record PizzaItemData(PizzaComposition composition, boolean legacyMozzarella) {
    /**
     * Both fields are required; data missing either one fails to decode.
     */
    public static final Codec<PizzaItemData> CODEC = RecordCodecBuilder.create(i -> i.group(
            PizzaComposition.CODEC.fieldOf("composition").forGetter(PizzaItemData::composition),
            Codec.BOOL.fieldOf("legacy_mozzarella").forGetter(PizzaItemData::legacyMozzarella)
    ).apply(i, PizzaItemData::new));

    /**
     * A null composition is rejected; empty() gives no toppings and no mozzarella flag.
     */
    public PizzaItemData {
        Objects.requireNonNull(composition, "composition");
    }

    public static PizzaItemData empty() {
        return new PizzaItemData(PizzaComposition.empty(), false);
    }
}
