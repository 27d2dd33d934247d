// Stand-in for Fabric's ModelModifier (not available here): only the members the mod calls.
package net.fabricmc.fabric.api.client.model.loading.v1;

import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.resources.Identifier;

public interface ModelModifier {
    @FunctionalInterface
    interface AfterBakeItem {
        ItemModel modifyModelAfterBake(ItemModel model, Context context);

        record Context(Identifier itemId) {
        }
    }
}
