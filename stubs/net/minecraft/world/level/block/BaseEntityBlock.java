// Stand-in for Minecraft's BaseEntityBlock (not available here): only the members the mod calls.
package net.minecraft.world.level.block;


public abstract class BaseEntityBlock extends Block implements EntityBlock {
    protected BaseEntityBlock(Properties properties) {
        super(properties);
    }

}
