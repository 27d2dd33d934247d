// Stand-in for Minecraft's ContainerData (not available here): only the members the mod calls.
package net.minecraft.world.inventory;

public interface ContainerData {
    int get(int index);

    void set(int index, int value);

    int getCount();
}
