// Stand-in for Media3's DefaultTrackSelector (not served here): holds the track selection parameters
// and tells its listener, the player, when they change.
package z0;

import android.content.Context;

import trackselection.TrackSelectionParams;
import trackselection.TrackSelectionParamsBuilder;

public final class p_2 {
    /** The listener told of new parameters. */
    public Runnable a;
    /** The bandwidth meter. */
    public Object b;
    public final Object c = new Object();
    /** Spatial audio: none here, as this stand-in plays no audio. */
    public Spatial h;
    private volatile TrackSelectionParams parameters = new TrackSelectionParamsBuilder().build();

    public p_2(Context context) {
    }

    public TrackSelectionParams e() {
        return parameters;
    }

    public void a(TrackSelectionParams parameters) {
        this.parameters = parameters;
        Runnable listener = a;
        if (listener != null) {
            listener.run();
        }
    }

    public static final class Spatial {
        public Object b, c, d;
    }
}
