// Stand-in for Minecraft's TrackingItemStackRenderState (not available here): only the members the mod calls.
package net.minecraft.client.renderer.item;

import java.util.ArrayList;
import java.util.List;

public class TrackingItemStackRenderState extends ItemStackRenderState {
    private final List<Object> identity = new ArrayList<>();

    @Override
    public void clear() {
        super.clear();
        identity.clear();
    }

    @Override
    public void appendModelIdentityElement(Object element) {
        identity.add(element);
    }

    public Object getModelIdentity() {
        return List.copyOf(identity);
    }
}
