// Stand-in for Minecraft's Direction (not available here): only the members the mod calls.
package net.minecraft.core;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(0, -1, 0, -1), UP(0, 1, 0, -1), NORTH(0, 0, -1, 2), SOUTH(0, 0, 1, 0), WEST(-1, 0, 0, 1), EAST(1, 0, 0, 3);

    private final int x, y, z, data2d;

    Direction(int x, int y, int z, int data2d) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.data2d = data2d;
    }

    public int getStepX() { return x; }
    public int getStepY() { return y; }
    public int getStepZ() { return z; }
    public int get2DDataValue() { return data2d; }
    public String getName() { return name().toLowerCase(Locale.ROOT); }
    @Override public String getSerializedName() { return getName(); }
    @Override public String toString() { return getName(); }

    public Axis getAxis() { return x != 0 ? Axis.X : y != 0 ? Axis.Y : Axis.Z; }

    public Direction getOpposite() {
        return switch (this) {
            case DOWN -> UP; case UP -> DOWN; case NORTH -> SOUTH; case SOUTH -> NORTH; case WEST -> EAST; case EAST -> WEST;
        };
    }

    public Direction getClockWise() {
        return switch (this) {
            case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    /**
     * For UP or DOWN this throws with the clockwise message, where the game's own
     * counter-clockwise switch throws with a counter-clockwise message.
     */
    public Direction getCounterClockWise() { return getClockWise().getOpposite(); }

    public static Direction from2DDataValue(int value) {
        // A negative value wraps by floor modulo here, so -1 gives EAST, where the game takes the
        // absolute value of the remainder, so -1 gives WEST.
        for (Direction d : Plane.HORIZONTAL) if (d.data2d == Math.floorMod(value, 4)) return d;
        throw new IllegalStateException();
    }

    public static Direction fromYRot(double yRot) { return from2DDataValue((int) Math.floor(yRot / 90.0 + 0.5) & 3); }

    public enum Axis implements StringRepresentable, Predicate<Direction> {
        X, Y, Z;

        public boolean isHorizontal() { return this != Y; }
        public String getName() { return name().toLowerCase(Locale.ROOT); }
        @Override public String getSerializedName() { return getName(); }
        @Override public String toString() { return getName(); }
        @Override public boolean test(Direction d) { return d != null && d.getAxis() == this; }
    }

    public enum Plane implements Iterable<Direction>, Predicate<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST);

        private final List<Direction> faces;

        Plane(Direction... faces) { this.faces = Arrays.asList(faces); }

        public Direction getRandomDirection(RandomSource random) { return faces.get(random.nextInt(faces.size())); }
        @Override public boolean test(Direction d) { return faces.contains(d); }
        @Override public Iterator<Direction> iterator() { return faces.iterator(); }
    }
}
