// Stand-in for JEI's IIngredientAcceptor (not available here): only the members the mod calls.
package mezz.jei.api.gui.builder;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.SlotDisplay;
import net.minecraft.world.level.material.Fluid;

public interface IIngredientAcceptor<THIS extends IIngredientAcceptor<THIS>> {
    THIS add(ItemStack stack);

    THIS add(Fluid fluid, long amount);

    THIS add(SlotDisplay display);
}
