// Stand-in for Media3's Player interface (not served here).
package player;

import trackselection.TrackSelectionParams;

public interface PlayerControl {
    boolean isCommandAvailable(int command);

    TrackSelectionParams getTrackSelectionParameters();

    void setTrackSelectionParameters(TrackSelectionParams parameters);
}
