// Stand-in for Farmer's Delight's SkilletItem (not available here): only the members the mod calls.
package vectorwing.farmersdelight.common.item;

import java.util.List;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public class SkilletItem extends Item {
    public static final Material SKILLET_MATERIAL = new Material(1.0F);

    public SkilletItem(Properties properties) {
        super(properties);
    }

    public static ItemAttributeModifiers createAttributes(Material material, float attackDamage, float attackSpeed) {
        // Each entry here is just an attribute name and a number; Minecraft's
        // ItemAttributeModifiers.Entry holds an attribute holder, an AttributeModifier and an
        // equipment slot group.
        return new ItemAttributeModifiers(List.of(
                new ItemAttributeModifiers.Entry("minecraft:attack_damage", attackDamage + material.attackDamageBonus()),
                new ItemAttributeModifiers.Entry("minecraft:attack_speed", attackSpeed)));
    }

    public record Material(float attackDamageBonus) {
    }
}
