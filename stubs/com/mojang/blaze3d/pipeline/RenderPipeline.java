// Stand-in for Minecraft's RenderPipeline (not available here): only the members the mod calls.
package com.mojang.blaze3d.pipeline;

import net.minecraft.resources.Identifier;

public record RenderPipeline(Identifier location) {
}
