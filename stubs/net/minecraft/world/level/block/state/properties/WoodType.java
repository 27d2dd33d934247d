// Stand-in for Minecraft's WoodType (not available here): only the members the mod calls.
package net.minecraft.world.level.block.state.properties;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.level.block.SoundType;

public record WoodType(String name, BlockSetType setType, SoundType soundType) {
    private static final Map<String, WoodType> TYPES = new LinkedHashMap<>();
    public static final WoodType OAK = register(new WoodType("oak", BlockSetType.OAK, SoundType.WOOD));

    public static WoodType register(WoodType type) {
        TYPES.put(type.name(), type);
        return type;
    }
}
