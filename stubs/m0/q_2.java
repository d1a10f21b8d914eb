// Stand-in for Media3's ExoPlayer.Builder (not served here): what the player is built from.
package m0;

import android.content.Context;

public final class q_2 {
    public final Context a;
    /** Set once a player is built from it. */
    public boolean v;
    /** Suppliers of the track selector (e_2) and the media source factory (d). */
    public o_2 e_2, d;

    public q_2(Context context) {
        a = context;
    }
}
