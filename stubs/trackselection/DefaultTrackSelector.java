// Stand-in for Media3's DefaultTrackSelector (not served here): holds the track selection parameters
// and tells its listener, the player, when they change.
package trackselection;

import android.content.Context;
import android.media.Spatializer;
import android.os.Handler;

public final class DefaultTrackSelector {
    /** The listener told of new parameters. */
    public Runnable listener;
    public Object bandwidthMeter;
    public final Object lock = new Object();
    /** Spatial audio: none here, as this stand-in plays no audio. */
    public SpatializerWrapper spatializer;
    private volatile DefaultTrackSelectorParams parameters = new DefaultTrackSelectorParamsBuilder(new TrackSelectionParamsBuilder()).build();

    public DefaultTrackSelector(Context context) {
    }

    public DefaultTrackSelectorParams getParameters() {
        return parameters;
    }

    public void setParameters(TrackSelectionParams parameters) {
        this.parameters = parameters instanceof DefaultTrackSelectorParams
                ? (DefaultTrackSelectorParams) parameters : new DefaultTrackSelectorParamsBuilder(parameters).build();
        // The listener runs on every call here, even for equal parameters, while Media3
        // invalidates its selections only when the parameters changed.
        Runnable listener = this.listener;
        if (listener != null) {
            listener.run();
        }
    }

    public static final class SpatializerWrapper {
        public Spatializer spatializer;
        public Handler handler;
        public SpatializerStateListener listener;
    }
}
