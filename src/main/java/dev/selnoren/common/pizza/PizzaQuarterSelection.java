/*
 * Maps a player's yaw and a hit point on the pizza block to quarter masks, and adds or removes one
 * cut at a time. A hit is turned into a quarter index 0-3 relative to the pizza's orientation: 0
 * and 1 form LEFT_HALF, and 2 and 3 form RIGHT_HALF. selectMask uses that index with the division
 * bits to choose a piece, and split and join take such a mask.
 */
package dev.selnoren.common.pizza;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

/**
 * Physical-quarter and division-state decisions.
 *
 * Division state:
 *   0, whole pizza;
 *   bit 1, cut into a left half and a right half;
 *   bit 2, left half cut into its two quarters;
 *   bit 4, right half cut into its two quarters.
 */
public final class PizzaQuarterSelection {
    private PizzaQuarterSelection() {}

    /**
     * Tolerance so that a hit on, or just short of, a centre line falls into column 2 or row 1.
     */
    public static final double EPSILON = 0.5 / 512.0;
    public static final int ALL_QUARTERS = 0b1111;
    public static final int LEFT_HALF = 0b0011;
    public static final int RIGHT_HALF = 0b1100;

    public static String nearestClockwiseFacing(float playerYaw) {
        // Each 90-degree sector is centred on a cardinal yaw. Yaw 100 gives floor(145/90) = 1,
        // which is west. Yaw -100 gives floor(-55/90) = -1, and floorMod turns that into 3, which
        // is east.
        int sector = Math.floorMod((int) Math.floor((playerYaw + 45.0) / 90.0), 4);
        return switch (sector) {
            case 0 -> "south";
            case 1 -> "west";
            case 2 -> "north";
            default -> "east";
        };
    }

    public static int selectMask(PizzaComposition pizza, BlockPos pos, Vec3 hitLocation) {
        return selectMask(pizza, hitLocation.x - pos.getX(), hitLocation.z - pos.getZ());
    }

    public static int selectMask(PizzaComposition pizza, double localX, double localZ) {
        // A whole pizza is one piece, so any hit selects all four quarters.
        if (pizza.divisionState() == 0) return ALL_QUARTERS;
        int quarter = physicalQuarter(pizza.orientation(), localX, localZ);
        boolean rightSide = quarter >= 2;
        int halfMask = rightSide ? RIGHT_HALF : LEFT_HALF;
        int splitBit = rightSide ? 4 : 2;
        // If the hit side's half has been quartered, the single quarter bit is returned; for
        // example, quarter 3 gives 0b1000. Otherwise the whole half mask is returned.
        return (pizza.divisionState() & splitBit) != 0 ? 1 << quarter : halfMask;
    }

    /** The quarter index (0-3) of a block-local hit position, relative to the pizza's facing. */
    public static int physicalQuarter(String orientation, double localX, double localZ) {
        Direction forward = switch (orientation) {
            case "north" -> Direction.NORTH;
            case "east" -> Direction.EAST;
            case "south" -> Direction.SOUTH;
            case "west" -> Direction.WEST;
            default -> throw new IllegalArgumentException("Invalid pizza orientation: " + orientation);
        };

        double x = localX - 0.5;
        double z = localZ - 0.5;
        // side and depth project the centred hit onto axes turned to the facing. For north (step
        // 0,0,-1), side = x and depth = -z, so local (0.75, 0.25) gives side 0.25 and depth 0.25,
        // which is quarter 3.
        double side = x * -forward.getStepZ() + z * forward.getStepX();
        double depth = x * forward.getStepX() + z * forward.getStepZ();
        int column = side >= -EPSILON ? 2 : 0;
        int row = depth >= -EPSILON ? 1 : 0;
        return column + row;
    }

    public static PizzaComposition split(PizzaComposition pizza, int targetMask, String firstFacing) {
        // The first cut always halves the pizza and sets its orientation to the given facing.
        if (pizza.divisionState() == 0) return pizza.withDivision(1, firstFacing);
        // A mask inside one half quarters that half. A mask spanning both halves, or an empty
        // mask, leaves the pizza unchanged.
        if ((targetMask & LEFT_HALF) != 0 && (targetMask & RIGHT_HALF) == 0) {
            return (pizza.divisionState() & 2) != 0
                ? pizza
                : pizza.withDivision(pizza.divisionState() | 2, pizza.orientation());
        }
        if ((targetMask & RIGHT_HALF) != 0 && (targetMask & LEFT_HALF) == 0) {
            return (pizza.divisionState() & 4) != 0
                ? pizza
                : pizza.withDivision(pizza.divisionState() | 4, pizza.orientation());
        }
        return pizza;
    }

    public static PizzaComposition join(PizzaComposition pizza, int targetMask) {
        if (pizza.divisionState() == 0) return pizza;
        if ((targetMask & LEFT_HALF) != 0 && (targetMask & RIGHT_HALF) == 0
            && (pizza.divisionState() & 2) != 0) {
            return pizza.withDivision(pizza.divisionState() & ~2, pizza.orientation());
        }
        if ((targetMask & RIGHT_HALF) != 0 && (targetMask & LEFT_HALF) == 0
            && (pizza.divisionState() & 4) != 0) {
            return pizza.withDivision(pizza.divisionState() & ~4, pizza.orientation());
        }
        // Halves rejoin only when neither half is quartered, that is, when the state is exactly 1.
        // A mask covering both halves while a half is still quartered changes nothing.
        return pizza.divisionState() == 1 ? pizza.withDivision(0, pizza.orientation()) : pizza;
    }
}
