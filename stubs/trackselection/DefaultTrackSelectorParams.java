// Stand-in for Media3's DefaultTrackSelector.Parameters (not served here).
package trackselection;

public final class DefaultTrackSelectorParams extends TrackSelectionParams {
    public DefaultTrackSelectorParams(DefaultTrackSelectorParamsBuilder builder) {
        super(builder);
    }

    @Override
    public DefaultTrackSelectorParamsBuilder buildUpon() {
        return new DefaultTrackSelectorParamsBuilder(this);
    }
}
