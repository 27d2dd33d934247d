// Stand-in for Minecraft's TypedEntityData (not available here): only the members the mod calls.
package net.minecraft.world.item.component;

import net.minecraft.nbt.CompoundTag;

public record TypedEntityData<T>(T type, CompoundTag tag) {
    public CompoundTag copyTag() {
        return tag.copy();
    }
}
