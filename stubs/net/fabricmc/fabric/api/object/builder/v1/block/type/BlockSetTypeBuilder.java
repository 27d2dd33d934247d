// Stand-in for Fabric's BlockSetTypeBuilder (not available here): only the members the mod calls.
package net.fabricmc.fabric.api.object.builder.v1.block.type;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.properties.BlockSetType;

public final class BlockSetTypeBuilder {
    private final BlockSetType template;

    private BlockSetTypeBuilder(BlockSetType template) {
        this.template = template;
    }

    public static BlockSetTypeBuilder copyOf(BlockSetType template) {
        return new BlockSetTypeBuilder(template);
    }

    /**
     * Only the hand-opening flag and sound type come from the template; Fabric's copyOf carries
     * over every setting of the template.
     */
    public BlockSetType register(Identifier id) {
        return BlockSetType.register(new BlockSetType(id.toString(), template.canOpenByHand(), template.soundType()));
    }
}
