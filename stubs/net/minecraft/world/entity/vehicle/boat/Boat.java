// Stand-in for Minecraft's Boat (not available here): only the members the mod calls.
package net.minecraft.world.entity.vehicle.boat;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public class Boat extends AbstractBoat {
    public Boat(EntityType<?> type, Level level, Supplier<Item> dropItem) {
        super(type, level, dropItem);
    }
}
