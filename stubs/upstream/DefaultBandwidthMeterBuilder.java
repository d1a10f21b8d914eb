// Stand-in for Media3's DefaultBandwidthMeter.Builder (not served here): the meter's settings.
package upstream;

import android.content.Context;

import java.util.HashMap;

import player.Clock;

public final class DefaultBandwidthMeterBuilder {
    public final Context context;
    /** Initial bitrate estimates by network type: none. */
    public final HashMap<Integer, Long> initialBitrateEstimates = new HashMap<>();
    public final int slidingWindowMaxWeight = 2000;
    public final Clock clock = new Clock();
    public final boolean resetOnNetworkTypeChange = true;

    public DefaultBandwidthMeterBuilder(Context context) {
        this.context = context.getApplicationContext();
    }
}
