// Stand-in for Minecraft's Shapes (not available here): only the members the mod calls.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

    public static VoxelShape empty() {
        return EMPTY;
    }

    public static VoxelShape block() {
        return BLOCK;
    }

    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        if (x1 > x2 || y1 > y2 || z1 > z2) {
            throw new IllegalArgumentException("The min values need to be smaller or equals to the max values");
        }
        // Only exactly flat boxes become empty here; Minecraft also empties near-zero extents.
        if (x1 == x2 || y1 == y2 || z1 == z2) {
            return EMPTY;
        }
        return create(new AABB(x1, y1, z1, x2, y2, z2));
    }

    public static VoxelShape create(AABB box) {
        return new VoxelShape(List.of(box));
    }

    public static VoxelShape or(VoxelShape first, VoxelShape... others) {
        // Only lists boxes, dropping exact duplicates; Minecraft merges them into one shape.
        List<AABB> boxes = new ArrayList<>(first.toAabbs());
        for (VoxelShape other : others) {
            for (AABB box : other.toAabbs()) {
                if (!boxes.contains(box)) {
                    boxes.add(box);
                }
            }
        }
        return new VoxelShape(boxes);
    }

    public static boolean isFaceFull(VoxelShape shape, Direction face) {
        return shape.coversFace(face);
    }
}
