// Stand-in for Media3's DefaultTrackSelector.Parameters (not served here).
package z0;

import trackselection.TrackSelectionParams;

public final class j extends TrackSelectionParams {
    public j(i builder) {
        super(builder);
    }
}
