// Stand-in for JEI's ITooltipBuilder (not available here): only the members the mod calls.
package mezz.jei.api.gui.builder;

import net.minecraft.network.chat.Component;

public interface ITooltipBuilder {
    void add(Component line);
}
