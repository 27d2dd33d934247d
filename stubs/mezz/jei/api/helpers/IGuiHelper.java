// Stand-in for JEI's IGuiHelper (not available here): only the members the mod calls.
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableBuilder;
import mezz.jei.api.gui.ingredient.ICraftingGridHelper;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public interface IGuiHelper {
    IDrawable createDrawable(Identifier texture, int u, int v, int width, int height);

    IDrawableBuilder drawableBuilder(Identifier texture, int u, int v, int width, int height);

    IDrawable createDrawableItemStack(ItemStack stack);

    IDrawable createDrawableItemLike(ItemLike itemLike);

    ICraftingGridHelper createCraftingGridHelper();
}
