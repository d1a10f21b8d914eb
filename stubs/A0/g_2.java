// Stand-in for Media3's DefaultBandwidthMeter.Builder (not served here): the meter's settings.
package A0;

import android.content.Context;

import java.util.HashMap;

import i0.r_2;

public final class g_2 {
    public final Context j;
    /** Initial bitrate estimates by network type: none. */
    public final HashMap<Integer, Long> k = new HashMap<>();
    /** Sliding window weight. */
    public final int i = 2000;
    public final r_2 l = new r_2();
    /** Resets on a network type change. */
    public final boolean h = true;

    public g_2(Context context) {
        j = context.getApplicationContext();
    }
}
