// Stand-in for Minecraft's GuiGraphicsExtractor (not available here): only the members the mod calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;
import org.jspecify.annotations.Nullable;

// Records what is drawn instead of drawing: positions are screen positions after the pose.
public class GuiGraphicsExtractor {
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private final List<Call> calls = new ArrayList<>();
    private List<Component> tooltip = List.of();

    public Matrix3x2fStack pose() {
        return pose;
    }

    public List<Call> calls() {
        return List.copyOf(calls);
    }

    public List<Call> calls(String op) {
        return calls.stream().filter(call -> call.op().equals(op)).toList();
    }

    public List<Component> tooltip() {
        return tooltip;
    }

    private void record(String op, @Nullable Object subject, int x, int y, int width, int height, Object... details) {
        Vector2f at = pose.transformPosition(new Vector2f(x, y));
        int[] clip = scissors.peek();
        calls.add(new Call(op, subject, Math.round(at.x), Math.round(at.y), width, height, List.of(details),
                clip == null ? null : List.of(clip[0], clip[1], clip[2], clip[3])));
    }

    public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        record("text", Font.plain(text), x, y, font.width(text), font.lineHeight, color, shadow);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        record("text", text.getString(), x, y, font.width(text), font.lineHeight, color, shadow);
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
        record("blit", texture, x, y, width, height, u, v, textureWidth, textureHeight);
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
        record("sprite", sprite, x, y, width, height);
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int spriteWidth, int spriteHeight, int u, int v,
                           int x, int y, int width, int height) {
        record("sprite", sprite, x, y, width, height, u, v, spriteWidth, spriteHeight);
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        record("fill", null, Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0), color);
    }

    public void item(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) record("item", stack.copy(), x, y, 16, 16);
    }

    /**
     * Minecraft's GUI graphics intersects a new scissor box with the enclosing one, but this stub
     * pushes the box as given, so nested clips are not narrowed.
     */
    public void enableScissor(int x0, int y0, int x1, int y1) {
        Vector2f a = pose.transformPosition(new Vector2f(x0, y0));
        Vector2f b = pose.transformPosition(new Vector2f(x1, y1));
        scissors.push(new int[]{Math.round(a.x), Math.round(a.y), Math.round(b.x), Math.round(b.y)});
    }

    public void disableScissor() {
        if (scissors.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        scissors.pop();
    }

    public void setComponentTooltipForNextFrame(Font font, List<Component> lines, int x, int y) {
        tooltip = List.copyOf(lines);
        record("tooltip", tooltip, x, y, 0, 0);
    }

    public void setTooltipForNextFrame(Font font, Component line, int x, int y) {
        setComponentTooltipForNextFrame(font, List.of(line), x, y);
    }

    // subject: texture or sprite id, plain text, ItemStack or tooltip lines; clip: scissor box (x0, y0, x1, y1) or null.
    public record Call(String op, @Nullable Object subject, int x, int y, int width, int height, List<Object> details,
                       @Nullable List<Integer> clip) {
    }
}
