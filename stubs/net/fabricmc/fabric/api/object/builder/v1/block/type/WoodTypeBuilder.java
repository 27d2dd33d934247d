// Stand-in for Fabric's WoodTypeBuilder (not available here): only the members the mod calls.
package net.fabricmc.fabric.api.object.builder.v1.block.type;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.WoodType;

public final class WoodTypeBuilder {
    public WoodType register(Identifier id, BlockSetType setType) {
        return WoodType.register(new WoodType(id.toString(), setType, SoundType.WOOD));
    }
}
