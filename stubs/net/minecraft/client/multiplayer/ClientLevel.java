// Stand-in for Minecraft's ClientLevel (not available here): only the members the mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level implements BlockAndTintGetter {
    public ClientLevel() {
        super(true);
    }
}
