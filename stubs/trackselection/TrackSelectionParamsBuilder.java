// Stand-in for Media3's TrackSelectionParameters.Builder (not served here): the limits and overrides
// that the player picks its video variant by.
package trackselection;

import java.util.HashMap;
import java.util.HashSet;

import f0.Z_2;

public class TrackSelectionParamsBuilder {
    /** Max width (a), max height (b), max bitrate (d), min width (e), min height (f), min bitrate (h). */
    public int a = Integer.MAX_VALUE, b = Integer.MAX_VALUE, d = Integer.MAX_VALUE, e, f, h;
    public boolean y, z;
    public int ignoredTextSelectionFlags;
    /** Overrides by track type. */
    public final HashMap<Integer, Z_2> overrides = new HashMap<>();
    public final HashSet<Integer> disabledTypes = new HashSet<>();

    public TrackSelectionParamsBuilder() {
    }

    public TrackSelectionParamsBuilder(TrackSelectionParamsBuilder from) {
        a = from.a;
        b = from.b;
        d = from.d;
        e = from.e;
        f = from.f;
        h = from.h;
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
    public TrackSelectionParamsBuilder j(Z_2 override) {
        overrides.put(override.a.type, override);
        return this;
    }

    public TrackSelectionParamsBuilder g(int maxWidth, int maxHeight) {
        a = maxWidth;
        b = maxHeight;
        return this;
    }

    public TrackSelectionParamsBuilder i(int minHeight) {
        f = minHeight;
        return this;
    }

    public TrackSelectionParamsBuilder f(int maxBitrate) {
        d = maxBitrate;
        return this;
    }

    public TrackSelectionParamsBuilder h(int minBitrate) {
        h = minBitrate;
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
