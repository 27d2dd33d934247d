// Stand-in for Farmer's Delight's Configuration (not available here): only the members the mod calls.
package vectorwing.farmersdelight.common;

import java.util.function.Supplier;

public final class Configuration {
    public static final Supplier<Boolean> ENABLE_FOOD_EFFECT_TOOLTIP = () -> true;
}
