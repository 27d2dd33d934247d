// Stand-in for Minecraft's ComponentSerialization (not available here): only the members the mod calls.
package net.minecraft.network.chat;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import net.minecraft.ChatFormatting;

// A plain literal is a string; otherwise {"text"|"translate", "with", "extra", "formats"}. Integer
// arguments stay integers, other non-component arguments become literal text.
public final class ComponentSerialization {
    private static final Codec<Component> SELF = Codec.lazyInitialized(() -> ComponentSerialization.CODEC);
    /**
     * The game keeps string, number and boolean arguments as they are; here only integers do.
     */
    private static final Codec<Object> ARG = Codec.either(Codec.INT, SELF).xmap(
            e -> e.map(i -> (Object) i, c -> c),
            a -> a instanceof Integer i ? Either.left(i) : Either.right(a instanceof Component c ? c : Component.literal(String.valueOf(a))));
    /**
     * The formats list exists only in this stub; the game writes style as fields on the component,
     * such as bold or color.
     */
    private static final Codec<Component> FULL = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.optionalFieldOf("text").forGetter(c -> Optional.ofNullable(mutable(c).text())),
            Codec.STRING.optionalFieldOf("translate").forGetter(c -> Optional.ofNullable(mutable(c).getKey())),
            ARG.listOf().optionalFieldOf("with", List.of()).forGetter(c -> Arrays.asList(mutable(c).getArgs())),
            SELF.listOf().optionalFieldOf("extra", List.of()).forGetter(Component::getSiblings),
            Codec.STRING.listOf().optionalFieldOf("formats", List.of()).forGetter(c -> Arrays.stream(ChatFormatting.values())
                    .filter(c.getStyle()::has).map(f -> f.name().toLowerCase(Locale.ROOT)).toList())
    ).apply(instance, ComponentSerialization::build));

    public static final Codec<Component> CODEC = Codec.either(Codec.STRING, FULL).xmap(
            e -> e.map(Component::literal, c -> c),
            c -> isPlain(c) ? Either.left(mutable(c).text()) : Either.right(c));

    private static MutableComponent mutable(Component c) { return c instanceof MutableComponent m ? m : c.copy(); }

    private static boolean isPlain(Component c) {
        return mutable(c).getKey() == null && c.getSiblings().isEmpty() && c.getStyle().isEmpty();
    }

    private static Component build(Optional<String> text, Optional<String> key, List<Object> args, List<Component> extra, List<String> formats) {
        MutableComponent c = key.isPresent() ? Component.translatable(key.get(), args.toArray()) : Component.literal(text.orElse(""));
        extra.forEach(c::append);
        formats.forEach(f -> c.withStyle(ChatFormatting.valueOf(f.toUpperCase(Locale.ROOT))));
        return c;
    }
}
