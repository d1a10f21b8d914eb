// Stand-in for Media3's Util (not served here).
package i0;

import android.os.Build;

public final class w_2 {
    public static final String e_2 = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;
    public static final int a = Build.VERSION.SDK_INT;

    /** Milliseconds to microseconds; the unset time stays unset. */
    public static long N(long timeMs) {
        return timeMs == -9223372036854775807L ? timeMs : timeMs * 1000;
    }
}
