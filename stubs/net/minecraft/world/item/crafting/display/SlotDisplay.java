// Stand-in for Minecraft's SlotDisplay (not available here): only the members the mod calls.
package net.minecraft.world.item.crafting.display;

public interface SlotDisplay {
    final class AnyFuel implements SlotDisplay {
        public static final AnyFuel INSTANCE = new AnyFuel();

        private AnyFuel() {
        }
    }
}
