// Stand-in for Media3's DefaultBandwidthMeter (not served here): counts the bytes its data sources report.
package A0;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import i0.r_2;

public final class h_2 {
    public final Listeners b = new Listeners();
    public volatile long bytes;

    public h_2(Context context, Map<Integer, Long> initialEstimates, int windowWeight, r_2 clock, boolean resetOnNetworkChange) {
    }

    public synchronized void onBytesTransferred(int count) {
        bytes += count;
    }

    public static final class Listeners {
        public final CopyOnWriteArrayList<c_2> i = new CopyOnWriteArrayList<>();
    }
}
