// Stand-in for Media3's Assertions and Log (not served here).
package i0;

import android.util.Log;

public final class a_2 {
    public static void k(boolean state) {
        if (!state) {
            throw new IllegalStateException();
        }
    }

    public static void t(String tag, String message) {
        Log.i(tag, message);
    }

    public static <T> T l(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
