// Stand-in for Media3's TrackSelectionParameters.Builder (not served here): the limits and overrides
// that the player picks its video variant by.
package trackselection;

import java.util.HashMap;
import java.util.HashSet;

public class TrackSelectionParamsBuilder {
    public int maxVideoWidth = Integer.MAX_VALUE, maxVideoHeight = Integer.MAX_VALUE, maxVideoBitrate = Integer.MAX_VALUE;
    public int minVideoWidth, minVideoHeight, minVideoBitrate;
    public boolean y, z;
    public int ignoredTextSelectionFlags;
    /** Overrides by track type. */
    public final HashMap<Integer, TrackSelectionOverride> overrides = new HashMap<>();
    public final HashSet<Integer> disabledTypes = new HashSet<>();

    public TrackSelectionParamsBuilder() {
    }

    public TrackSelectionParamsBuilder(TrackSelectionParamsBuilder from) {
        maxVideoWidth = from.maxVideoWidth;
        maxVideoHeight = from.maxVideoHeight;
        maxVideoBitrate = from.maxVideoBitrate;
        minVideoWidth = from.minVideoWidth;
        minVideoHeight = from.minVideoHeight;
        minVideoBitrate = from.minVideoBitrate;
        y = from.y;
        z = from.z;
        ignoredTextSelectionFlags = from.ignoredTextSelectionFlags;
        overrides.putAll(from.overrides);
        disabledTypes.addAll(from.disabledTypes);
    }

    public TrackSelectionParamsBuilder clearOverridesOfType(int type) {
        overrides.remove(type);
        return this;
    }

    public TrackSelectionParamsBuilder enableTrackType(int type) {
        disabledTypes.remove(type);
        return this;
    }

    /** Sets the override for its group's type. */
    public TrackSelectionParamsBuilder addOverride(TrackSelectionOverride override) {
        // Keyed by track type here, so a second override of the same type replaces the first,
        // while Media3's addOverride keys by track group and keeps the overrides of other groups
        // of that type.
        overrides.put(override.mediaTrackGroup.type, override);
        return this;
    }

    public TrackSelectionParamsBuilder setMaxVideoSize(int maxWidth, int maxHeight) {
        maxVideoWidth = maxWidth;
        maxVideoHeight = maxHeight;
        return this;
    }

    public TrackSelectionParamsBuilder setMinVideoHeight(int minHeight) {
        minVideoHeight = minHeight;
        return this;
    }

    public TrackSelectionParamsBuilder setMaxVideoBitrate(int maxBitrate) {
        maxVideoBitrate = maxBitrate;
        return this;
    }

    public TrackSelectionParamsBuilder setMinVideoBitrate(int minBitrate) {
        minVideoBitrate = minBitrate;
        return this;
    }

    /** Viewport and renderer settings: nothing is rendered here, so they change nothing. */
    public TrackSelectionParamsBuilder d() {
        return this;
    }

    public TrackSelectionParamsBuilder e() {
        return this;
    }

    public TrackSelectionParams build() {
        return new TrackSelectionParams(this);
    }
}
