// Stand-in for Minecraft's MobEffectInstance (not available here): only the members the mod calls.
package net.minecraft.world.effect;

import java.util.Objects;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;

public class MobEffectInstance {
    public static final int INFINITE_DURATION = -1;
    public static final Codec<MobEffectInstance> CODEC = RecordCodecBuilder.create(i -> i.group(
            BuiltInRegistries.MOB_EFFECT.byNameCodec().xmap(BuiltInRegistries.MOB_EFFECT::wrapAsHolder, Holder::value)
                    .fieldOf("id").forGetter(MobEffectInstance::getEffect),
            Codec.INT.optionalFieldOf("duration", 0).forGetter(MobEffectInstance::getDuration),
            Codec.INT.optionalFieldOf("amplifier", 0).forGetter(MobEffectInstance::getAmplifier),
            Codec.BOOL.optionalFieldOf("ambient", false).forGetter(MobEffectInstance::isAmbient),
            Codec.BOOL.optionalFieldOf("show_particles", true).forGetter(MobEffectInstance::isVisible),
            Codec.BOOL.optionalFieldOf("show_icon", true).forGetter(MobEffectInstance::showIcon)
    ).apply(i, MobEffectInstance::new));

    private final Holder<MobEffect> effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;

    public MobEffectInstance(Holder<MobEffect> effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible,
                             boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon);
    }

    public Holder<MobEffect> getEffect() {
        return effect;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    public boolean isAmbient() {
        return ambient;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean showIcon() {
        return showIcon;
    }

    public boolean isInfiniteDuration() {
        return duration == INFINITE_DURATION;
    }

    // A stronger or longer instance of the same effect takes over; a weaker or shorter one is ignored.
    public boolean update(MobEffectInstance other) {
        // Has no hidden effect: Minecraft keeps a weaker but longer instance aside and restores it
        // when the stronger one ends, whereas here that instance is dropped; Minecraft also copies
        // ambient only when the new instance is non-ambient or something else changed, while here
        // any difference in the three flags is copied.
        boolean changed = false;
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && (other.isInfiniteDuration()
                || !isInfiniteDuration() && other.duration > duration)) {
            duration = other.duration;
            changed = true;
        }
        if (other.ambient != ambient || other.visible != visible || other.showIcon != showIcon) {
            ambient = other.ambient;
            visible = other.visible;
            showIcon = other.showIcon;
            changed = true;
        }
        return changed;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MobEffectInstance other && effect.equals(other.effect) && duration == other.duration
                && amplifier == other.amplifier && ambient == other.ambient && visible == other.visible
                && showIcon == other.showIcon;
    }

    @Override
    public int hashCode() {
        return Objects.hash(effect.value(), duration, amplifier, ambient, visible, showIcon);
    }

    @Override
    public String toString() {
        return effect.unwrapKey().map(k -> k.identifier().toString()).orElse("?") + " x " + (amplifier + 1)
                + ", Duration: " + duration;
    }
}
