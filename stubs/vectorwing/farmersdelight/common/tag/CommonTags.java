// Stand-in for Farmer's Delight's CommonTags (not available here): only the members the mod calls.
package vectorwing.farmersdelight.common.tag;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class CommonTags {
    public static final class Items {
        public static final TagKey<Item> TOOLS_KNIFE = TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("c", "tools/knife"));
    }
}
