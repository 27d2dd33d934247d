// Stand-in for Minecraft's SoundType (not available here): only the members the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

/**
 * Keeps only break and place sounds, whereas Minecraft's SoundType also carries volume, pitch, and
 * step, hit and fall sounds.
 */
public class SoundType {
    public static final SoundType WOOD = of("wood");
    public static final SoundType GRASS = of("grass");
    public static final SoundType CROP = of("crop");
    public static final SoundType METAL = of("metal");
    public static final SoundType LANTERN = of("lantern");
    public static final SoundType WOOL = new SoundType(SoundEvents.WOOL_BREAK, SoundEvents.WOOL_PLACE);

    private final SoundEvent breakSound;
    private final SoundEvent placeSound;

    public SoundType(SoundEvent breakSound, SoundEvent placeSound) {
        this.breakSound = breakSound;
        this.placeSound = placeSound;
    }

    private static SoundType of(String name) {
        return new SoundType(
                SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace("block." + name + ".break")),
                SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace("block." + name + ".place")));
    }

    public SoundEvent getBreakSound() {
        return breakSound;
    }

    public SoundEvent getPlaceSound() {
        return placeSound;
    }
}
