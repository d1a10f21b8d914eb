// Stand-in for Media3's DefaultTrackSelector.Parameters.Builder (not served here).
package z0;

import f0.Z_2;
import trackselection.TrackSelectionParamsBuilder;

public final class i extends TrackSelectionParamsBuilder {
    public i(TrackSelectionParamsBuilder from) {
        super(from);
    }

    /** Clears the video overrides. */
    public i n() {
        clearOverridesOfType(2);
        return this;
    }

    /** Clears the video size and bitrate limits. */
    public i o() {
        a = b = d = Integer.MAX_VALUE;
        e = f = h = 0;
        return this;
    }

    public i l(Z_2 override) {
        j(override);
        return this;
    }

    public i u(int maxHeight) {
        b = maxHeight;
        return this;
    }

    public i w(int minHeight) {
        f = minHeight;
        return this;
    }

    public i t(int maxBitrate) {
        d = maxBitrate;
        return this;
    }

    public i v(int minBitrate) {
        h = minBitrate;
        return this;
    }

    /** Audio, text and renderer settings: this stand-in plays no audio or text, so they change nothing. */
    public i q() {
        return this;
    }

    public i r() {
        return this;
    }

    public i s() {
        return this;
    }

    public j a() {
        return new j(this);
    }
}
