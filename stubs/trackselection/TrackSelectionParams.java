// Stand-in for Media3's TrackSelectionParameters (not served here): a built set of limits and overrides.
package trackselection;

/**
 * The fields stay public and mutable here, while Media3's TrackSelectionParameters is immutable.
 */
public class TrackSelectionParams extends TrackSelectionParamsBuilder {
    public TrackSelectionParams(TrackSelectionParamsBuilder from) {
        super(from);
    }

    public TrackSelectionParamsBuilder buildUpon() {
        return new TrackSelectionParamsBuilder(this);
    }
}
