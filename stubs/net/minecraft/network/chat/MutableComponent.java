// Stand-in for Minecraft's MutableComponent (not available here): only the members the mod calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String key;
    private final String text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String key, String text, Object[] args) {
        this.key = key;
        this.text = text;
        this.args = args;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        for (ChatFormatting f : formats) style = style.applyFormat(f);
        return this;
    }

    @Override public Style getStyle() { return style; }

    // The translation key, or null for literal text.
    public String getKey() { return key; }

    public Object[] getArgs() { return args.clone(); }

    String text() { return text; }

    /**
     * The game hands out its live sibling list; this one is read-only, so adding through it throws
     * UnsupportedOperationException.
     */
    @Override public List<Component> getSiblings() { return Collections.unmodifiableList(siblings); }

    @Override public MutableComponent copy() {
        MutableComponent c = new MutableComponent(key, text, args.clone());
        c.siblings.addAll(siblings);
        c.style = style;
        return c;
    }

    @Override public String getString() {
        StringBuilder sb = new StringBuilder();
        if (key == null) sb.append(text);
        else sb.append(key);
        for (Component s : siblings) sb.append(s.getString());
        return sb.toString();
    }

    @Override public boolean equals(Object o) {
        return this == o || o instanceof MutableComponent c && Objects.equals(key, c.key) && Objects.equals(text, c.text)
                && Arrays.equals(args, c.args) && siblings.equals(c.siblings) && style.equals(c.style);
    }

    @Override public int hashCode() { return Objects.hash(key, text, Arrays.hashCode(args), siblings, style); }

    @Override public String toString() {
        return (key == null ? "literal{" + text + "}" : "translation{" + key + ", " + Arrays.toString(args) + "}")
                + (siblings.isEmpty() ? "" : siblings.toString()) + (style.isEmpty() ? "" : style.toString());
    }
}
