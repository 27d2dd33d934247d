// Stand-in for Farmer's Delight's ModAdvancements (not available here): only the members the mod calls.
package vectorwing.farmersdelight.common.registry;

import java.util.function.Supplier;
import vectorwing.farmersdelight.common.advancement.CuttingBoardTrigger;

public final class ModAdvancements {
    private static final CuttingBoardTrigger CUTTING_BOARD_TRIGGER = new CuttingBoardTrigger();
    public static final Supplier<CuttingBoardTrigger> USE_CUTTING_BOARD = () -> CUTTING_BOARD_TRIGGER;
}
