// Stand-in for Media3's TrackSelectionParameters (not served here): a built set of limits and overrides.
package trackselection;

import z0.i;

public class TrackSelectionParams extends TrackSelectionParamsBuilder {
    public TrackSelectionParams(TrackSelectionParamsBuilder from) {
        super(from);
    }

    public TrackSelectionParamsBuilder a() {
        return new TrackSelectionParamsBuilder(this);
    }

    public i b() {
        return new i(this);
    }
}
