// Stand-in for Serene Seasons's SeasonHelper (not available here): only the members the mod calls.
package sereneseasons.api.season;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

// The season comes from system properties, read on every call: "sereneseasons.subseason" (a SubSeason
// name such as MID_SUMMER; unset or blank means no season state) and "sereneseasons.standard"
// (default true; false stands for a place without standard seasons).
public final class SeasonHelper {
    public static ISeasonState getSeasonState(Level level) {
        String name = System.getProperty("sereneseasons.subseason", "").trim();
        if (name.isEmpty()) return null;
        Season.SubSeason sub = Season.SubSeason.valueOf(name.toUpperCase(java.util.Locale.ROOT));
        return () -> sub;
    }

    public static boolean usesStandardSeasons(Level level, BlockPos pos) {
        return Boolean.parseBoolean(System.getProperty("sereneseasons.standard", "true"));
    }
}
