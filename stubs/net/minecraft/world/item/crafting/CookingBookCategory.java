// Stand-in for Minecraft's CookingBookCategory (not available here): only the members the mod calls.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;

public enum CookingBookCategory {
    FOOD, BLOCKS, MISC;

    public static final Codec<CookingBookCategory> CODEC = Codec.STRING.xmap(
            name -> valueOf(name.toUpperCase(java.util.Locale.ROOT)), c -> c.name().toLowerCase(java.util.Locale.ROOT));
}
