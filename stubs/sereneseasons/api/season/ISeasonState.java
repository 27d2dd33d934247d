// Stand-in for Serene Seasons's ISeasonState (not available here): only the members the mod calls.
package sereneseasons.api.season;

public interface ISeasonState {
    Season.SubSeason getSubSeason();
}
