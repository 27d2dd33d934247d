// Stand-in for Fabric's FluidConstants (not available here): only the members the mod calls.
package net.fabricmc.fabric.api.transfer.v1.fluid;

public final class FluidConstants {
    public static final long BUCKET = 81_000L;
    public static final long BOTTLE = 27_000L;
}
