// Stand-in for Minecraft's Component (not available here): only the members the mod calls.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    // Literal text as is, a translatable part as its key (no language files here).
    String getString();

    List<Component> getSiblings();

    Style getStyle();

    MutableComponent copy();

    static MutableComponent empty() { return new MutableComponent(null, "", new Object[0]); }

    static MutableComponent literal(String text) { return new MutableComponent(null, text, new Object[0]); }

    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(key, null, args.clone()); }
}
