// Stand-in for Minecraft's ItemLike (not available here): only the members the mod calls.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
