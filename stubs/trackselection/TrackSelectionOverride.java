// Stand-in for Media3's TrackSelectionOverride (not served here): the tracks of a group to play.
package trackselection;

import java.util.List;

import player.TrackGroup;

public final class TrackSelectionOverride {
    public final TrackGroup mediaTrackGroup;
    public final List<Integer> trackIndices;

    public TrackSelectionOverride(TrackGroup mediaTrackGroup, List<Integer> trackIndices) {
        // The indices are not checked here, while Media3 throws IndexOutOfBoundsException for one
        // outside the group.
        this.mediaTrackGroup = mediaTrackGroup;
        this.trackIndices = trackIndices;
    }
}
