// Stand-in for JEI's IExtraIngredientRegistration (not available here): only the members the mod calls.
package mezz.jei.api.registration;

import java.util.Collection;

import net.minecraft.world.item.ItemStack;

public interface IExtraIngredientRegistration {
    void addExtraItemStacks(Collection<ItemStack> stacks);
}
