// Stand-in for Serene Seasons's ModTags (not available here): only the members the mod calls.
package sereneseasons.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class ModTags {
    public static final class Blocks {
        public static final TagKey<Block> GREENHOUSE_GLASS =
                TagKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("sereneseasons", "greenhouse_glass"));
    }
}
