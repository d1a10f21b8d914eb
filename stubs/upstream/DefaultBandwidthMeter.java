// Stand-in for Media3's DefaultBandwidthMeter (not served here): counts the bytes its data sources report.
package upstream;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import player.Clock;

public final class DefaultBandwidthMeter {
    public final EventDispatcher eventDispatcher = new EventDispatcher();
    public volatile long bytes;

    public DefaultBandwidthMeter(Context context, Map<Integer, Long> initialEstimates, int windowWeight, Clock clock, boolean resetOnNetworkChange) {
    }

    /**
     * Only totals the bytes here, while Media3's meter turns transfers into a sliding-window
     * bitrate estimate.
     */
    public synchronized void onBytesTransferred(int count) {
        bytes += count;
    }

    public static final class EventDispatcher {
        public final CopyOnWriteArrayList<BandwidthListenerEntry> listeners = new CopyOnWriteArrayList<>();
    }
}
