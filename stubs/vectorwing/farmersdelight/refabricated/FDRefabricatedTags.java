// Stand-in for Farmer's Delight's FDRefabricatedTags (not available here): only the members the mod calls.
package vectorwing.farmersdelight.refabricated;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class FDRefabricatedTags {
    public static final class Blocks {
        public static final TagKey<Block> GROWS_WILD_CROPS = TagKey.create(Registries.BLOCK,
                Identifier.fromNamespaceAndPath("farmersdelight", "grows_wild_crops"));
    }
}
