// Stand-in for Minecraft's BlockEntityRenderers (not available here): only the members the mod calls.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.Vec3;

public class BlockEntityRenderers {
    private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?, ?>> PROVIDERS = new LinkedHashMap<>();
    private static final Map<BlockEntityType<?>, BlockEntityRenderer<?, ?>> RENDERERS = new LinkedHashMap<>();

    public static synchronized <T extends BlockEntity, S extends BlockEntityRenderState> void register(
            BlockEntityType<? extends T> type, BlockEntityRendererProvider<T, S> provider) {
        PROVIDERS.put(type, provider);
        RENDERERS.remove(type);
    }

    // The level renderer's part for one block entity: extract its render state, then submit it.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static synchronized SubmitNodeCollector render(BlockEntity blockEntity) {
        BlockEntityRendererProvider provider = PROVIDERS.get(blockEntity.getType());
        if (provider == null) throw new IllegalStateException("No renderer for " + blockEntity.getType());
        BlockEntityRenderer renderer = RENDERERS.computeIfAbsent(blockEntity.getType(),
                type -> provider.create(new BlockEntityRendererProvider.Context()));
        BlockEntityRenderState state = renderer.createRenderState();
        // The partial tick is fixed at 0, the camera at the origin and no crumbling overlay is
        // passed, where the game supplies each frame's values.
        renderer.extractRenderState(blockEntity, state, 0.0F, Vec3.ZERO, null);
        SubmitNodeCollector collector = new SubmitNodeCollector();
        renderer.submit(state, new PoseStack(), collector, new CameraRenderState());
        return collector;
    }
}
