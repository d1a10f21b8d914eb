// Stand-in for Media3's DefaultTrackSelector.Parameters.Builder (not served here).
package trackselection;

public final class DefaultTrackSelectorParamsBuilder extends TrackSelectionParamsBuilder {
    public DefaultTrackSelectorParamsBuilder(TrackSelectionParamsBuilder from) {
        super(from);
    }

    public DefaultTrackSelectorParamsBuilder clearVideoOverrides() {
        clearOverridesOfType(2);
        return this;
    }

    /** Clears the video size and bitrate limits. */
    public DefaultTrackSelectorParamsBuilder clearVideoConstraints() {
        maxVideoWidth = maxVideoHeight = maxVideoBitrate = Integer.MAX_VALUE;
        minVideoWidth = minVideoHeight = minVideoBitrate = 0;
        return this;
    }

    @Override
    public DefaultTrackSelectorParamsBuilder addOverride(TrackSelectionOverride override) {
        super.addOverride(override);
        return this;
    }

    public DefaultTrackSelectorParamsBuilder setMaxVideoHeight(int maxHeight) {
        maxVideoHeight = maxHeight;
        return this;
    }

    @Override
    public DefaultTrackSelectorParamsBuilder setMinVideoHeight(int minHeight) {
        super.setMinVideoHeight(minHeight);
        return this;
    }

    @Override
    public DefaultTrackSelectorParamsBuilder setMaxVideoBitrate(int maxBitrate) {
        super.setMaxVideoBitrate(maxBitrate);
        return this;
    }

    @Override
    public DefaultTrackSelectorParamsBuilder setMinVideoBitrate(int minBitrate) {
        super.setMinVideoBitrate(minBitrate);
        return this;
    }

    /** Audio, text and renderer settings: this stand-in plays no audio or text, so they change nothing. */
    public DefaultTrackSelectorParamsBuilder q() {
        return this;
    }

    public DefaultTrackSelectorParamsBuilder r() {
        return this;
    }

    public DefaultTrackSelectorParamsBuilder s() {
        return this;
    }

    @Override
    public DefaultTrackSelectorParams build() {
        return new DefaultTrackSelectorParams(this);
    }
}
