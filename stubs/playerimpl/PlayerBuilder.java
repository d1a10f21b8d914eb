// Stand-in for Media3's ExoPlayer.Builder (not served here): what the player is built from.
package playerimpl;

import android.content.Context;

public final class PlayerBuilder {
    public final Context context;
    /** Set once a player is built from it. */
    public boolean buildCalled;
    public DispatchingSupplier trackSelectorSupplier, mediaSourceFactorySupplier;

    public PlayerBuilder(Context context) {
        this.context = context;
    }
}
